/*
 * Wires the edit-work-sheet dialog's six view fields to its layout and routes clicks on the
 * commit, cancel, add and BOM views to the dialog's single onClick, which tells them apart by view
 * id. bind must run after the layout is set, because every lookup is required. unbind clears the
 * same six fields.
 */
package com.torvovan.v2.view.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torvovan.process.R;

public class DialogEditWorkSheetItem$$ViewBinder<T extends com.torvovan.v2.view.dialog.DialogEditWorkSheetItem> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The located view is kept in the local so it can be cast into the field and then given a
        // click listener. findRequiredView fails with the quoted description when the layout lacks
        // the id.
        view = (View) finder.findRequiredView(source, R.id.commit_btn, "field 'commitBtn' and method 'onClick'");
        target.commitBtn = (Button) finder.castView(view, R.id.commit_btn, "field 'commitBtn'");
        // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
        // on commit does not fire onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.cancel_btn, "field 'cancelBtn' and method 'onClick'");
        target.cancelBtn = (Button) finder.castView(view, R.id.cancel_btn, "field 'cancelBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        // The list and title take no clicks, so they are cast straight into their fields without
        // keeping the view.
        target.itemLv = (ListView) finder.castView((View) finder.findRequiredView(source, R.id.item_lv, "field 'itemLv'"), R.id.item_lv, "field 'itemLv'");
        view = (View) finder.findRequiredView(source, R.id.add_tv, "field 'addTv' and method 'onClick'");
        target.addTv = (TextView) finder.castView(view, R.id.add_tv, "field 'addTv'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        target.titleTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.title_tv, "field 'titleTv'"), R.id.title_tv, "field 'titleTv'");
        view = (View) finder.findRequiredView(source, R.id.bom_tv, "field 'bomTv' and method 'onClick'");
        target.bomTv = (TextView) finder.castView(view, R.id.bom_tv, "field 'bomTv'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the fields are cleared; the listeners set in bind stay on the views.
        target.commitBtn = null;
        target.cancelBtn = null;
        target.itemLv = null;
        target.addTv = null;
        target.titleTv = null;
        target.bomTv = null;
    }
}
