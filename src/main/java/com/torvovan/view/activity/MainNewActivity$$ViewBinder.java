/*
 * Binds the views of a MainNewActivity to its fields and to its single click handler. bind looks
 * up each id in source through the Finder, casts the result into the matching field on target, and
 * gives every clickable view a DebouncingOnClickListener that forwards to target.onViewClicked.
 * unbind later sets the same fields back to null. Every lookup is required, so bind can only
 * succeed once a layout containing all these ids is in place.
 */
package com.torvovan.view.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torvovan.process.R;

/**
 * The type parameter lets one binder serve MainNewActivity and its subclasses. It writes the
 * activity's package-private fields directly, which only works because both classes are in the
 * same package.
 */
public class MainNewActivity$$ViewBinder<T extends MainNewActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // view is reused for each clickable id, so the same found View both fills the field and
        // receives the listener.
        View view;
        // findRequiredView throws when the id is absent and puts this description in the message,
        // instead of leaving the field null. The text names both the field and the method because
        // this view is used for both.
        view = finder.findRequiredView(source, R.id.run_type_str_tv, "field 'runTypeStrTv' and method 'onViewClicked'");
        // castView converts the found View to the field's declared type. A type mismatch in the
        // layout fails here, and the error names the field.
        target.runTypeStrTv = finder.castView(view, R.id.run_type_str_tv, "field 'runTypeStrTv'");
        // ButterKnife's debouncing listener drops a click that arrives before the previous one has
        // been handled and re-enabled on the main thread. That gate is shared by all such
        // listeners, so two near-simultaneous taps on different bound views run only one handler.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Each listener below forwards to the same onViewClicked, which decides what to do
                // from v.getId().
                target.onViewClicked(v);
            }
        });
        // Views with no click handling are found and cast in a single expression, and no listener
        // is attached.
        target.productCountTv = finder.castView(finder.findRequiredView(source, R.id.product_count_tv, "field 'productCountTv'"), R.id.product_count_tv, "field 'productCountTv'");
        // The three order-type labels and order_to_the_store_tv all go to onViewClicked, which
        // maps each id to its own filter code.
        view = finder.findRequiredView(source, R.id.order_type_all_tv, "field 'orderTypeAllTv' and method 'onViewClicked'");
        target.orderTypeAllTv = finder.castView(view, R.id.order_type_all_tv, "field 'orderTypeAllTv'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.order_type_store_tv, "field 'orderTypeStoreTv' and method 'onViewClicked'");
        target.orderTypeStoreTv = finder.castView(view, R.id.order_type_store_tv, "field 'orderTypeStoreTv'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.order_type_take_out_tv, "field 'orderTypeTakeOutTv' and method 'onViewClicked'");
        target.orderTypeTakeOutTv = finder.castView(view, R.id.order_type_take_out_tv, "field 'orderTypeTakeOutTv'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.orderTypeLl = finder.castView(finder.findRequiredView(source, R.id.order_type_ll, "field 'orderTypeLl'"), R.id.order_type_ll, "field 'orderTypeLl'");
        target.orderTypeBarIv = finder.castView(finder.findRequiredView(source, R.id.order_type_bar_iv, "field 'orderTypeBarIv'"), R.id.order_type_bar_iv, "field 'orderTypeBarIv'");
        target.orderTypeSelectTv = finder.castView(finder.findRequiredView(source, R.id.order_type_select_tv, "field 'orderTypeSelectTv'"), R.id.order_type_select_tv, "field 'orderTypeSelectTv'");
        view = finder.findRequiredView(source, R.id.order_to_the_store_tv, "field 'orderToTheStoreTv' and method 'onViewClicked'");
        target.orderToTheStoreTv = finder.castView(view, R.id.order_to_the_store_tv, "field 'orderToTheStoreTv'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Clicks on the sales-statistics and account icons are checked against the stored login
        // account inside onViewClicked.
        view = finder.findRequiredView(source, R.id.sales_statistics_iv, "field 'salesStatisticsIv' and method 'onViewClicked'");
        target.salesStatisticsIv = finder.castView(view, R.id.sales_statistics_iv, "field 'salesStatisticsIv'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.account_iv, "field 'accountIv' and method 'onViewClicked'");
        target.accountIv = finder.castView(view, R.id.account_iv, "field 'accountIv'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // order_type_bar_ll opens or closes the order-type dropdown through onViewClicked.
        view = finder.findRequiredView(source, R.id.order_type_bar_ll, "field 'orderTypeBarLl' and method 'onViewClicked'");
        target.orderTypeBarLl = finder.castView(view, R.id.order_type_bar_ll, "field 'orderTypeBarLl'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.countTv = finder.castView(finder.findRequiredView(source, R.id.count_tv, "field 'countTv'"), R.id.count_tv, "field 'countTv'");
        target.searchEt = finder.castView(finder.findRequiredView(source, R.id.search_et, "field 'searchEt'"), R.id.search_et, "field 'searchEt'");
        target.orderSearchLl = finder.castView(finder.findRequiredView(source, R.id.order_search_ll, "field 'orderSearchLl'"), R.id.order_search_ll, "field 'orderSearchLl'");
        target.orderRv = finder.castView(finder.findRequiredView(source, R.id.order_rv, "field 'orderRv'"), R.id.order_rv, "field 'orderRv'");
        // The shade_ll id is stored in a field named gvShadeLl, so error messages for this view
        // use that field name.
        view = finder.findRequiredView(source, R.id.shade_ll, "field 'gvShadeLl' and method 'onViewClicked'");
        target.gvShadeLl = finder.castView(view, R.id.shade_ll, "field 'gvShadeLl'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.latelyLl = finder.castView(finder.findRequiredView(source, R.id.lately_ll, "field 'latelyLl'"), R.id.lately_ll, "field 'latelyLl'");
        // show_sum_ll and close_sum_ll form a pair: onViewClicked makes one of them visible when
        // the other is tapped.
        view = finder.findRequiredView(source, R.id.show_sum_ll, "field 'showSumLl' and method 'onViewClicked'");
        target.showSumLl = finder.castView(view, R.id.show_sum_ll, "field 'showSumLl'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.close_sum_ll, "field 'closeSumLl' and method 'onViewClicked'");
        target.closeSumLl = finder.castView(view, R.id.close_sum_ll, "field 'closeSumLl'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.sumLl = finder.castView(finder.findRequiredView(source, R.id.sum_ll, "field 'sumLl'"), R.id.sum_ll, "field 'sumLl'");
        target.sumTaskProductLv = finder.castView(finder.findRequiredView(source, R.id.sum_task_product_lv, "field 'sumTaskProductLv'"), R.id.sum_task_product_lv, "field 'sumTaskProductLv'");
        // The last three ids get a click listener but no field, so unbind has nothing to clear for
        // them.
        view = finder.findRequiredView(source, R.id.lately_bar_ll, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.manual_call_iv, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.setting_iv, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    /**
     * Sets each of the 22 fields assigned in bind back to null. The listeners stay attached to the
     * views.
     */
    @Override
    public void unbind(T target) {
        target.runTypeStrTv = null;
        target.productCountTv = null;
        target.orderTypeAllTv = null;
        target.orderTypeStoreTv = null;
        target.orderTypeTakeOutTv = null;
        target.orderTypeLl = null;
        target.orderTypeBarIv = null;
        target.orderTypeSelectTv = null;
        target.orderToTheStoreTv = null;
        target.salesStatisticsIv = null;
        target.accountIv = null;
        target.orderTypeBarLl = null;
        target.countTv = null;
        target.searchEt = null;
        target.orderSearchLl = null;
        target.orderRv = null;
        target.gvShadeLl = null;
        target.latelyLl = null;
        target.showSumLl = null;
        target.closeSumLl = null;
        target.sumLl = null;
        target.sumTaskProductLv = null;
    }
}
