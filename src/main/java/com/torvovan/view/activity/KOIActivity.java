/*
 * Downloads sugar and material tables from the sync service, stores them in AppState lists,
 * persists them through KitchenSettings, and then closes itself. initData reads the brand name,
 * then one second later fires five independent requests: one sugar-init request and three material
 * requests, each tagged with a SyncType code, followed by the material-value request. Each success
 * handler replaces its AppState list wholesale and appends a timestamped line to resultTv. Only
 * the material-value response decides when the screen closes: success calls finish(), and failure
 * re-enables the back button through materialValuesFailed.
 */
package com.torvovan.view.activity;

import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.TextHttpResponseHandler;
import app.kitchen.util.JsonUtil;
import app.resource.util.TimeUtils;
import app.support.LogUtil;
import app.support.ToastUtil;
import app.net.http.HttpClient;

import butterknife.Bind;

import com.torvovan.manager.AppState;
import com.torvovan.manager.KitchenSettings;
import com.torvovan.mo.JsonData;
import com.torvovan.mo.KoiCustommaterialValue;
import com.torvovan.mo.KoiMaterial;
import com.torvovan.mo.KoiSugarInitValue;
import com.torvovan.process.R;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class KOIActivity extends BaseActivity {

    @Bind(R.id.result_tv)
    TextView resultTv;

    /**
     * Host of the sync service; ManagerApp.loadPushConfig sets it from the kds_sync_url option.
     */
    public static String serverUrl = "https://kds-sync.example:443";
    /**
     * These URLs are concatenated when the activity instance is created, so serverUrl must already
     * hold its final value by then; later changes to the static field do not reach an existing
     * instance.
     */
    private String sugarByBrandUrl = serverUrl + "/kds-api2/pos/v1/kdsCustomSaccharimeter/querySaccharimeterByBrandName";
    private String materialUrl = serverUrl + "/kds-api2/pos/v1/kdsCustomSaccharimeter/queryMaterial";
    private String materialValueUrl = serverUrl + "/kds-api2/pos/v1/kdsCustomSaccharimeter/queryMmaterialValue";
    private String brandName;
    /**
     * Stays false until the material-value request fails or returns a non-zero status;
     * onBackPressed reads it.
     */
    private boolean materialValuesFailed;

    @Override
    protected void setLayout() {
        setContentView(R.layout.activity_koi);
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {
        brandName = getIntent().getStringExtra("brandName");
        // Two incoming brand names are rewritten, compared case-insensitively, before the brand is
        // logged and sent to the sugar request.
        if (brandName.equalsIgnoreCase("菁选")) {
            brandName = "Plus";
        }
        if (brandName.equalsIgnoreCase("Cafe")) {
            brandName = "The";
        }

        LogUtil.printLong("brandNameStr:" + brandName);

        appendResult("糖度、物料计算数据下载中，请不要退出，等待下载完成自动退出");

        // Posting through resultTv runs the five loads on the main thread one second after the
        // status line is shown. The requests are started back to back and not chained, so their
        // responses may arrive in any order.
        resultTv.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadSugarInit(brandName);
                loadMaterials(SyncType.sugarType);
                loadMaterials(SyncType.materialType);
                loadMaterials(SyncType.customMaterialType);
                loadMaterialValues();
            }
        }, 1000L);
    }

    @Override
    protected void releaseResources() {

    }

    @Override
    public void onBackPressed() {
        // Back is swallowed so the user cannot leave mid-download. The screen closes through
        // finish() in loadMaterialValues, or through back once that request has failed.
        if (materialValuesFailed) {
            super.onBackPressed();
            return;
        }
        ToastUtil.showToast(activity, "下载中，请等待下载完成自动退出");
    }

    /**
     * Adds each message as a new line below the current text, so the view accumulates a log of
     * finished steps.
     */
    private void appendResult(String msg) {
        resultTv.setText(resultTv.getText().toString() + "\n" + msg);
    }

    /**
     * Fetches computed material values, keeps only the usable ones, persists them and closes the
     * screen. This is the only request whose outcome ends the screen; the other three loads are
     * not waited for.
     */
    public void loadMaterialValues() {
        HttpClient.request(materialValueUrl, null, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                materialValuesFailed = true;
                handleNetworkError(responseString, throwable);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                // A status of 0 is treated as success; any other status shows the raw response and
                // re-enables back.
                JsonData data = new JsonData(responseString);
                if (data.getStatus() == 0) {
                    LogUtil.printLong("state success");

                    Type type = new TypeToken<List<KoiCustommaterialValue>>() {
                    }.getType();
                    List<KoiCustommaterialValue> custommaterialValueList = JsonUtil.getInstance().fromJson(data.getJsonDataStr(), type);

                    LogUtil.printLong("custommaterialValueList.size:" + custommaterialValueList.size());

                    // The list is cleared before refilling, so the stored set is exactly the
                    // filtered result of this response, with no entries left from earlier runs.
                    AppState.customMaterialValues.clear();
                    for (KoiCustommaterialValue value : custommaterialValueList
                    ) {
                        // A value is dropped if it is null, numerically zero, or its material type
                        // is below 10. compareTo is used so that 0.00 also counts as zero, where
                        // equals would keep it. Example: type 12 with value 0.5 is kept; type 12
                        // with value 0.00, or type 5 with any value, is skipped.
                        if (value.getMaterialValue() == null
                                || value.getMaterialValue().compareTo(BigDecimal.ZERO) == 0
                                || value.getMaterialType() < 10) {
                            continue;
                        }

                        AppState.customMaterialValues.add(value);
                    }

                    KitchenSettings.setMaterialValueValue(AppState.customMaterialValues);

                    LogUtil.printLong("ManagerComm.koiCustommaterialValues:" + AppState.customMaterialValues.size());

                    appendResult("物料计算值，更新时间：" + TimeUtils.getNowTime());

                    appendResult("糖度、物料计算数据下载完成");

                    ToastUtil.showToast(activity, "糖度、物料计算数据下载完成");
                    KOIActivity.this.finish();
                } else {
                    materialValuesFailed = true;
                    showMessage(responseString);
                }
            }
        });
    }

    /**
     * Requests the material list for one SyncType code, sent as materialType in the JSON body, and
     * routes the response to one of three AppState lists by the same code.
     */
    public void loadMaterials(final Integer materialType) {
        JSONObject json = new JSONObject();
        // JSONObject.put only throws here for an invalid number, which an Integer key value does
        // not produce; the exception is just printed.
        try {
            json.put("materialType", materialType);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        HttpClient.request(materialUrl, json, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                handleNetworkError(responseString, throwable);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                LogUtil.printLong("responseString:" + responseString);

                JsonData data = new JsonData(responseString);
                if (data.getStatus() == 0) {
                    LogUtil.printLong("state success");
                    LogUtil.printLong(data.getJsonDataStr());

                    Type type = new TypeToken<List<KoiMaterial>>() {
                    }.getType();
                    List<KoiMaterial> materials = JsonUtil.getInstance().fromJson(data.getJsonDataStr(), type);


                    // The codes are compared with intValue() so that Integer boxes are compared by
                    // value and not by reference. A code that matches none of the three branches
                    // leaves all lists untouched and appends no line.
                    if (materialType.intValue() == SyncType.sugarType.intValue()) {
                        //糖度加料
                        AppState.koiMaterials.clear();
                        // Each branch clears its list, refills it, persists it, and appends its
                        // own status line, so the three material kinds never overwrite each other.
                        AppState.koiMaterials.addAll(materials);
                        KitchenSettings.setMaterialValue(AppState.koiMaterials);

                        appendResult("糖度加料，更新时间：" + TimeUtils.getNowTime());
                    } else if (materialType.intValue() == SyncType.materialType.intValue()) {
                        //物料表
                        AppState.koiMaterialsPending.clear();
                        AppState.koiMaterialsPending.addAll(materials);
                        KitchenSettings.setMaterialWuliaoValue(AppState.koiMaterialsPending);

                        appendResult("物料，更新时间：" + TimeUtils.getNowTime());
                    } else if (materialType.intValue() == SyncType.customMaterialType.intValue()) {
                        //物料加料
                        AppState.koiMaterialsSelected.clear();
                        AppState.koiMaterialsSelected.addAll(materials);
                        KitchenSettings.setMaterialValueForMaterial(AppState.koiMaterialsSelected);

                        appendResult("物料加料，更新时间：" + TimeUtils.getNowTime());
                    }
                } else {
                    showMessage(responseString);
                }
            }
        });
    }

    /**
     * Requests the initial sugar table for the given brand name, replaces AppState.sugarInitValues
     * with the result, and persists it.
     */
    public void loadSugarInit(final String brandName) {
        JSONObject json = new JSONObject();
        try {
            json.put("brandName", brandName);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        HttpClient.request(sugarByBrandUrl, json, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                handleNetworkError(responseString, throwable);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                LogUtil.printLong("responseString:" + responseString);

                JsonData data = new JsonData(responseString);
                if (data.getStatus() == 0) {
                    LogUtil.printLong("state success");

                    Type type = new TypeToken<List<KoiSugarInitValue>>() {
                    }.getType();
                    List<KoiSugarInitValue> sugarInitValues = JsonUtil.getInstance().fromJson(data.getJsonDataStr(), type);

                    // A null parse result is treated as "brand has no table": the stored list is
                    // cleared and saved empty, and a note naming the brand is appended in place of
                    // a timestamp.
                    if (sugarInitValues == null) {
                        AppState.sugarInitValues.clear();
                        KitchenSettings.setSugarValue(AppState.sugarInitValues);
                        appendResult(brandName + " 品牌云端未导入糖度表");
                    } else {
                        AppState.sugarInitValues.clear();
                        AppState.sugarInitValues.addAll(sugarInitValues);
                        KitchenSettings.setSugarValue(AppState.sugarInitValues);

                        appendResult("糖度初始值，更新时间：" + TimeUtils.getNowTime());
                    }
                } else {
                    showMessage(responseString);
                }
            }
        });
    }

    /**
     * Codes sent as materialType in loadMaterials; they also pick the AppState list that receives
     * the response: 0 goes to koiMaterials, 1 to koiMaterialsPending and 2 to
     * koiMaterialsSelected.
     */
    static class SyncType {
        static Integer sugarType = 0;
        static Integer materialType = 1;
        static Integer customMaterialType = 2;
    }
}
