/*
 * Shows the stored kitchen reservation orders in a grid and keeps their operating statuses in step
 * with the server. onViewCreated builds the adapter and an OrderEventHandler, which it also sets
 * as AppState.handler, registers on the Otto bus and asks KitchenOrderApi to query cross-store
 * prints. When a BakeMainEvent of the success type arrives, refreshOrderStatus sends each stored
 * order's identifiers to the appointment-status endpoint, writes the returned statuses into
 * KitchenOrderStore and reloads the adapter. A drop-down menu sets the adapter's filter type, and
 * onDestroyView undoes the handler, bus and view bindings.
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

import app.settings.KitchenLayoutHelper;
import app.kitchen.db.KitchenOrderStore;
import kitchen.orders.OrderEventHandler;
import app.kds.net.OrderSocketServer;
import app.common.ui.base.BaseFragment;
import app.common.util.DensityUtil;
import app.kitchen.util.JsonUtil;
import app.kitchen.util.ListUtil;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.otto.Subscribe;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torvovan.manager.AppState;
import com.torvovan.mo.KitchenOrder;
import com.torvovan.mo.process.v1.KitchenDocumentStatusDto;
import com.torvovan.otto.BakeMainEvent;
import com.torvovan.otto.BusProvider;
import com.torvovan.process.R;
import com.torvovan.v2.http.HttpCallBack;
import com.torvovan.v2.http.HttpRequest;
import com.torvovan.v2.view.adapter.KitchenOrderAdapter;
import com.torvovan.v2.view.dialog.KeyWordPopup;
import com.torvovan.view.activity.BaseActivity;
import com.torvovan.view.activity.KitchenOrderApi;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FunReservationFragment extends BaseFragment {

    @Bind(R.id.order_type_ll)
    LinearLayout orderTypeLl;
    @Bind(R.id.order_type_tv)
    TextView orderTypeTv;
    @Bind(R.id.order_rv)
    RecyclerView orderRv;
    /**
     * Created in onViewCreated with an empty list; the status refresh, its failure path and the
     * type menu only call reload or setFilterType on it.
     */
    private KitchenOrderAdapter adapter;
    /**
     * One KitchenOrderApi per view, shared by the adapter and the event handler, and used to start
     * the cross-store print query.
     */
    private KitchenOrderApi eventHelper;
    /**
     * Kept in a field so onDestroyView can release the same instance that was installed in
     * AppState.handler.
     */
    private OrderEventHandler eventHandler;

    /**
     * Otto delivers this only while the fragment is registered, between onViewCreated and
     * onDestroyView.
     */
    @Subscribe
    public void onBakeMainEvent(BakeMainEvent event) {
        // Only the cross-store print query success type triggers a refresh; every other event type
        // is ignored.
        if (event.getType() == BakeMainEvent.EVENT_TYPE_QUERY_CROSS_STORE_PRINT_SUCCESS) {
            refreshOrderStatus();
        }
    }

    /**
     * Reads all orders from KitchenOrderStore with both query arguments null, and builds one
     * status entry per order for the request body.
     */
    private void refreshOrderStatus() {
        KitchenOrderStore orderStore = KitchenOrderStore.getInstance();
        List<KitchenOrder> kitchenOrders = orderStore.queryOrders(null, null);
        List<KitchenDocumentStatusDto> documentStatusDtos = new ArrayList<>();
        for (KitchenOrder kitchenOrder : kitchenOrders) {
            KitchenDocumentStatusDto documentStatusDto = new KitchenDocumentStatusDto();
            documentStatusDto.setAccount(kitchenOrder.getAccount());
            // An order with a positive appointment uid is sent as bill type 1, and any other order
            // as type 2. For example, uid 57 gives type 1, while uid 0 gives type 2 and relies on
            // its web order number.
            documentStatusDto.setBillType(kitchenOrder.getAppointmentUid() > 0 ? 1 : 2);
            documentStatusDto.setUid(kitchenOrder.getAppointmentUid());
            documentStatusDto.setWebOrderNo(kitchenOrder.getWebOrderNo());
            documentStatusDtos.add(documentStatusDto);
        }
        // If serialization throws, the stack trace is printed and the request still goes out,
        // without an orderList key if the put never ran.
        JSONObject jsonObject = new JSONObject();
        try {
            Gson gson = JsonUtil.getInstance();
            // The TypeToken supplies the generic list type to Gson. The JSON text is then
            // re-parsed into an org.json JSONArray because the request body is a JSONObject.
            String gsonString = gson.toJson(documentStatusDtos, new TypeToken<List<KitchenDocumentStatusDto>>() {
            }.getType());
            JSONArray jsonArray = new JSONArray(gsonString);
            jsonObject.put("orderList", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The callback captures kitchenOrders, so matching statuses are written onto the same
        // objects read from the store and saved back through applyOrderStatus.
        HttpRequest.getInstance().requestJSONObject(((BaseActivity) activity), "/cloud-erp/appointment/appointmentStatus", jsonObject, new HttpCallBack<List<KitchenDocumentStatusDto>>() {
            @Override
            public void onSuccess(List<KitchenDocumentStatusDto> documentStatusDtos) {
                ((BaseActivity) activity).dismissLoading();
                // Each returned status is compared with every stored order. An order that matches
                // more than one returned entry has each of them applied in turn, and the last one
                // wins.
                if (ListUtil.isNotEmpty(documentStatusDtos)) {
                    for (KitchenDocumentStatusDto documentStatusDto : documentStatusDtos) {
                        for (KitchenOrder kitchenOrder : kitchenOrders) {
                            // The bill type in the response decides the match key: type 1 matches
                            // on appointment uid, type 2 on web order number. Any other type
                            // matches nothing.
                            switch (documentStatusDto.getBillType()) {
                                case 1:
                                    if (documentStatusDto.getUid() == kitchenOrder.getAppointmentUid()) {
                                        applyOrderStatus(kitchenOrder, documentStatusDto);
                                    }
                                    break;
                                case 2:
                                    if (documentStatusDto.getWebOrderNo().equals(kitchenOrder.getWebOrderNo())) {
                                        applyOrderStatus(kitchenOrder, documentStatusDto);
                                    }
                                    break;
                            }

                        }
                    }
                }
                // Runs after all matches are written, and also when the response list is null or
                // empty.
                adapter.reload();
            }

            // On failure the stored orders are shown with their current statuses.
            @Override
            public void onFail(String e) {
                ((BaseActivity) activity).dismissLoading();
                adapter.reload();
            }
        });
    }

    /**
     * Maps the server status to the operating status: -1 becomes 3, 1 stays 1 and 2 stays 2. Any
     * other status leaves the order unchanged, but the order is still written back through
     * updateOrder.
     */
    private void applyOrderStatus(KitchenOrder kitchenOrder, KitchenDocumentStatusDto documentStatusDto) {
        switch (documentStatusDto.getStatus()) {
            case -1:
                kitchenOrder.setOperatingStatus(3);
                break;
            case 1:
                kitchenOrder.setOperatingStatus(1);
                break;
            case 2:
                kitchenOrder.setOperatingStatus(2);
                break;
        }
        KitchenOrderStore.getInstance().updateOrder(kitchenOrder);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // ButterKnife.bind runs before initView, so the bound fields are set by the time initView
        // runs.
        rootView = inflater.inflate(R.layout.fragment_fun_reservation, container, false);
        ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the handler that was installed into AppState in onViewCreated, then stops bus
        // delivery before the views are unbound.
        AppState.releaseHandler(eventHandler);
        BusProvider.getInstance().unregister(this);
        ButterKnife.unbind(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        eventHelper = new KitchenOrderApi(getActivity());
        ArrayList<KitchenOrder> kitchenOrders = new ArrayList<>();
        adapter = new KitchenOrderAdapter(getActivity(), kitchenOrders, R.layout.adapter_order_bake_model, eventHelper);
        // The column count is read from KitchenLayoutHelper each time the view is created.
        GridLayoutManager layoutManager = new GridLayoutManager(activity, KitchenLayoutHelper.orderColumnCount);
        orderRv.setLayoutManager(layoutManager);
        orderRv.setAdapter(adapter);
        ((BaseActivity) activity).showLoading("更新预订单...");
        // Dismisses the loading dialog after 10000 ms (10 s), whether or not a refresh callback
        // has already dismissed it.
        rootView.postDelayed(new Runnable() {
            @Override
            public void run() {
                ((BaseActivity) activity).dismissLoading();
            }
        }, 10000);
        // The same instance goes into AppState.handler and the field, so onDestroyView can release
        // exactly this one.
        AppState.handler = eventHandler = new OrderEventHandler((BaseActivity) getActivity(), eventHelper, adapter);
        // A successful query posts the BakeMainEvent that triggers refreshOrderStatus; the fragment
        // is registered first so the event reaches onBakeMainEvent.
        BusProvider.getInstance().register(this);
        eventHelper.queryCrossStorePrints(new OrderSocketServer(getActivity()));
        orderTypeLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showOrderTypeMenu(orderTypeLl, orderTypeTv);
            }
        });
    }

    /**
     * Offers five fixed labels whose positions map to adapter filter types: 0 to 66, 1 to 0, 2 to
     * 1, 3 to 2 and 4 to 3. The adapter is then reloaded.
     */
    private void showOrderTypeMenu(LinearLayout keyLl, TextView keyTv) {
        List<String> categoryList = new ArrayList<>();
        categoryList.add("全部订单");
        categoryList.add("待接收");
        categoryList.add("已接收，正在加工");
        categoryList.add("已完成");
        categoryList.add("已作废");
        KeyWordPopup popup = KeyWordPopup.create(activity, categoryList, new KeyWordPopup.ResultCallback() {
            @Override
            public void onResult(Intent data) {
                // A result without a "position" extra defaults to 0, which selects filter type 66.
                int position = data.getIntExtra("position", 0);
                switch (position) {
                    case 0:
                        adapter.setFilterType(66);
                        break;
                    case 1:
                        adapter.setFilterType(0);
                        break;
                    case 2:
                        adapter.setFilterType(1);
                        break;
                    case 3:
                        adapter.setFilterType(2);
                        break;
                    case 4:
                        adapter.setFilterType(3);
                        break;
                }
                adapter.reload();
            }
        }, keyTv);
        // The popup anchors below the type container, shifted by -7 dp horizontally and -20 dp
        // vertically, converted to pixels for the current density.
        popup.showAsDropDown(keyLl, DensityUtil.dpToPx(activity, -7), DensityUtil.dpToPx(activity, -20));
    }
}
