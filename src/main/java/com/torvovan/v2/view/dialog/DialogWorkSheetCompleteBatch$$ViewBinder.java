/*
 * Connects the complete-batch dialog to its layout. bind looks up the title, the commit and cancel
 * buttons and the list view in the source and stores them in the target's fields. It sends clicks
 * on commit, cancel, add-batch and select-batch to the target's single onClick, which tells them
 * apart by view id. unbind clears the stored view fields again.
 */
package com.torvovan.v2.view.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torvovan.process.R;

/**
 * <li>work_sheet_complete_batch bind</li>
 */
public class DialogWorkSheetCompleteBatch$$ViewBinder<T extends DialogWorkSheetCompleteBatch> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Each view is required; the field name given is the description used if the view is not
        // found.
        target.titleTv = finder.castView(finder.findRequiredView(source, R.id.title_tv, "field 'titleTv'"), R.id.title_tv, "field 'titleTv'");
        View view;
        view = finder.findRequiredView(source, R.id.commit_btn, "field 'commitBtn' and method 'onClick'");
        target.commitBtn = finder.castView(view, R.id.commit_btn, "field 'commitBtn'");
        // DebouncingOnClickListener ignores clicks that follow one another in quick succession, so
        // a double tap on commit does not run the commit twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = finder.findRequiredView(source, R.id.cancel_btn, "field 'cancelBtn' and method 'onClick'");
        target.cancelBtn = finder.castView(view, R.id.cancel_btn, "field 'cancelBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.itemLv = finder.castView(finder.findRequiredView(source, R.id.item_lv, "field 'itemLv'"), R.id.item_lv, "field 'itemLv'");
        // The add and select buttons only get a click handler; no field holds them.
        view = finder.findRequiredView(source, R.id.add_batch_btn, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = finder.findRequiredView(source, R.id.select_batch_btn, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the four view fields are cleared; the click listeners stay attached to the views.
        target.titleTv = null;
        target.commitBtn = null;
        target.cancelBtn = null;
        target.itemLv = null;
    }
}
