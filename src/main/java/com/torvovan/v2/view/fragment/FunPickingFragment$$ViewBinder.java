/*
 * Connects a FunPickingFragment's five view fields to the views with matching ids inside source.
 * Clicks on the date row and on the add button go to the fragment's one onViewClicked handler,
 * which tells them apart by id, and unbind sets the same five fields back to null.
 */
package com.torvovan.v2.view.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torvovan.process.R;

public class FunPickingFragment$$ViewBinder<T extends FunPickingFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws when an id is missing from source, so every id here must exist
        // in the layout the fragment binds.
        view = finder.findRequiredView(source, R.id.date_tv, "field 'dateTv'");
        target.dateTv = finder.castView(view, R.id.date_tv, "field 'dateTv'");
        view = finder.findRequiredView(source, R.id.date_ll, "field 'dateLl' and method 'onViewClicked'");
        target.dateLl = finder.castView(view, R.id.date_ll, "field 'dateLl'");
        // A debouncing listener drops a tap that follows another too quickly, so a double tap
        // opens one date picker, not two.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = finder.findRequiredView(source, R.id.order_rv, "field 'orderRv'");
        target.orderRv = finder.castView(view, R.id.order_rv, "field 'orderRv'");
        view = finder.findRequiredView(source, R.id.date_str_tv, "field 'dateStrTv'");
        target.dateStrTv = finder.castView(view, R.id.date_str_tv, "field 'dateStrTv'");
        view = finder.findRequiredView(source, R.id.add_tv, "field 'addTv' and method 'onViewClicked'");
        target.addTv = finder.castView(view, R.id.add_tv, "field 'addTv'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.dateTv = null;
        target.dateLl = null;
        target.orderRv = null;
        target.dateStrTv = null;
        target.addTv = null;
    }
}
