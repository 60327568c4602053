/*
 * Binds the dialog's six layout views to its fields and sends clicks on four of them to its single
 * onClick handler. bind must run after the content view is set, because every view is looked up by
 * id from the source.
 */
package com.torvovan.process.view.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torvovan.process.R;

public class DialogEditWorkSheetItem$$ViewBinder<T extends DialogEditWorkSheetItem> implements ButterKnife.ViewBinder<T> {
    /**
     * Each findRequiredView fails with an error naming the field if the id is missing from the
     * layout. castView then casts to the field's type. Views that take clicks are kept in the
     * local variable so one lookup serves both the field and the listener.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.commit_btn, "field 'commitBtn' and method 'onClick'");
        target.commitBtn = (Button) finder.castView(view, R.id.commit_btn, "field 'commitBtn'");
        // DebouncingOnClickListener drops repeat clicks that arrive before the previous one is
        // processed, so a double tap on commit cannot send two submissions.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.cancel_btn, "field 'cancelBtn' and method 'onClick'");
        target.cancelBtn = (Button) finder.castView(view, R.id.cancel_btn, "field 'cancelBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The list view and the title get only a field and no listener.
        target.itemLv = (ListView) finder.castView((View) finder.findRequiredView(source, R.id.item_lv, "field 'itemLv'"), R.id.item_lv, "field 'itemLv'");
        view = (View) finder.findRequiredView(source, R.id.add_tv, "field 'addTv' and method 'onClick'");
        target.addTv = (TextView) finder.castView(view, R.id.add_tv, "field 'addTv'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.titleTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.title_tv, "field 'titleTv'"), R.id.title_tv, "field 'titleTv'");
        view = (View) finder.findRequiredView(source, R.id.bom_tv, "field 'bomTv' and method 'onClick'");
        target.bomTv = (TextView) finder.castView(view, R.id.bom_tv, "field 'bomTv'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Clears only the field references; the click listeners stay on the views.
     */
    @Override
    public void unbind(T target) {
        target.commitBtn = null;
        target.cancelBtn = null;
        target.itemLv = null;
        target.addTv = null;
        target.titleTv = null;
        target.bomTv = null;
    }
}
