/*
 * Lists the stock-check bills for one date in a grid and lets the user open, finish or add them.
 * The date label is the one source of the date. loadInventories reads it for each request, and
 * both the date picker and the add dialog rewrite it before reloading. Rows are bound from a list
 * shared with the adapter, which the request callbacks clear and refill in place before calling
 * refresh. Finishing a bill in the check dialog updates that row locally, without a new request.
 */
package com.torvovan.v2.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.resource.util.TimeUtils;
import app.common.widget.adapter.BaseAdapterBase;
import app.common.widget.adapter.holder.ItemViewHolder;
import app.settings.AppPrefs;
import app.settings.KitchenLayoutHelper;
import app.support.ToastUtil;
import app.common.ui.base.BaseFragment;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torvovan.mo.process.v1.Inventory;
import com.torvovan.mo.process.v1.enumerate.InventoryState;
import com.torvovan.process.R;
import com.torvovan.v2.http.HttpCallBack;
import com.torvovan.v2.http.HttpRequest;
import com.torvovan.v2.view.dialog.DialogAddCheck;
import com.torvovan.v2.view.dialog.DialogCheck;
import com.torvovan.view.activity.BaseActivity;
import com.torvovan.view.dialog.BaseDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FunCheckFragment extends BaseFragment {

    @Bind(R.id.date_tv)
    TextView dateTv;
    @Bind(R.id.date_ll)
    LinearLayout dateLl;
    @Bind(R.id.order_rv)
    RecyclerView orderRv;

    /**
     * The same list object the adapter is built on; it is only cleared and refilled, never
     * reassigned, so the adapter keeps seeing its current contents.
     */
    private List<Inventory> inventories = new ArrayList<>();
    private BaseAdapterBase<Inventory> adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_fun_check, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the view fields bound in onCreateView.
        ButterKnife.unbind(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        String currentDate = TimeUtils.getCurrentDate();
        // Starts on today's date, so the first load fetches today's bills.
        dateTv.setText(currentDate);

        adapter = new BaseAdapterBase<Inventory>(activity, inventories, R.layout.adapter_fun_check) {
            @Override
            protected void convert(ItemViewHolder holder, Inventory inventory, int itemPosition) {
                View itemView = holder.getItemView();
                // Layout params come from KitchenLayoutHelper, the same helper that supplies the
                // grid's column count below.
                itemView.setLayoutParams(KitchenLayoutHelper.createItemLayoutParams(activity));

                holder.setText(R.id.order_no_tv, activity.getString(R.string.fun_check_order_no, inventory.getBillNo()));
                holder.setText(R.id.order_msg_tv, activity.getString(R.string.fun_check_order_msg, inventory.getBillDate(), inventory.getDepartmentName(), inventory.getUserName(), inventory.getSourceType().toString(), inventory.getRemark()));
                holder.setText(R.id.state_tv, inventory.getInventoryState().getDescription());

                // Only the Upload state counts as finished. Then the state label shows and the
                // button reads 查看盘点; every other state hides the label and shows 去盘点.
                boolean finished = inventory.getInventoryState().equals(InventoryState.Upload);
                holder.setVisible(R.id.state_tv, finished);
                String operateBtnText = finished ? "查看盘点" : "去盘点";
                holder.setText(R.id.right_operate_tv, operateBtnText);
                holder.setOnClickListener(R.id.right_operate_tv, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DialogCheck dialogCheck = DialogCheck.newInstance(activity);
                        dialogCheck.setInventory(inventory);
                        dialogCheck.setResultCallback(new BaseDialog.IntentCallback() {
                            @Override
                            public void onResult(Intent intent) {
                                // Any result from the check dialog marks this bill Upload locally
                                // and redraws the rows, with no reload from the server.
                                inventory.setInventoryState(InventoryState.Upload);
                                adapter.refresh();
                                ToastUtil.showToast(activity, inventory.getBillNo() + "，已完成盘点");
                            }
                        });
                        dialogCheck.show();
                    }
                });
            }
        };
        GridLayoutManager layoutManager = new GridLayoutManager(activity, KitchenLayoutHelper.orderColumnCount);
        orderRv.setLayoutManager(layoutManager);
        orderRv.setAdapter(adapter);
        loadInventories();
    }

    @OnClick({R.id.date_ll, R.id.add_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.date_ll:
                // dateTv is handed to the picker, and loadInventories reads billDate from that
                // label, so the reload uses whatever text the label holds after the selection.
                TimeUtils.showDatePicker(activity, dateTv, new TimeUtils.DateSelectListener() {
                    @Override
                    public void onDateSelected(String date) {
                        loadInventories();
                    }
                });
                break;
            case R.id.add_tv:
                DialogAddCheck dialogAddCheck = DialogAddCheck.create(activity);
                dialogAddCheck.show();

                // The callback is set after show(). It resets the label to today and reloads, so
                // after an add the list shows today's bills.
                dialogAddCheck.setResultCallback(new BaseDialog.IntentCallback() {
                    @Override
                    public void onResult(Intent intent) {
                        String currentDate = TimeUtils.getCurrentDate();
                        dateTv.setText(currentDate);
                        loadInventories();
                    }
                });
                break;
        }
    }

    private void loadInventories() {
        HashMap<String, String> params = new HashMap<>();
        // The date is sent exactly as the label shows it, so the label's text format must match
        // what the request expects for billDate.
        params.put("billDate", dateTv.getText().toString());
        params.put("inventoryState", InventoryState.All.toString());
        // Concatenating with an empty string turns the process id into the string the map needs;
        // loadErpProcess must return a stored process here.
        params.put("produceWorkId", AppPrefs.loadErpProcess().getId() + "");

        HttpRequest.getInstance().request(((BaseActivity) activity), "/cloud-erp-api/inventory/getInventoryList", params, new HttpCallBack<List<Inventory>>() {

            @Override
            public void onSuccess(List<Inventory> list) {
                // Clearing first means a null list from the server leaves an empty grid rather
                // than the bills of the date shown before.
                inventories.clear();
                if (list != null) {
                    inventories.addAll(list);
                }
                adapter.refresh();
            }

            @Override
            public void onFail(String msg) {
                // The bills of the previously shown date are dropped so they are not shown under the new one.
                inventories.clear();
                adapter.refresh();
            }
        }, "获取盘点单...");


    }
}
