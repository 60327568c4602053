/*
 * Binds the settings activity's views. Each required view is found by its id and cast into the
 * matching field of the target. Each of the eight menu text views also gets a ButterKnife
 * DebouncingOnClickListener that sends every click to target.onViewClicked, which tells the items
 * apart by view id. The two layout containers are stored in fields only. unbind sets the same ten
 * fields back to null.
 */
package com.torvovan.view.activity.setting;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torvovan.process.R;

public class SettingActivity$$ViewBinder<T extends SettingActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * The single local view is reassigned for each lookup, so each setOnClickListener must come
     * right after its own findRequiredView and before the next lookup replaces view.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws with this description if the layout lacks the id, so a missing
        // menu item fails at bind time rather than later as a null field.
        view = finder.findRequiredView(source, R.id.general_settings_tv, "field 'generalSettingsTv' and method 'onViewClicked'");
        // castView casts to the field's declared type, here TextView, and reports this description
        // if the view has another type.
        target.generalSettingsTv = finder.castView(view, R.id.general_settings_tv, "field 'generalSettingsTv'");
        // target is final so the anonymous listener can capture it; the call to onViewClicked
        // happens at click time, not at bind time.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.about_setting_tv, "field 'aboutSettingTv' and method 'onViewClicked'");
        target.aboutSettingTv = finder.castView(view, R.id.about_setting_tv, "field 'aboutSettingTv'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The menu container and the content frame take no click handler; the activity later makes
        // settingMenuLl visible and animates it.
        view = finder.findRequiredView(source, R.id.setting_menu_ll, "field 'settingMenuLl'");
        target.settingMenuLl = finder.castView(view, R.id.setting_menu_ll, "field 'settingMenuLl'");
        view = finder.findRequiredView(source, R.id.main_content_ll, "field 'mainContentLl'");
        target.mainContentLl = finder.castView(view, R.id.main_content_ll, "field 'mainContentLl'");
        view = finder.findRequiredView(source, R.id.operation_model_tv, "field 'operationModelTv' and method 'onViewClicked'");
        target.operationModelTv = finder.castView(view, R.id.operation_model_tv, "field 'operationModelTv'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ads_kds_setting_tv, "field 'adsKdsSettingTv' and method 'onViewClicked'");
        target.adsKdsSettingTv = finder.castView(view, R.id.ads_kds_setting_tv, "field 'adsKdsSettingTv'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.kds_share_setting_tv, "field 'kdsShareSettingTv' and method 'onViewClicked'");
        target.kdsShareSettingTv = finder.castView(view, R.id.kds_share_setting_tv, "field 'kdsShareSettingTv'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.call_setting_tv, "field 'callSettingTv' and method 'onViewClicked'");
        target.callSettingTv = finder.castView(view, R.id.call_setting_tv, "field 'callSettingTv'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ad_setting_tv, "field 'adSettingTv' and method 'onViewClicked'");
        target.adSettingTv = finder.castView(view, R.id.ad_setting_tv, "field 'adSettingTv'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.deploy_setting_tv, "field 'deploySettingTv' and method 'onViewClicked'");
        target.deploySettingTv = finder.castView(view, R.id.deploy_setting_tv, "field 'deploySettingTv'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * Clears each of the ten fields that bind assigned, in the same set, so the activity keeps no
     * view references after unbinding.
     */
    @Override public void unbind(T target) {
        target.generalSettingsTv = null;
        target.aboutSettingTv = null;
        target.settingMenuLl = null;
        target.mainContentLl = null;
        target.operationModelTv = null;
        target.adsKdsSettingTv = null;
        target.kdsShareSettingTv = null;
        target.callSettingTv = null;
        target.adSettingTv = null;
        target.deploySettingTv = null;
    }
}
