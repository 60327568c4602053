/*
 * Binds the settings activity's views for ButterKnife. bind looks up each required view in the
 * source by id and stores it in the matching field of the target. For the three tabs and the
 * return view it attaches a DebouncingOnClickListener that forwards to onViewClicked. unbind
 * clears the four stored fields so the activity drops its view references; the return view is
 * never stored, so there is nothing to clear for it.
 */
package com.torvovan.v2.view.setting;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torvovan.process.R;

public class SettingActivity$$ViewBinder<T extends SettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the id is missing, so every id here
    // must exist in the activity's layout.
    view = finder.findRequiredView(source, R.id.general_settings_tv, "field 'generalSettingsTv' and method 'onViewClicked'");
    target.generalSettingsTv = finder.castView(view, R.id.general_settings_tv, "field 'generalSettingsTv'");
    // The listener passes the clicked view on, and the activity tells the tabs apart by that
    // view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.scale_settings_tv, "field 'scaleSettingsTv' and method 'onViewClicked'");
    target.scaleSettingsTv = finder.castView(view, R.id.scale_settings_tv, "field 'scaleSettingsTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.about_setting_tv, "field 'aboutSettingTv' and method 'onViewClicked'");
    target.aboutSettingTv = finder.castView(view, R.id.about_setting_tv, "field 'aboutSettingTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    target.settingMenuLl = finder.castView(finder.findRequiredView(source, R.id.setting_menu_ll, "field 'settingMenuLl'"), R.id.setting_menu_ll, "field 'settingMenuLl'");
    view = finder.findRequiredView(source, R.id.return_tv, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.generalSettingsTv = null;
    target.scaleSettingsTv = null;
    target.aboutSettingTv = null;
    target.settingMenuLl = null;
  }
}
