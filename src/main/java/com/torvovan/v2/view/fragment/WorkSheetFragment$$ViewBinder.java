/*
 * Finds eight views that WorkSheetFragment uses by id and stores them in its fields. It wires the
 * category, order-number and date containers to the fragment's onViewClicked through debouncing
 * click listeners. unbind later clears all eight fields.
 */
package com.torvovan.v2.view.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torvovan.process.R;

public class WorkSheetFragment$$ViewBinder<T extends WorkSheetFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.orderCategoryTv = finder.castView((View) finder.findRequiredView(source, R.id.order_category_tv, "field 'orderCategoryTv'"), R.id.order_category_tv, "field 'orderCategoryTv'");
    // The local view is reused for each clickable container. Its lookup message names both the
    // field and the click method that depend on it.
    View view = finder.findRequiredView(source, R.id.order_category_ll, "field 'orderCategoryLl' and method 'onViewClicked'");
    target.orderCategoryLl = finder.castView(view, R.id.order_category_ll, "field 'orderCategoryLl'");
    // DebouncingOnClickListener ignores a click that arrives while a previous one is still being
    // handled, so a double tap does not open the filter popup twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Passes the clicked view itself, which onViewClicked tells apart by id.
        target.onViewClicked(clicked);
      }
    });
    target.orderNoTv = finder.castView((View) finder.findRequiredView(source, R.id.order_no_tv, "field 'orderNoTv'"), R.id.order_no_tv, "field 'orderNoTv'");
    view = finder.findRequiredView(source, R.id.order_no_ll, "field 'orderNoLl' and method 'onViewClicked'");
    target.orderNoLl = finder.castView(view, R.id.order_no_ll, "field 'orderNoLl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.orderDateTv = finder.castView((View) finder.findRequiredView(source, R.id.order_date_tv, "field 'orderDateTv'"), R.id.order_date_tv, "field 'orderDateTv'");
    view = finder.findRequiredView(source, R.id.order_date_ll, "field 'orderDateLl' and method 'onViewClicked'");
    target.orderDateLl = finder.castView(view, R.id.order_date_ll, "field 'orderDateLl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.searchEt = finder.castView((View) finder.findRequiredView(source, R.id.search_et, "field 'searchEt'"), R.id.search_et, "field 'searchEt'");
    // The search field and list get no listeners here; the fragment attaches its own text watcher
    // and adapter.
    target.orderRv = finder.castView((View) finder.findRequiredView(source, R.id.order_rv, "field 'orderRv'"), R.id.order_rv, "field 'orderRv'");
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
