/*
 * Looks up each widget of the work sheet screen in the given source through the ButterKnife
 * finder, casts it and stores it in the matching fragment field. It also attaches a click listener
 * to the three filter rows that forwards to the fragment's onViewClicked, and unbind undoes the
 * field assignments.
 */
package com.valririo.process.view.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torvovan.process.R;

/**
 * The type bound lets bind and unbind write the fragment's package-visible view fields directly,
 * for the fragment or any subclass.
 */
public class WorkSheetFragment$$ViewBinder<T extends WorkSheetFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // The description string is what the finder reports if the id is missing from the source
        // or the view has the wrong type.
        target.orderCategoryTv = (TextView) finder.castView(finder.findRequiredView(source, R.id.order_category_tv, "field 'orderCategoryTv'"), R.id.order_category_tv, "field 'orderCategoryTv'");
        View view1 = finder.findRequiredView(source, R.id.order_category_ll, "field 'orderCategoryLl' and method 'onViewClicked'");
        target.orderCategoryLl = (LinearLayout) finder.castView(view1, R.id.order_category_ll, "field 'orderCategoryLl'");
        // The debouncing listener drops taps that arrive before an earlier tap has been handled,
        // so a quick double tap opens one popup rather than two.
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // All three rows share this handler, which picks the popup by the clicked view's
                // id.
                target.onViewClicked(v);
            }
        });
        target.orderNoTv = (TextView) finder.castView(finder.findRequiredView(source, R.id.order_no_tv, "field 'orderNoTv'"), R.id.order_no_tv, "field 'orderNoTv'");
        View view2 = finder.findRequiredView(source, R.id.order_no_ll, "field 'orderNoLl' and method 'onViewClicked'");
        target.orderNoLl = (LinearLayout) finder.castView(view2, R.id.order_no_ll, "field 'orderNoLl'");
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.orderDateTv = (TextView) finder.castView(finder.findRequiredView(source, R.id.order_date_tv, "field 'orderDateTv'"), R.id.order_date_tv, "field 'orderDateTv'");
        View view3 = finder.findRequiredView(source, R.id.order_date_ll, "field 'orderDateLl' and method 'onViewClicked'");
        target.orderDateLl = (LinearLayout) finder.castView(view3, R.id.order_date_ll, "field 'orderDateLl'");
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.searchEt = (EditText) finder.castView(finder.findRequiredView(source, R.id.search_et, "field 'searchEt'"), R.id.search_et, "field 'searchEt'");
        target.orderRv = (RecyclerView) finder.castView(finder.findRequiredView(source, R.id.order_rv, "field 'orderRv'"), R.id.order_rv, "field 'orderRv'");
    }

    @Override
    public void unbind(T target) {
        target.orderCategoryTv = null;
        target.orderCategoryLl = null;
        target.orderNoTv = null;
        target.orderNoLl = null;
        target.orderDateTv = null;
        target.orderDateLl = null;
        target.searchEt = null;
        target.orderRv = null;
    }
}
