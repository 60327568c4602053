/*
 * Binds WelcomeActivity's views for ButterKnife. bind looks up each of the ten views by id, casts
 * it to the field's type and assigns it, and gives the four run-type containers a debouncing click
 * listener that forwards to onViewClicked. unbind nulls the same ten fields so the activity stops
 * holding its views. The fields are assigned directly, so they must stay non-private in the same
 * package.
 */
package com.torvovan.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torvovan.process.R;

public class WelcomeActivity$$ViewBinder<T extends WelcomeActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * findRequiredView throws when an id is missing from the inflated layout, and the quoted text
     * names the field (and method) in that error. The layout must therefore contain all ten ids
     * before bind runs.
     */
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.welcome_iv, "field 'welcomeIv'");
        target.welcomeIv = finder.castView(view, R.id.welcome_iv, "field 'welcomeIv'");
        view = finder.findRequiredView(source, R.id.kds_run_type_iv, "field 'kdsRunTypeIv'");
        target.kdsRunTypeIv = finder.castView(view, R.id.kds_run_type_iv, "field 'kdsRunTypeIv'");
        view = finder.findRequiredView(source, R.id.kds_run_type_ll, "field 'kdsRunTypeLl' and method 'onViewClicked'");
        target.kdsRunTypeLl = finder.castView(view, R.id.kds_run_type_ll, "field 'kdsRunTypeLl'");
        // DebouncingOnClickListener drops a second click that arrives before the first has been
        // handled, so one tap cannot start two activities. Each of the four containers gets its
        // own listener with the same forwarding.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.ads_run_type_iv, "field 'adsRunTypeIv'");
        target.adsRunTypeIv = finder.castView(view, R.id.ads_run_type_iv, "field 'adsRunTypeIv'");
        view = finder.findRequiredView(source, R.id.ads_run_type_ll, "field 'adsRunTypeLl' and method 'onViewClicked'");
        target.adsRunTypeLl = finder.castView(view, R.id.ads_run_type_ll, "field 'adsRunTypeLl'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_run_type_iv, "field 'tvRunTypeIv'");
        target.tvRunTypeIv = finder.castView(view, R.id.tv_run_type_iv, "field 'tvRunTypeIv'");
        view = finder.findRequiredView(source, R.id.tv_run_type_ll, "field 'tvRunTypeLl' and method 'onViewClicked'");
        target.tvRunTypeLl = finder.castView(view, R.id.tv_run_type_ll, "field 'tvRunTypeLl'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.menu_run_type_iv, "field 'menuRunTypeIv'");
        target.menuRunTypeIv = finder.castView(view, R.id.menu_run_type_iv, "field 'menuRunTypeIv'");
        view = finder.findRequiredView(source, R.id.menu_run_type_ll, "field 'menuRunTypeLl' and method 'onViewClicked'");
        target.menuRunTypeLl = finder.castView(view, R.id.menu_run_type_ll, "field 'menuRunTypeLl'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The selector container gets no click handler; it is bound only so the activity can show
        // or hide it.
        view = finder.findRequiredView(source, R.id.run_type_select_ll, "field 'runTypeSelectLl'");
        target.runTypeSelectLl = finder.castView(view, R.id.run_type_select_ll, "field 'runTypeSelectLl'");
    }

    /**
     * Must clear exactly the fields that bind assigns, so any field added to bind needs a matching
     * line here.
     */
    @Override
    public void unbind(T target) {
        target.welcomeIv = null;
        target.kdsRunTypeIv = null;
        target.kdsRunTypeLl = null;
        target.adsRunTypeIv = null;
        target.adsRunTypeLl = null;
        target.tvRunTypeIv = null;
        target.tvRunTypeLl = null;
        target.menuRunTypeIv = null;
        target.menuRunTypeLl = null;
        target.runTypeSelectLl = null;
    }
}
