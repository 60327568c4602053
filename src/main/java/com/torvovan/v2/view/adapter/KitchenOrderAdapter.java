/*
 * Binds kitchen reservation orders to list rows and lets staff accept new ones. convert fills each
 * row from a KitchenOrder, nests one inflated view per product, and styles the action button by
 * operating status. Tapping that button on a new order posts to one of two server paths; on
 * success the order is marked accepted, saved to KitchenOrderStore and the list reloaded. Every
 * reload replaces the whole list from AppState.orderManager, filtered by filterType, so the order
 * callbacks and cancellation end in a fresh query rather than editing rows in place, while
 * setFilterType only takes effect at the next reload.
 */
package com.torvovan.v2.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.settings.KitchenLayoutHelper;
import app.kitchen.db.KitchenOrderStore;
import app.net.http.AreaDomainUrls;

import lib.common.util.ClickGuard;
import b.core.util.ImageUtil;
import app.kitchen.util.ListUtil;
import app.resource.util.TimeUtils;

import com.torvovan.manager.AppState;
import com.torvovan.mo.KitchenOrder;
import com.torvovan.mo.KitchenOrderEditState;
import com.torvovan.mo.SdkKitchenProductItem;
import com.torvovan.process.R;
import com.torvovan.v2.http.HttpCallBack;
import com.torvovan.v2.http.HttpRequest;
import com.torvovan.view.activity.BaseActivity;
import com.torvovan.view.activity.KitchenOrderApi;
import com.torvovan.view.dialog.DialogShowProductImg;

import java.util.HashMap;
import java.util.List;

import kitchen.orders.OrderListAdapter;
import app.common.widget.adapter.holder.ItemViewHolder;

public class KitchenOrderAdapter extends OrderListAdapter {

    /**
     * Used to inflate product rows, read resources and show dialogs; the accept request casts it
     * to BaseActivity, so the adapter must be built with an activity of that type.
     */
    Context context;
    /**
     * While it keeps this starting value, reload lists every order from the manager; any other
     * value is passed to getOrdersByOperatingStatus, so for example 1 limits the list to orders at
     * status 1, the status set after a successful accept.
     */
    private int filterType = 0x42;

    public KitchenOrderAdapter(Context context,
                               List<KitchenOrder> orders, int layoutId, KitchenOrderApi orderApi) {
        super(context, orders, layoutId);
        this.context = context;
    }

    @Override
    public void onOrderLoaded(KitchenOrder order) {
        this.reload();
    }

    /**
     * Cancellation is recorded locally: status 3 is written to the order and persisted before the
     * reload, so the row is rebuilt in the invalid-reservation style, or drops out when a
     * different status filter is active.
     */
    @Override
    public void onOrderCancelled(KitchenOrder order) {
        order.setOperatingStatus(3);
        KitchenOrderStore.getInstance().updateOrder(order);
        this.reload();
    }

    /**
     * Marks the three editable fields as selected from the order's edit-state flags, so their
     * selected styling shows which fields are being edited; the edit state is dereferenced
     * directly, so every bound order is expected to carry one.
     */
    private void bindEditStates(KitchenOrder kitchenOrder, ItemViewHolder itemViewHolder) {
        KitchenOrderEditState kitchenOrderEditState = kitchenOrder.getKitchenOrderEditState();
        //预约代订单号编辑状态处理
        itemViewHolder.setSelected(R.id.bake_sn_order_no_tv, kitchenOrderEditState.isAppointmentOrderNoEditState());
        //备注 编辑状态处理
        itemViewHolder.setSelected(R.id.bake_remark_tv, kitchenOrderEditState.isRemarkEditState());
        //自取地址 编辑状态处理
        itemViewHolder.setSelected(R.id.pickup_address_tv, kitchenOrderEditState.isTakeMsgEditState());
    }

    /**
     * Builds one inflated row per product into the container. Old rows are cleared first so
     * rebinding does not add duplicates, or keep another order's rows.
     */
    private void bindProducts(LinearLayout container, final KitchenOrder order) {
        List<SdkKitchenProductItem> products = order.getProductItems();
        container.removeAllViews();
        if (ListUtil.isNotEmpty(products)) {
            for (final SdkKitchenProductItem productItem : products) {
                LinearLayout item =
                        (LinearLayout) LayoutInflater.from(context).inflate(R.layout.item_bake_product, null);
                ImageView imgIv = (ImageView) item.findViewById(R.id.img_iv);
                TextView nameTv = (TextView) item.findViewById(R.id.bake_product_tv);
                TextView remarkTv = (TextView) item.findViewById(R.id.product_remark_tv);
                // The placeholder is set and the click handler cleared first, so a product without
                // an image path keeps the default picture and opens nothing when tapped.
                imgIv.setImageResource(R.drawable.bake_product_default_img);
                imgIv.setOnClickListener(null);
                String productImgPath = productItem.getProductImgPath();
                // When a path exists, the full URL is built from the store image domain and
                // formatted by ImageUtil, the image is loaded into the view, and tapping it opens
                // the product image dialog for this order and item.
                if (!TextUtils.isEmpty(productImgPath)) {
                    //加载图片
                    com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(ImageUtil.formatUrl(AreaDomainUrls.getStoreImageUrl(productImgPath).getCompleteUrl()), imgIv, ImageUtil.getDisplayOptions(context));
                    imgIv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The dialog is obtained through getInstance and is given the tapped
                            // order and product before each show.
                            DialogShowProductImg dialogShowProductImg = DialogShowProductImg.getInstance(context);
                            dialogShowProductImg.setOrder(order);
                            dialogShowProductImg.setProductItem(productItem);
                            dialogShowProductImg.show();
                        }
                    });
                }
                nameTv.setTextColor(context.getResources().getColor(R.color.color_main_bake_new));
                // For a product named Bread with quantity 2 this reads "Bread x2".
                nameTv.setText(productItem.getName() + " x" + productItem.getQty());
                remarkTv.setText(productItem.getRemarksAndAttributes());
                // The remark line collapses when there are no remarks or attributes, so the row
                // shrinks instead of leaving a blank line.
                remarkTv.setVisibility(TextUtils.isEmpty(productItem.getRemarksAndAttributes()) ? View.GONE : View.VISIBLE);
                container.addView(item);
            }
        }
    }

    @Override
    public void onOrderUpdated(KitchenOrder order) {
        this.reload();
    }

    @Override
    protected void convert(ItemViewHolder itemViewHolder, final KitchenOrder order, int position) {
        // Row layout params come from KitchenLayoutHelper on every bind, overriding what the
        // inflated layout declared.
        itemViewHolder.getConvertView().setLayoutParams(KitchenLayoutHelper.createItemLayoutParams(context));

        itemViewHolder.setText(R.id.bake_sn_order_no_tv, order.getAppointmentOrderNO());

        // Set before the status switch below, which hides this view again for status 3.
        itemViewHolder.setVisibility(R.id.edit_order_tv, order.getIsEditReservationOrder() == 1 ? View.VISIBLE : View.GONE);

        // Take type 1 labels the time as delivery; every other take type, including unknown ones,
        // is labelled as pickup.
        String orderTimeStr = order.getTakeType() == 1 ? "配送：" : "取货: ";
        itemViewHolder.setText(R.id.bake_order_get_time_tv, orderTimeStr + TimeUtils.format(order.getReservationTime(), "MM-dd HH:mm"));

        itemViewHolder.setText(R.id.bake_remark_tv, context.getString(R.string.order_remake_str) + order.getRemarks());
        itemViewHolder.setText(R.id.bake_order_store_tv, context.getString(R.string.order_store_str) + order.getStoreName());
        // The pickup store falls back to the ordering store when no separate pickup store is
        // named; the phone below likewise falls back from the picker's number to the reservation
        // number.
        itemViewHolder.setText(R.id.bake_get_store_tv, context.getString(R.string.order_get_store_str)
                + (TextUtils.isEmpty(order.getPickupStoreName()) ? order.getStoreName() : order.getPickupStoreName()));
        itemViewHolder.setText(R.id.bake_customer_tel_tv, context.getString(R.string.order_get_tel_str)
                + (TextUtils.isEmpty(order.getPickerTel()) ? order.getReservationTel() : order.getPickerTel()));

        //根据取货方式 显示
        String pickupAddress = "";
        // Only take types 0 and 1 set an address; for any other value the address text stays empty
        // and the pickup-store views keep whatever visibility they last had.
        if (order.getTakeType() == 0) {
            pickupAddress = "到店自取：" + order.getTakeMsg();
            itemViewHolder.setVisibility(R.id.bake_get_store_tv, View.VISIBLE);
            itemViewHolder.setVisibility(R.id.bake_get_store_li, View.VISIBLE);
        } else if (order.getTakeType() == 1) {
            pickupAddress = "配送：" + order.getTakeMsg();
            itemViewHolder.setVisibility(R.id.bake_get_store_tv, View.GONE);
            itemViewHolder.setVisibility(R.id.bake_get_store_li, View.GONE);
        }
        itemViewHolder.setText(R.id.pickup_address_tv, pickupAddress);

        //金额
        if (order.getRealAmount() != null) {
            // A null real amount hides the amount line entirely instead of printing "null".
            itemViewHolder.setText(R.id.bake_amount_tv, context.getString(R.string.order_amount_str) + order.getRealAmount());
            itemViewHolder.setVisibility(R.id.bake_amount_tv, View.VISIBLE);
        } else {
            itemViewHolder.setVisibility(R.id.bake_amount_tv, View.GONE);
        }

        bindEditStates(order, itemViewHolder);

        // Product rows are rebuilt on every bind; bindProducts clears the container first.
        bindProducts((LinearLayout) itemViewHolder.getView(R.id.product_ll), order);

        itemViewHolder.setOnClickListener(R.id.bake_order_operate_tv, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps arriving inside ClickGuard's fast-click window are dropped before anything
                // else is checked.
                if (ClickGuard.isFastClick()) {
                    return;
                }
                // Only an order still at status 0 can be accepted, so accepted, finished or
                // invalid orders ignore the button.
                if (order.getOperatingStatus() != 0) return;
                String orderUrlToBook = null;
                // An appointment uid above 0 takes priority: an order with both a uid and a web
                // order number goes to the appointment path.
                if (order.getAppointmentUid() > 0) {
                    orderUrlToBook = "/cloud-erp/appointment/createProductPlanByUid";
                } else if (!TextUtils.isEmpty(order.getWebOrderNo())) {
                    orderUrlToBook = "/cloud-erp/productOrder/createProductPlanByOrderNo";
                }
                // Without either key there is no path to call, so nothing is sent.
                if (orderUrlToBook == null) {
                    return;
                }
                // Both paths receive the same parameter set; uid and appointmentUid carry the same
                // value, and a missing web order number is put as null.
                HashMap<String, String> params = new HashMap<>();
                params.put("uid", "" + order.getAppointmentUid());
                params.put("webOrderNo", order.getWebOrderNo());
                params.put("account", "" + order.getAccount());
                params.put("appointmentUid", "" + order.getAppointmentUid());
                params.put("crossStoreFromUserId", "" + order.getCrossStoreFromUserId());
                params.put("crossStorePrintInfoUid", "" + order.getCrossStorePrintInfoUid());
                // The receiving-in-progress message is shown while the request runs; on failure
                // nothing changes, so the order stays at status 0 and can be tapped again.
                HttpRequest.getInstance().request((BaseActivity) context, orderUrlToBook, params, new HttpCallBack<String>() {

                    @Override
                    public void onFail(String s) {

                    }

                    @Override
                    public void onSuccess(String str) {
                        // On success the order becomes status 1, is saved, and onOrderUpdated
                        // reloads the list so the button restyles as received.
                        order.setOperatingStatus(1);
                        KitchenOrderStore.getInstance().updateOrder(order);
                        KitchenOrderAdapter.this.onOrderUpdated(order);
                    }
                }, context.getString(R.string.order_receive_ing));
            }
        });

        //处理订单操作状态显示
        switch (order.getOperatingStatus()) {
            // Button background and text follow the status, and the edit label's background color
            // matches it; status 3 hides the edit label instead of coloring it.
            case 1://已接单
                itemViewHolder.setBackgroundRes(R.id.bake_order_operate_tv, R.drawable.selector_blue_button_press_down_bg);
                itemViewHolder.setText(R.id.bake_order_operate_tv, context.getString(R.string.reservation_received));
                itemViewHolder.setBackgroundColorRes(R.id.edit_order_tv, R.color.color_main_bake_received);
                break;
            case 2://已完成
                itemViewHolder.setBackgroundRes(R.id.bake_order_operate_tv, R.drawable.selector_green_button_press_down_bg);
                itemViewHolder.setText(R.id.bake_order_operate_tv, context.getString(R.string.reservation_finish));
                itemViewHolder.setBackgroundColorRes(R.id.edit_order_tv, R.color.color_main_bake_finished);
                break;
            case 3://预约失效
                itemViewHolder.setBackgroundRes(R.id.bake_order_operate_tv, R.drawable.selector_gray_button_press_down_bg);
                itemViewHolder.setText(R.id.bake_order_operate_tv, context.getString(R.string.reservation_invalid));
                itemViewHolder.setVisibility(R.id.edit_order_tv, View.GONE);
                break;
            case 0://新订单，未接单
                itemViewHolder.setBackgroundRes(R.id.bake_order_operate_tv, R.drawable.selector_dark_bule_button_press_down_bg);
                itemViewHolder.setText(R.id.bake_order_operate_tv, context.getString(R.string.order_btn_receive));
                itemViewHolder.setBackgroundColorRes(R.id.edit_order_tv, R.color.color_main_bake_new);
                break;
        }
    }

    /**
     * Swaps in a freshly fetched list rather than editing the current one, then redraws every row;
     * filterType decides which query supplies the list.
     */
    public void reload() {
        List<KitchenOrder> filterOrders;
        if (filterType == 0x42) {
            filterOrders = AppState.orderManager.getAllOrders();
        } else {
            filterOrders = AppState.orderManager.getOrdersByOperatingStatus(filterType);
        }
        this.orders = filterOrders;
        this.notifyDataSetChanged();
    }

    /**
     * Only stores the filter; the displayed list changes at the next reload.
     */
    public void setFilterType(int pType) {
        filterType = pType;
    }

}
