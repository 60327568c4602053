/*
 * Looks up each view of the dialog_picking layout and stores it in DialogPicking's fields, and
 * routes clicks on four of those views to the single onViewClicked handler. unbind nulls the
 * fields again, so the dialog stops holding the views.
 */
package com.torvovan.process.view.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torvovan.process.R;

public class DialogPicking$$ViewBinder<T extends DialogPicking>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView throws when the id is not found in the inflated layout, so every id
        // used here must exist in dialog_picking. The quoted text is used only in that failure's
        // message.
        target.ctgLv = (ListView) finder.castView((View) finder.findRequiredView(source, R.id.ctg_lv, "field 'ctgLv'"), R.id.ctg_lv, "field 'ctgLv'");
        target.itemLv = (ListView) finder.castView((View) finder.findRequiredView(source, R.id.item_lv, "field 'itemLv'"), R.id.item_lv, "field 'itemLv'");
        View view = (View) finder.findRequiredView(source, R.id.finish_btn, "field 'finishBtn' and method 'onViewClicked'");
        target.finishBtn = (Button) finder.castView(view, R.id.finish_btn, "field 'finishBtn'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        view = (View) finder.findRequiredView(source, R.id.create_picking_order_btn, "field 'createPickingOrderBtn' and method 'onViewClicked'");
        target.createPickingOrderBtn = (Button) finder.castView(view, R.id.create_picking_order_btn, "field 'createPickingOrderBtn'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        view = (View) finder.findRequiredView(source, R.id.return_tv, "field 'returnTv' and method 'onViewClicked'");
        target.returnTv = (TextView) finder.castView(view, R.id.return_tv, "field 'returnTv'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        target.createPickingPanelLl = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.create_picking_panel_ll, "field 'createPickingPanelLl'"), R.id.create_picking_panel_ll, "field 'createPickingPanelLl'");
        target.warehouseTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.warehouse_tv, "field 'warehouseTv'"), R.id.warehouse_tv, "field 'warehouseTv'");
        target.delLl = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.del_ll, "field 'delLl'"), R.id.del_ll, "field 'delLl'");
        // select_product_btn has no field; it only gets the shared click handler, which tells the
        // buttons apart by view id.
        view = (View) finder.findRequiredView(source, R.id.select_product_btn, "method 'onViewClicked'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * Only the fields are cleared; the click listeners stay on the views.
     */
    @Override
    public void unbind(T target) {
        target.ctgLv = null;
        target.itemLv = null;
        target.finishBtn = null;
        target.createPickingOrderBtn = null;
        target.returnTv = null;
        target.createPickingPanelLl = null;
        target.warehouseTv = null;
        target.delLl = null;
    }
}
