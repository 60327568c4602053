/*
 * Connects the five view fields of DialogEditWorkSheetItem to views in its layout by id, and
 * routes clicks on the commit, cancel and add views to the dialog's single onClick method. unbind
 * clears those fields again.
 */
package com.valririo.process.view.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torvovan.process.R;

public class DialogEditWorkSheetItem$$ViewBinder<T extends DialogEditWorkSheetItem> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws if the id is missing from the layout; the quoted text names the
        // field and method in that error.
        view = (View) finder.findRequiredView(source, R.id.commit_btn, "field 'commitBtn' and method 'onClick'");
        target.commitBtn = (Button) finder.castView(view, R.id.commit_btn, "field 'commitBtn'");
        // The debouncing listener drops a second click that arrives before the first has been
        // handled, so a quick double tap runs onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.cancel_btn, "field 'cancelBtn' and method 'onClick'");
        target.cancelBtn = (Button) finder.castView(view, R.id.cancel_btn, "field 'cancelBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The list and the title are only looked up here and get no click listener.
        target.itemLv = (ListView) finder.castView((View) finder.findRequiredView(source, R.id.item_lv, "field 'itemLv'"), R.id.item_lv, "field 'itemLv'");
        view = (View) finder.findRequiredView(source, R.id.add_tv, "field 'addTv' and method 'onClick'");
        target.addTv = (TextView) finder.castView(view, R.id.add_tv, "field 'addTv'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.titleTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.title_tv, "field 'titleTv'"), R.id.title_tv, "field 'titleTv'");
    }

    @Override
    public void unbind(T target) {
        // After unbind the target holds no views; touching these fields after this point hits
        // null.
        target.commitBtn = null;
        target.cancelBtn = null;
        target.itemLv = null;
        target.addTv = null;
        target.titleTv = null;
    }
}
