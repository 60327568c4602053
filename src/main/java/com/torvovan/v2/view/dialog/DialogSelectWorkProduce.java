/*
 * Modal dialog that makes the user choose the production process they work on. onCreate binds the
 * views, preselects the process stored in AppPrefs and requests the workshop's process list. On
 * success the list fills a grid whose taps change selectedProcess and rebind the cells; an empty
 * list or a failed request reveals the cancel button instead. Commit stores the choice back into
 * AppPrefs and reports an empty result through dispatchResult.
 */
package com.torvovan.v2.view.dialog;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;

import app.kitchen.util.ListUtil;
import app.support.BaseListAdapter;
import app.support.ToastUtil;
import app.support.ViewHolder;
import app.settings.AppPrefs;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torvovan.manager.ManagerApp;
import com.torvovan.mo.process.v1.ErpProductionProcess;
import com.torvovan.process.R;
import com.torvovan.v2.http.HttpCallBack;
import com.torvovan.v2.http.HttpRequest;
import com.torvovan.view.activity.BaseActivity;
import com.torvovan.view.dialog.BaseDialog;
import com.torvovan.process.view.JobNumberLoginActivity;

import java.util.ArrayList;
import java.util.List;

public class DialogSelectWorkProduce extends BaseDialog {

    @Bind(R.id.commit_btn)
    Button commitBtn;
    @Bind(R.id.cancel_btn)
    Button cancelBtn;
    @Bind(R.id.word_produce_gv)
    GridView wordProduceGv;

    /**
     * Created only once the server returns a non-empty list, and stays null otherwise.
     */
    BaseListAdapter<ErpProductionProcess> adapter;

    /**
     * Current choice. It starts as the stored process, so commit succeeds without a tap when a
     * process was saved earlier.
     */
    private ErpProductionProcess selectedProcess = null;
    private List<ErpProductionProcess> processList = new ArrayList<>();

    public DialogSelectWorkProduce(Context context) {
        super(context, R.style.customerDialog);
    }

    public static DialogSelectWorkProduce newInstance(Context context) {
        return new DialogSelectWorkProduce(context);
    }

    @OnClick({R.id.cancel_btn, R.id.commit_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            // Cancel is shown only when the server returns no processes or the request fails. It
            // closes every activity and returns to job-number login.
            case R.id.cancel_btn:
                ManagerApp.finishAllActivities();
                context.startActivity(new Intent(this.context, JobNumberLoginActivity.class));
                break;
            case R.id.commit_btn:
                // Commit is refused with a toast until some process is chosen, either preloaded or
                // tapped.
                if (selectedProcess == null) {
                    ToastUtil.showToast(context, "请选择工序");
                    return;
                }

                // Saved before dispatchResult and dismiss, so anything they trigger finds the new
                // process in AppPrefs; DialogSelectWorkSheetItem reads this value when it builds a
                // replacement request.
                AppPrefs.saveErpProcess(selectedProcess);

                dispatchResult(null);
                dismiss();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_select_work_produce);

        // With cancelling disabled, back and outside touches do not close the dialog; only commit
        // or the revealed cancel button leave it.
        setCancelable(false);

        setupWindow(this);

        ButterKnife.bind(this);

        if(AppPrefs.loadErpProcess() != null) {
            selectedProcess = AppPrefs.loadErpProcess();
        }

        // The cast requires the dialog to be built with a BaseActivity context; any other Context
        // throws ClassCastException here.
        HttpRequest.getInstance().request((BaseActivity) context, "/cloud-erp/erpProductionProcess/getProcessListByWorkShop", null, new HttpCallBack<List<ErpProductionProcess>>() {
            @Override
            public void onSuccess(List<ErpProductionProcess> result) {
                // The adapter is given this same list, so the index from an item click maps
                // directly into processList.
                processList = result;
                if (ListUtil.isNotEmpty(processList)) {
                    adapter = new BaseListAdapter<ErpProductionProcess>(context, processList, R.layout.adapter_work_produce) {
                        @Override
                        public void bindView(ViewHolder holder, ErpProductionProcess obj) {
                            holder.setText(R.id.name_tv, obj.getName());

                            // Cells can be reused for other rows, so the highlight is cleared
                            // first; otherwise a reused cell would keep a previous row's state.
                            holder.getConvertView().setActivated(false);

                            // 当前选中
                            if(obj.equals(selectedProcess)) {
                                // Matching uses equals, so the process restored from AppPrefs is
                                // highlighted only when equals treats it as the same as the
                                // server's entry.
                                holder.getConvertView().setActivated(true);
                            }
                        }
                    };

                    wordProduceGv.setAdapter(adapter);

                    wordProduceGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                            selectedProcess = processList.get(i);
                            // Rebinding every cell moves the highlight from the old choice to the
                            // tapped one.
                            adapter.notifyDataSetChanged();
                        }
                    });
                }else{
                    cancelBtn.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFail(String error) {
                cancelBtn.setVisibility(View.VISIBLE);
            }
        }, "获取工序列表...");
    }
}
