/*
 * Connects a DialogShowProductImg to its layout for ButterKnife. bind looks up each view by
 * resource id in the source, casts it to the type of the target's field and stores it there. It
 * also hooks both the save and the close view to the target's onClick. unbind clears those same
 * fields so the dialog no longer holds its views.
 */
package com.torvovan.view.dialog;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torvovan.process.R;

public class DialogShowProductImg$$ViewBinder<T extends DialogShowProductImg> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the id is absent from the source, and the quoted string
        // names the field in that error; castView fails in the same way when the view's type does
        // not match the field.
        view = finder.findRequiredView(source, R.id.title_tv, "field 'titleTv'");
        target.titleTv = finder.castView(view, R.id.title_tv, "field 'titleTv'");
        view = finder.findRequiredView(source, R.id.img_iv, "field 'imgIv'");
        target.imgIv = finder.castView(view, R.id.img_iv, "field 'imgIv'");
        view = finder.findRequiredView(source, R.id.image_small_rv, "field 'imageSmallRv'");
        target.imageSmallRv = finder.castView(view, R.id.image_small_rv, "field 'imageSmallRv'");
        view = finder.findRequiredView(source, R.id.bake_order_get_time_tv, "field 'bakeOrderGetTimeTv'");
        target.bakeOrderGetTimeTv = finder.castView(view, R.id.bake_order_get_time_tv, "field 'bakeOrderGetTimeTv'");
        view = finder.findRequiredView(source, R.id.bake_product_tv, "field 'productNameTv'");
        target.productNameTv = finder.castView(view, R.id.bake_product_tv, "field 'productNameTv'");
        view = finder.findRequiredView(source, R.id.product_remark_tv, "field 'productRemarkTv'");
        target.productRemarkTv = finder.castView(view, R.id.product_remark_tv, "field 'productRemarkTv'");
        view = finder.findRequiredView(source, R.id.bake_customer_tel_tv, "field 'customerTelTv'");
        target.customerTelTv = finder.castView(view, R.id.bake_customer_tel_tv, "field 'customerTelTv'");
        view = finder.findRequiredView(source, R.id.pickup_address_tv, "field 'pickupAddressTv'");
        target.pickupAddressTv = finder.castView(view, R.id.pickup_address_tv, "field 'pickupAddressTv'");
        view = finder.findRequiredView(source, R.id.bake_remark_tv, "field 'bakeRemarkTv'");
        target.bakeRemarkTv = finder.castView(view, R.id.bake_remark_tv, "field 'bakeRemarkTv'");
        view = finder.findRequiredView(source, R.id.bake_order_store_tv, "field 'bakeOrderStoreTv'");
        target.bakeOrderStoreTv = finder.castView(view, R.id.bake_order_store_tv, "field 'bakeOrderStoreTv'");
        view = finder.findRequiredView(source, R.id.order_date_time_tv, "field 'orderDateTimeTv'");
        target.orderDateTimeTv = finder.castView(view, R.id.order_date_time_tv, "field 'orderDateTimeTv'");
        view = finder.findRequiredView(source, R.id.bake_amount_tv, "field 'amountTv'");
        target.amountTv = finder.castView(view, R.id.bake_amount_tv, "field 'amountTv'");
        view = finder.findRequiredView(source, R.id.main_content_ll, "field 'mainContentLl'");
        target.mainContentLl = finder.castView(view, R.id.main_content_ll, "field 'mainContentLl'");
        // This view fills a field and also triggers a click handler, which is why its lookup
        // message names both.
        view = finder.findRequiredView(source, R.id.save_by_img_tv, "field 'saveByImgTv' and method 'onClick'");
        target.saveByImgTv = finder.castView(view, R.id.save_by_img_tv, "field 'saveByImgTv'");
        // DebouncingOnClickListener ignores further clicks until the main thread has run its
        // pending work, so a quick double tap on save does not start two captures.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.close_iv, "field 'closeIv' and method 'onClick'");
        target.closeIv = finder.castView(view, R.id.close_iv, "field 'closeIv'");
        // The close view gets its own listener instance, but both listeners call the same onClick,
        // which tells the two views apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.titleTv = null;
        target.imgIv = null;
        target.imageSmallRv = null;
        target.bakeOrderGetTimeTv = null;
        target.productNameTv = null;
        target.productRemarkTv = null;
        target.customerTelTv = null;
        target.pickupAddressTv = null;
        target.bakeRemarkTv = null;
        target.bakeOrderStoreTv = null;
        target.orderDateTimeTv = null;
        target.amountTv = null;
        target.mainContentLl = null;
        target.saveByImgTv = null;
        target.closeIv = null;
    }
}
