/*
 * Downloads the batching tables from a server into the local database, page by page, once the user
 * confirms. The caller sets url, account and password before confirming. Commit then empties and
 * re-creates the tables and starts one request chain per BatchingTableTypeEnum value. Each chain
 * inserts a page, asks for the next at the offset reached, and stops on an empty page, counting
 * itself in finishedCount through onTableFinished. When the count equals the number of table
 * types, the dialog dispatches a null result and closes; a failed page instead restores the
 * buttons.
 */
package com.torvovan.view.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.kitchen.db.DatabaseProvider;
import app.batching.db.CustomizedProductDao;
import app.batching.db.CustomizedProductProcessDao;
import app.batching.db.CustomizedProductTasteDao;
import app.batching.db.ProductProductionProcessRelationDao;
import app.batching.db.ProductionProcessDao;
import app.batching.db.TasteProductionProcessRelationDao;
import app.net.http.ApiCallback;
import app.net.http.HttpClient;
import app.support.ToastUtil;
import app.kitchen.util.JsonUtil;
import app.kitchen.util.ListUtil;

import com.google.gson.reflect.TypeToken;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torvovan.mo.JsonData;
import com.torvovan.mo.batching.BatchingTableTypeEnum;
import com.torvovan.mo.batching.CustomizedProduct;
import com.torvovan.mo.batching.CustomizedProductProcess;
import com.torvovan.mo.batching.CustomizedProductTaste;
import com.torvovan.mo.batching.ProductProductionProcessRelation;
import com.torvovan.mo.batching.ProductionProcess;
import com.torvovan.mo.batching.TasteProductionProcessRelation;
import com.torvovan.process.R;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DialogGetBatchingData extends BaseDialog {

    @Bind(R.id.info_long_tv)
    TextView infoLongTv;
    @Bind(R.id.opera_ll)
    LinearLayout operaLl;
    @Bind(R.id.progressBar)
    ProgressBar progressBar;
    /**
     * Counts the table chains that have reached an empty page; it is reset to zero on each confirm
     * and compared against the number of enum values.
     */
    private int finishedCount = 0;
    private Context context;
    /**
     * Credentials and endpoint stay null until their setters run, and they are read each time a
     * page is requested, so they must be set before confirm.
     */
    private String account;
    private String password;
    private String url;

    public DialogGetBatchingData(Context context) {
        super(context, R.style.customerDialog);
        this.context = context;
    }

    // 分页请求：本页有数据则按已取条数继续请求下一页，取空则该表完成
    private void requestTableData(BatchingTableTypeEnum type, int offset) {
        // Every page sends the same credentials, together with the table type and, as offset, the
        // count of rows already received for that table.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("kdsAccount", account);
            jsonObject.put("kdsPassword", password);
            jsonObject.put("type", type.getType());
            jsonObject.put("offset", offset);
        } catch (JSONException e) {
            // A failed put is only printed; the request still goes out with the keys set so far.
            e.printStackTrace();
        }
        // The reply arrives through the callback, and each successful page requests the next, so
        // one chain per table keeps going until its empty page.
        HttpClient.post(url, jsonObject, new ApiCallback(context) {
            @Override
            public void onSuccess(JsonData result) {
                // Each case repeats the same steps for its own table and DAO. An enum value
                // without a case lands in default, never calls onTableFinished and keeps the count
                // below the total, so every table type needs its own case here for the dialog to
                // close.
                switch (type) {
                    case CustomizedProduct:
                    {
                        CustomizedProductDao customizedProductDao = CustomizedProductDao.getInstance();
                        // The top-level result string is parsed as a JSON array of rows; a list
                        // that ListUtil reports as empty ends this table.
                        List<CustomizedProduct> customizedProducts = JsonUtil.getGson().fromJson(result.getTopLevelResultStr(), new TypeToken<List<CustomizedProduct>>() {
                        }.getType());
                        if (ListUtil.isNotEmpty(customizedProducts)) {
                            for (CustomizedProduct customizedProduct : customizedProducts) {
                                customizedProductDao.insert(customizedProduct);
                            }
                            // The next offset adds this page's size. Pages of 100 and 40 rows give
                            // offsets 100 and then 140, and a third, empty reply finishes the
                            // table; the request sends no page size.
                            requestTableData(type, offset + customizedProducts.size());
                        } else {
                            onTableFinished();
                        }
                    }
                    break;
                    case CustomizedProductProcess:
                    {
                        CustomizedProductProcessDao customizedProductProcessDao = CustomizedProductProcessDao.getInstance();
                        List<CustomizedProductProcess> customizedProductProcesses = JsonUtil.getGson().fromJson(result.getTopLevelResultStr(), new TypeToken<List<CustomizedProductProcess>>() {
                        }.getType());
                        if (ListUtil.isNotEmpty(customizedProductProcesses)) {
                            for (CustomizedProductProcess customizedProductProcess : customizedProductProcesses) {
                                customizedProductProcessDao.insert(customizedProductProcess);
                            }
                            requestTableData(type, offset + customizedProductProcesses.size());
                        } else {
                            onTableFinished();
                        }
                    }
                    break;
                    case CustomizedProductTaste:
                    {
                        CustomizedProductTasteDao customizedProductTasteDao = CustomizedProductTasteDao.getInstance();
                        List<CustomizedProductTaste> customizedProductTastes = JsonUtil.getGson().fromJson(result.getTopLevelResultStr(), new TypeToken<List<CustomizedProductTaste>>() {
                        }.getType());
                        if (ListUtil.isNotEmpty(customizedProductTastes)) {
                            for (CustomizedProductTaste customizedProductTaste : customizedProductTastes) {
                                customizedProductTasteDao.insert(customizedProductTaste);
                            }
                            requestTableData(type, offset + customizedProductTastes.size());
                        } else {
                            onTableFinished();
                        }
                    }
                    break;
                    case ProductionProcess:
                    {
                        ProductionProcessDao productionProcessDao = ProductionProcessDao.getInstance();
                        List<ProductionProcess> productionProcesses = JsonUtil.getGson().fromJson(result.getTopLevelResultStr(), new TypeToken<List<ProductionProcess>>() {
                        }.getType());
                        if (ListUtil.isNotEmpty(productionProcesses)) {
                            for (ProductionProcess productionProcess : productionProcesses) {
                                productionProcessDao.insert(productionProcess);
                            }
                            requestTableData(type, offset + productionProcesses.size());
                        } else {
                            onTableFinished();
                        }
                    }
                    break;
                    case ProductProductionProcessRelation:
                    {
                        ProductProductionProcessRelationDao productProductionProcessRelationDao = ProductProductionProcessRelationDao.getInstance();
                        List<ProductProductionProcessRelation> productProductionProcessRelations = JsonUtil.getGson().fromJson(result.getTopLevelResultStr(), new TypeToken<List<ProductProductionProcessRelation>>() {
                        }.getType());
                        if (ListUtil.isNotEmpty(productProductionProcessRelations)) {
                            for (ProductProductionProcessRelation productProductionProcessRelation : productProductionProcessRelations) {
                                productProductionProcessRelationDao.insert(productProductionProcessRelation);
                            }
                            requestTableData(type, offset + productProductionProcessRelations.size());
                        } else {
                            onTableFinished();
                        }
                    }
                    break;
                    case TasteProductionProcessRelation:
                    {
                        TasteProductionProcessRelationDao tasteProductionProcessRelationDao = TasteProductionProcessRelationDao.getInstance();
                        List<TasteProductionProcessRelation> tasteProductionProcessRelations = JsonUtil.getGson().fromJson(result.getTopLevelResultStr(), new TypeToken<List<TasteProductionProcessRelation>>() {
                        }.getType());
                        if (ListUtil.isNotEmpty(tasteProductionProcessRelations)) {
                            for (TasteProductionProcessRelation tasteProductionProcessRelation : tasteProductionProcessRelations) {
                                tasteProductionProcessRelationDao.insert(tasteProductionProcessRelation);
                            }
                            requestTableData(type, offset + tasteProductionProcessRelations.size());
                        } else {
                            onTableFinished();
                        }
                    }
                    break;
                    default:
                        break;
                }

            }

            @Override
            protected void onFail() {
                // A failed page ends the download: the buttons come back, to try again or cancel.
                infoLongTv.setText(R.string.get_batching_data);
                // finishedCount keeps its value here; a later confirm restarts it from zero and
                // re-downloads every table.
                operaLl.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
            }
        });
    }

    public static DialogGetBatchingData create(Context context){
        return new DialogGetBatchingData(context);
    }

    // 所有配料表都下载完成后关闭弹框
    private synchronized void onTableFinished() {
        finishedCount++;
        if (finishedCount == BatchingTableTypeEnum.values().length) {
            ToastUtil.showToast(context, "配料数据下载完成");
            dispatchResult(null);
            dismiss();
        }
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @OnClick({R.id.commit_btn, R.id.cancel_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.commit_btn:
                // The work is posted 50 ms later through the text view, so the click returns first
                // and everything in run executes on the UI thread.
                infoLongTv.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finishedCount = 0;
                        // Hiding the buttons stops a second confirm from starting a parallel
                        // download. Together with setCancelable(false), this leaves no way to
                        // close the dialog until the download finishes or a page fails.
                        operaLl.setVisibility(View.GONE);
                        infoLongTv.setText("请不要退出，配料数据下载中...");
                        progressBar.setVisibility(View.VISIBLE);
                        // The tables are emptied and re-created before any request is sent, so
                        // every page is inserted into a fresh table.
                        DatabaseProvider.clearAllTables();
                        DatabaseProvider.initTables();
                        // Each table's chain starts at offset 0. The 50 ms sleep spaces the first
                        // requests apart and holds the UI thread for that long per table.
                        for (BatchingTableTypeEnum type : BatchingTableTypeEnum.values()) {
                            requestTableData(type, 0);
                            try {
                                Thread.sleep(50);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }, 50);
                break;
            case R.id.cancel_btn:
                // Cancel dismisses without dispatching a result, so a caller learns only of a
                // completed download.
                dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_get_batching_data);
        // The back key does nothing. Before the download only cancel closes the dialog; after it
        // starts, only the last table finishing does, or cancel once a page has failed.
        setCancelable(false);
        setupWindow(this);
        ButterKnife.bind(this);
        // The starting prompt is the same string onFail restores, so a failed download returns the
        // dialog to how it first looked.
        infoLongTv.setText(R.string.get_batching_data);
    }
}
