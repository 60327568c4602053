/*
 * Connects DialogCheck's layout views to its fields and sends clicks on the finish, save and
 * return views to onViewClicked, following ButterKnife's binder contract. bind runs from
 * ButterKnife.bind in onCreate, and unbind clears the fields.
 */
package com.torvovan.v2.view.dialog;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torvovan.process.R;

public class DialogCheck$$ViewBinder<T extends DialogCheck> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the given description if the id is not in the layout, so
        // every view named here must exist in dialog_check.
        view = finder.findRequiredView(source, R.id.ctg_lv, "field 'ctgLv'");
        target.ctgLv = finder.castView(view, R.id.ctg_lv, "field 'ctgLv'");
        view = finder.findRequiredView(source, R.id.item_lv, "field 'itemLv'");
        target.itemLv = finder.castView(view, R.id.item_lv, "field 'itemLv'");
        view = finder.findRequiredView(source, R.id.finish_btn, "field 'finishBtn' and method 'onViewClicked'");
        target.finishBtn = finder.castView(view, R.id.finish_btn, "field 'finishBtn'");
        // ButterKnife's DebouncingOnClickListener ignores a click that arrives while an earlier
        // click is still being debounced.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = finder.findRequiredView(source, R.id.save_btn, "field 'saveBtn' and method 'onViewClicked'");
        target.saveBtn = finder.castView(view, R.id.save_btn, "field 'saveBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // return_tv gets only a listener and no field, so unbind has nothing to clear for it.
        view = finder.findRequiredView(source, R.id.return_tv, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the fields are nulled; the listeners set in bind stay on the views.
        target.ctgLv = null;
        target.itemLv = null;
        target.finishBtn = null;
        target.saveBtn = null;
    }
}
