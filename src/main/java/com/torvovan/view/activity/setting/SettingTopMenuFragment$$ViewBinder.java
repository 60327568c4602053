/*
 * Binds the top menu's three text views to their fields. Each view's clicks go through a
 * ButterKnife DebouncingOnClickListener to target.onViewClicked, which branches on the view id.
 * unbind clears the three fields again.
 */
package com.torvovan.view.activity.setting;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torvovan.process.R;

public class SettingTopMenuFragment$$ViewBinder<T extends SettingTopMenuFragment> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // If return_tv, date_clear_tv or local_ip_str_tv is missing from the inflated layout,
        // findRequiredView throws with this description when the fragment binds.
        view = finder.findRequiredView(source, R.id.return_tv, "field 'returnTv' and method 'onViewClicked'");
        target.returnTv = finder.castView(view, R.id.return_tv, "field 'returnTv'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.date_clear_tv, "field 'dateClearTv' and method 'onViewClicked'");
        target.dateClearTv = finder.castView(view, R.id.date_clear_tv, "field 'dateClearTv'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.local_ip_str_tv, "field 'localIpStrTv' and method 'onViewClicked'");
        target.localIpStrTv = finder.castView(view, R.id.local_ip_str_tv, "field 'localIpStrTv'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * Runs when the fragment calls ButterKnife.unbind in onDestroyView, so the fields are null
     * from view destruction until the next bind.
     */
    @Override public void unbind(T target) {
        target.returnTv = null;
        target.dateClearTv = null;
        target.localIpStrTv = null;
    }
}
