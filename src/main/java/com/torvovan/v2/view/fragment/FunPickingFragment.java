/*
 * Lists one day's stock-flow requests in a grid, as picking or return orders depending on the
 * shared KitchenLayoutHelper.pickingOrderType, and lets the user change the day, create an order
 * or open an order's items. onViewCreated puts today in dateTv, picks the labels and row message
 * format by order type, builds the adapter over the orders list and runs the first load.
 * loadStockFlowRequests reads the day from dateTv and refills orders in place before notifying the
 * adapter. The date picker and the create dialog's result both run it again, and each row's detail
 * button fetches that order's items for a DialogPicking.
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

import app.common.widget.adapter.BaseAdapterBase;
import app.common.widget.adapter.holder.ItemViewHolder;
import app.resource.util.TimeUtils;
import app.kitchen.util.ListUtil;
import app.settings.KitchenLayoutHelper;
import app.common.ui.base.BaseFragment;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torvovan.mo.process.v1.ChainStoreStockFlowRequest;
import com.torvovan.mo.process.v1.enumerate.PickingOrderType;
import com.torvovan.process.R;
import com.torvovan.view.activity.BaseActivity;
import com.torvovan.view.dialog.BaseDialog;
import com.torvovan.v2.http.HttpCallBack;
import com.torvovan.v2.http.HttpRequest;
import com.torvovan.v2.view.dialog.DialogAddPicking;
import com.torvovan.v2.view.dialog.DialogPicking;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FunPickingFragment extends BaseFragment {

    @Bind(R.id.date_tv)
    TextView dateTv;
    @Bind(R.id.date_ll)
    LinearLayout dateLl;
    @Bind(R.id.order_rv)
    RecyclerView orderRv;
    @Bind(R.id.date_str_tv)
    TextView dateStrTv;
    @Bind(R.id.add_tv)
    TextView addTv;

    /**
     * Created in onViewCreated before the first load, since every load reply notifies it.
     */
    private BaseAdapterBase<ChainStoreStockFlowRequest> orderAdapter;
    /**
     * Backing list handed to the adapter; loads clear and refill it instead of assigning a new
     * list, so the adapter keeps seeing the current orders.
     */
    private List<ChainStoreStockFlowRequest> orders = new ArrayList<>();
    /**
     * String resource for each row's message, chosen by order type and formatted with five
     * arguments in bindItem.
     */
    private int orderMsgResId;
    /**
     * Detail button label, also used with "..." appended as the loading text of the detail
     * request.
     */
    private String detailButtonText = "";
    /**
     * Loading text of the list request; it and detailButtonText stay empty if the order type
     * matches neither case in onViewCreated.
     */
    private String loadingText = "";

    public FunPickingFragment() {
    }

    /**
     * Uses the text in dateTv as the date part. A date text D gives beginTime "D 00:00:00" and
     * endTime "D 23:59:59", so dateTv must already hold a date in the format the server expects.
     */
    private void loadStockFlowRequests() {
        Map<String, String> args = new HashMap<>();
        String dateStr = dateTv.getText().toString();
        String startTime = dateStr + " 00:00:00";
        String endTime = dateStr + " 23:59:59";
        // The user id and the order type code are read at call time, so a later change to the
        // shared order type changes what the next load asks for.
        args.put("userId", "" + KitchenLayoutHelper.getCurrentUserId());
        args.put("beginTime", startTime);
        args.put("endTime", endTime);
        args.put("orderType", "" + KitchenLayoutHelper.pickingOrderType.getCode());
        HttpRequest.getInstance().request((BaseActivity) activity, "/cloud-erp/chainStoreSupply/stockFlowRequest/getList", args, new HttpCallBack<List<ChainStoreStockFlowRequest>>() {
            @Override
            public void onSuccess(List<ChainStoreStockFlowRequest> result) {
                // Clearing first makes each reply replace the previous day's orders instead of
                // adding to them; a null result leaves the list empty.
                orders.clear();
                if (result != null) {
                    orders.addAll(result);
                }

                orderAdapter.notifyDataChanged();
            }

            @Override
            public void onFail(String error) {
                // Drop the orders of the previously shown date so they are not shown under the new one.
                orders.clear();
                orderAdapter.notifyDataChanged();
            }
        }, loadingText + "...");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_fun_picking, container, false);
        // Binding here fills the view fields before onViewCreated, which uses them at once.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @OnClick({R.id.date_ll, R.id.add_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.date_ll:
                // The picker is given dateTv; the callback ignores its argument and reloads from
                // dateTv's text, so the load uses whatever date dateTv shows at that moment.
                TimeUtils.showDatePicker(activity, dateTv, new TimeUtils.DateCallback() {
                    @Override
                    public void onDateSelected(String result) {
                        loadStockFlowRequests();
                    }
                });
                break;
            case R.id.add_tv:
                // The result callback is set after show(). On any result dateTv is reset to today
                // and the list reloaded, so after an order is created the list shows today's
                // orders, whatever day was shown before.
                DialogAddPicking addPicking = DialogAddPicking.create(activity);
                addPicking.show();
                addPicking.setResultCallback(new BaseDialog.IntentCallback() {
                    @Override
                    public void onResult(Intent data) {
                        dateTv.setText(TimeUtils.getToday());
                        loadStockFlowRequests();
                    }
                });
                break;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // dateTv must hold today's date before the load at the end of this method, which builds
        // its time range from that text.
        dateTv.setText(TimeUtils.getToday());

        // Return and Picking each set the date label, the add button text, the detail button text,
        // the loading text and the row message format.
        switch (KitchenLayoutHelper.pickingOrderType) {
            case Return:
                dateStrTv.setText(getString(R.string.return_date) + " ");
                addTv.setText(R.string.create_return_order);
                detailButtonText = getString(R.string.go_return_detail);
                loadingText = getString(R.string.get_return_order);
                orderMsgResId = R.string.fun_return_order_msg;
                break;
            case Picking:
                dateStrTv.setText(getString(R.string.picking_date) + " ");
                addTv.setText(R.string.create_picking_order);
                detailButtonText = getString(R.string.go_picking_detail);
                loadingText = getString(R.string.get_picking_order);
                orderMsgResId = R.string.fun_picking_order_msg;
                break;
        }

        orderAdapter = new BaseAdapterBase<ChainStoreStockFlowRequest>(activity, orders, R.layout.adapter_fun_picking) {

            @Override
            protected void bindItem(ItemViewHolder holder, ChainStoreStockFlowRequest item, int index) {
                holder.getItemView().setLayoutParams(KitchenLayoutHelper.createItemLayoutParams(activity));
                holder.setTextById(R.id.order_no_tv, item.getOrderNumber());
                // the two user names swap places depending on the order type
                String lyUserName = KitchenLayoutHelper.pickingOrderType == PickingOrderType.Picking ? item.getUserName() : item.getOutUserName();
                String outUserName = KitchenLayoutHelper.pickingOrderType == PickingOrderType.Picking ? item.getOutUserName() : item.getUserName();
                // The format gets arrival time, the two user names, source and remarks in that
                // order; e.g. for Picking the second and third arguments are userName then
                // outUserName, and for Return they are outUserName then userName.
                String orderMsg = activity.getString(orderMsgResId, item.getSpecifiedArriveTime(), lyUserName, outUserName, item.getSourceStr(), item.getRemarks());
                holder.setTextById(R.id.order_msg_tv, orderMsg);

                holder.setTextById(R.id.state_tv, item.getStatusName());
                holder.setTextById(R.id.right_operate_tv, detailButtonText);
                // The listener keeps this row's item and asks for its item list by order number
                // and the item's own user id, not the current user's.
                holder.setOnClickListenerById(R.id.right_operate_tv, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Map<String, String> args = new HashMap<>();
                        args.put("orderNumber", item.getOrderNumber());
                        args.put("userId", "" + item.getUserId());
                        HttpRequest.getInstance().request((BaseActivity) activity, "/cloud-erp/chainStoreSupply/stockFlowRequest/getItemList", args, new HttpCallBack<ChainStoreStockFlowRequest>() {
                            @Override
                            public void onSuccess(ChainStoreStockFlowRequest result) {
                                // The dialog opens only when the reply has at least one item; a
                                // null or empty reply, like a failure, shows nothing.
                                if (result != null && ListUtil.isNotEmpty(result.getItemList())) {
                                    DialogPicking pickingDialog = DialogPicking.create(activity);
                                    pickingDialog.setRequest(result);
                                    // The dialog's result is ignored, so the order list is not
                                    // reloaded when it closes.
                                    pickingDialog.setResultCallback(new BaseDialog.IntentCallback() {
                                        @Override
                                        public void onResult(Intent data) {

                                        }
                                    });
                                    pickingDialog.show();
                                }
                            }

                            @Override
                            public void onFail(String error) {

                            }
                        }, detailButtonText + "...");

                    }
                });
            }
        };

        GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, KitchenLayoutHelper.orderColumnCount);

        orderRv.setLayoutManager(gridLayoutManager);
        orderRv.setAdapter(orderAdapter);

        // The first load runs only after the adapter exists, since its reply calls
        // orderAdapter.notifyDataChanged().
        loadStockFlowRequests();
    }


}
