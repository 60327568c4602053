/*
 * Shows one day's production plans for the current user's workshop and the selected plan's detail
 * items, and turns the selected plan's material summary into a new picking order. loadPlans
 * fetches the day's plans and hands the first to showPlan, the bill number dropdown hands any
 * other loaded plan to showPlan, and the go-picking button runs createPickingFromPlan on the
 * selected plan. plans and selectedPlan are shared by these methods: showPlan sets selectedPlan
 * before its detail request returns, and an empty day clears both. The replies of loadPlans and
 * showPlan check itemLv for null before touching views.
 */
package com.torvovan.v2.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.common.util.DensityUtil;
import app.kitchen.util.JsonUtil;
import app.kitchen.util.ListUtil;
import app.kitchen.util.NumberUtils;
import app.resource.util.TimeUtils;
import app.settings.KitchenLayoutHelper;
import app.support.BaseListAdapter;
import app.support.ToastUtil;
import app.support.ViewHolder;
import app.common.ui.base.BaseFragment;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.torvovan.mo.process.v1.ChainStoreStockFlowRequestExt;
import com.torvovan.mo.process.v1.ChainStoreStockFlowRequestItem;
import com.torvovan.mo.process.v1.ErpProductIngredientSummaryPage;
import com.torvovan.mo.process.v1.ErpProductionPlan;
import com.torvovan.mo.process.v1.ErpProductionPlanDetail;
import com.torvovan.mo.process.v1.ErpProductionPlanDetailItem;
import com.torvovan.mo.process.v1.ErpProductionPlanMaterialDetailResult;
import com.torvovan.mo.process.v1.ErpProductionPlanResult;
import com.torvovan.mo.process.v1.enumerate.PickingOrderType;
import com.torvovan.mo.process.v1.enumerate.PlanPickingState;
import com.torvovan.process.R;
import com.torvovan.view.activity.BaseActivity;
import com.torvovan.view.dialog.BaseDialog;
import com.torvovan.v2.http.HttpCallBack;
import com.torvovan.v2.http.HttpRequest;
import com.torvovan.v2.view.dialog.DialogPicking;
import com.torvovan.v2.view.dialog.KeyWordPopup;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FunPlanFragment extends BaseFragment {


    @Bind(R.id.date_tv)
    TextView dateTv;
    @Bind(R.id.date_ll)
    LinearLayout dateLl;
    @Bind(R.id.plan_order_msg_tv)
    TextView planOrderMsgTv;
    @Bind(R.id.item_lv)
    ListView itemLv;
    @Bind(R.id.bill_no_tv)
    TextView billNoTv;
    @Bind(R.id.bill_no_ll)
    LinearLayout billNoLl;
    @Bind(R.id.go_picking_tv)
    TextView goPickingTv;

    /**
     * Plan whose detail is shown or being loaded; showPlan sets it before its request, and
     * loadPlans clears it when a day has no plans.
     */
    private ErpProductionPlan selectedPlan;
    /**
     * Plans of the loaded day in reply order; the dropdown rows follow this order, so a row
     * position is an index here. It is null until a day with plans loads, and again after a day
     * without any.
     */
    private List<ErpProductionPlan> plans;

    public FunPlanFragment() {

    }


    private void showPlanPicker(LinearLayout anchor, TextView textView) {
        // With no plans loaded, the click does nothing.
        if (ListUtil.isNotEmpty(plans)) {
            List<String> earnValues = new ArrayList<>();
            for (ErpProductionPlan plan : plans) {
                // Rows are plan numbers in list order; e.g. choosing the third row gives position
                // 2 and shows plans.get(2).
                earnValues.add(plan.getNumber());
            }
            KeyWordPopup.create(activity, earnValues, new KeyWordPopup.ResultCallback() {
                @Override
                public void onResult(Intent data) {
                    // A missing position extra falls back to 0, the first plan.
                    int selectedPosition = data.getIntExtra("position", 0);
                    showPlan(plans.get(selectedPosition));
                }
            }, textView).showAsDropDown(anchor, DensityUtil.dp2px(activity, -7.0F), DensityUtil.dp2px(activity, -20.0F));
        }
    }

    private void createPickingFromPlan() {
        // Without a selected plan a toast is shown and no request is sent.
        if (selectedPlan == null) {
            ToastUtil.showToast(activity, "\u8bf7\u5148\u9009\u62e9\u751f\u4ea7\u8ba1\u5212\u5355");
            return;
        }

        // The body holds the selected plan id as ids and the current user id as workshop, each in
        // a one-element JSON array; e.g. plan 42 and user 7 give {"ids":[42],"workshop":[7]}.
        final JSONObject postData = new JSONObject();
        try {
            List<Long> ids = new ArrayList<>();
            ids.add(selectedPlan.getId());
            postData.put("ids", new JSONArray(JsonUtil.getInstance().toJson(ids, new TypeToken<List<Long>>() {
            }.getType())));
            List<Long> workshops = new ArrayList<>();
            workshops.add(Long.valueOf(KitchenLayoutHelper.getCurrentUserId()));
            postData.put("workshop", new JSONArray(JsonUtil.getInstance().toJson(workshops, new TypeToken<List<Long>>() {
            }.getType())));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        HttpRequest.getInstance().requestJSONObject((BaseActivity) activity, "/cloud-erp/erpProductIngredientSummary/leadAllDetail", postData, new HttpCallBack<ErpProductionPlanMaterialDetailResult>() {
            @Override
            public void onSuccess(ErpProductionPlanMaterialDetailResult result) {
                List<ErpProductIngredientSummaryPage> materialItems = result.getList();
                if (ListUtil.isNotEmpty(materialItems)) {
                    List<ChainStoreStockFlowRequestItem> requestItems = new ArrayList<>();
                    for (ErpProductIngredientSummaryPage materialItem : materialItems) {
                        // Only materials whose should-quantity is above zero become request items;
                        // e.g. quantities 3, 0 and -1 give one item.
                        if (materialItem.getShouldQuantity().compareTo(BigDecimal.ZERO) > 0) {
                            ChainStoreStockFlowRequestItem requestItem = new ChainStoreStockFlowRequestItem();
                            requestItem.buildByPlanOrder(materialItem);
                            requestItems.add(requestItem);
                        }
                    }
                    // If every material was filtered out, a toast is shown and no dialog opens.
                    if (requestItems.isEmpty()) {
                        ToastUtil.showToast(activity, "\u5e94\u53d1\u6570\u91cf\u9700\u8981\u5927\u4e8e0\u624d\u80fd\u524d\u5f80\u9886\u6599");
                        return;
                    }
                    ChainStoreStockFlowRequestExt ext = new ChainStoreStockFlowRequestExt();
                    // The order header is built from the selected plan, and the items come from
                    // the filtered materials.
                    ext.buildByPlanOrder(selectedPlan);
                    // The shared order type is static and is not restored here, so anything
                    // reading it later, such as FunPickingFragment, sees Picking.
                    KitchenLayoutHelper.pickingOrderType = PickingOrderType.Picking;
                    DialogPicking dialogPicking = DialogPicking.create(activity);
                    dialogPicking.setPickingArgs(true, ext, requestItems);
                    dialogPicking.setResultCallback(new BaseDialog.IntentCallback() {
                        @Override
                        public void onResult(Intent data) {
                            // After the dialog returns a result, showPlan runs again for the
                            // selected plan to refresh its items and message.
                            ToastUtil.showToast(activity, "\u6210\u529f\u751f\u6210\u9886\u6599\u5355");
                            showPlan(selectedPlan);
                        }
                    });
                    dialogPicking.show();
                } else {
                    // A reply with no materials shows a toast and opens nothing.
                    ToastUtil.showToast(activity, "\u672a\u67e5\u8be2\u5230\u7528\u6599");
                }


            }

            @Override
            public void onFail(String error) {

            }
        }, "\u83b7\u53d6\u7528\u6599\u6c47\u603b...");

    }

    private void loadPlans() {
        final JSONObject postData = new JSONObject();
        String dateStr = dateTv.getText().toString();
        try {
            // A date text D in dateTv gives the range D 00:00:00 to D 23:59:59, so dateTv must
            // hold a date in the format the server expects.
            postData.put("beginTime", dateStr + " 00:00:00");
            postData.put("endTime", dateStr + " 23:59:59");
            List<Long> workshops = new ArrayList<>();
            // Only the current user's workshop is queried.
            workshops.add(Long.valueOf(KitchenLayoutHelper.getCurrentUserId()));
            postData.put("workshop", new JSONArray(JsonUtil.getInstance().toJson(workshops, new TypeToken<List<Long>>() {
            }.getType())));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        HttpRequest.getInstance().requestJSONObject((BaseActivity) activity, "/cloud-erp/erpProductIngredientSummary/lead", postData, new HttpCallBack<ErpProductionPlanResult>() {
            @Override
            public void onSuccess(ErpProductionPlanResult result) {
                // Views are unbound once the screen is left, so the reply is not applied.
                if (itemLv == null) {
                    return;
                }
                if (result != null && ListUtil.isNotEmpty(result.getList())) {
                    plans = result.getList();
                    // The first plan of the day is selected and shown, and the toast reports how
                    // many plans the day has.
                    ErpProductionPlan plan = plans.get(0);
                    showPlan(plan);
                    ToastUtil.showToast(activity, dateTv.getText() + "\uff0c\u6709 " + plans.size() + " \u5355\u751f\u6210\u8ba1\u5212\u5355");
                } else {
                    ToastUtil.showToast(activity, dateTv.getText() + "\uff0c\u672a\u67e5\u8be2\u5230\u751f\u4ea7\u5355");
                    // An empty day clears the item list, the plan list, the selected plan and the plan message.
                    itemLv.setAdapter(null);
                    plans = null;
                    selectedPlan = null;
                    planOrderMsgTv.setText("");
                }
            }

            @Override
            public void onFail(String error) {

            }
        }, "\u83b7\u53d6\u751f\u4ea7\u8ba1\u5212\u5355...");
    }

    private void showPlan(final ErpProductionPlan plan) {
        if (plan == null) {
            return;
        }

        // Setting selectedPlan before the request lets the check in the reply drop a slow reply
        // for a plan that is no longer selected; e.g. picking plan A and then B quickly applies
        // only B's detail.
        selectedPlan = plan;
        // The bill number label changes at once, before the detail reply arrives.
        billNoTv.setText(activity.getString(R.string.fun_plan_bill_no, plan.getNumber()));

        Map<String, String> args = new HashMap<>();
        args.put("id", "" + plan.getId());
        HttpRequest.getInstance().request((BaseActivity) activity, "/cloud-erp/productPlan/getErpProductionPlanDetail", args, new HttpCallBack<ErpProductionPlanDetail>() {
            @Override
            public void onSuccess(ErpProductionPlanDetail result) {

                // A null result, a plan that is no longer selected or unbound views leave the
                // screen unchanged.
                if (result != null && plan == selectedPlan && itemLv != null) {
                    // The item list adapter is always replaced, so a plan without items shows an
                    // empty list instead of the previous plan's items.
                    List<ErpProductionPlanDetailItem> planItems = ListUtil.isNotEmpty(result.getItems()) ? result.getItems() : new ArrayList<ErpProductionPlanDetailItem>();
                    itemLv.setAdapter(new BaseListAdapter<ErpProductionPlanDetailItem>(activity, planItems, R.layout.adapter_plan) {
                        @Override
                        public void bindView(ViewHolder holder, ErpProductionPlanDetailItem entity) {
                            holder.setText(R.id.code_tv, (entity.getBarcode()));
                            holder.setText(R.id.name_tv, (entity.getProductName()));
                            holder.setText(R.id.unit_tv, (entity.getProductUnitName()));
                            holder.setText(R.id.category_tv, (entity.getProductCategoryName()));
                            holder.setText(R.id.plan_qty_tv, (NumberUtils.format(entity.getPlanQuantity())));
                            holder.setText(R.id.base_qty_tv, (NumberUtils.format(entity.getProductBaseQuantity())));
                        }
                    });
                    // The shown state is always the WaitSubmit description, whatever the reply
                    // holds.
                    String state = PlanPickingState.WaitSubmit.getDescription();

                    // The go-picking button is made visible only here, after a plan's detail has
                    // loaded.
                    goPickingTv.setVisibility(View.VISIBLE);

                    // The message format takes plan number, bill time, state and remark in that
                    // order.
                    planOrderMsgTv.setText(activity.getString(R.string.fun_plan_order_msg, selectedPlan.getNumber(), selectedPlan.getBillTime(), state, selectedPlan.getRemark()));


                }

            }

            @Override
            public void onFail(String error) {

            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_fun_plan, container, false);
        // Binding here fills the view fields before onViewCreated uses them.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the view fields, which is what the network replies check itemLv against.
        ButterKnife.unbind(this);
    }

    @OnClick({R.id.date_ll, R.id.bill_no_ll, R.id.go_picking_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.date_ll:
                // The picker is given dateTv; the callback ignores its argument and reloads plans
                // for whatever date dateTv then shows.
                TimeUtils.showDatePicker(activity, dateTv, new TimeUtils.DateCallback() {
                    @Override
                    public void onDateSelected(String result) {
                        loadPlans();
                    }
                });
                break;
            case R.id.bill_no_ll:
                // The bill number row is the popup's anchor, and billNoTv is the text view handed
                // to it.
                showPlanPicker(billNoLl, billNoTv);
                break;
            case R.id.go_picking_tv:
                createPickingFromPlan();
                break;
        }
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Today's date goes into dateTv before loadPlans, which builds its time range from that
        // text.
        dateTv.setText(TimeUtils.getToday());

        loadPlans();
    }
}
