/*
 * Wires TvActivity's view fields and its click handling to the inflated layout for ButterKnife.
 * bind looks up each id in source, casts it into the matching field of target, and gives four
 * views a debouncing listener that forwards to target.onClick, which then switches on the clicked
 * view's id. unbind clears the same thirteen fields, so the target holds none of these views
 * afterwards.
 */
package com.torvovan.view.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torvovan.process.R;

public class TvActivity$$ViewBinder<T extends TvActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws if an id is missing from source, and the text argument names the field
   * or method in that error. A layout that drops any of these ids therefore fails here rather than
   * later through a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.shade_ll, "field 'shadeLl'");
    target.shadeLl = finder.castView(view, R.id.shade_ll, "field 'shadeLl'");
    view = finder.findRequiredView(source, R.id.operate_ll, "field 'operateLl'");
    target.operateLl = finder.castView(view, R.id.operate_ll, "field 'operateLl'");
    view = finder.findRequiredView(source, R.id.change_model_tv, "field 'changeModelTv' and method 'onClick'");
    target.changeModelTv = finder.castView(view, R.id.change_model_tv, "field 'changeModelTv'");
    // DebouncingOnClickListener ignores further clicks on the bound views until the main thread
    // re-enables it, so a quick double press does not run onClick twice in one frame.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.remove_ad_tv, "field 'removeAdTv' and method 'onClick'");
    target.removeAdTv = finder.castView(view, R.id.remove_ad_tv, "field 'removeAdTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ip_pop_tv, "field 'ipPopTv'");
    target.ipPopTv = finder.castView(view, R.id.ip_pop_tv, "field 'ipPopTv'");
    view = finder.findRequiredView(source, R.id.ok_btn, "field 'okBtn' and method 'onClick'");
    target.okBtn = finder.castView(view, R.id.ok_btn, "field 'okBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ip_address_ll, "field 'ipAddressLl'");
    target.ipAddressLl = finder.castView(view, R.id.ip_address_ll, "field 'ipAddressLl'");
    view = finder.findRequiredView(source, R.id.prepare_lv, "field 'prepareLv'");
    target.prepareLv = finder.castView(view, R.id.prepare_lv, "field 'prepareLv'");
    view = finder.findRequiredView(source, R.id.prepare_gv, "field 'prepareGv'");
    target.prepareGv = finder.castView(view, R.id.prepare_gv, "field 'prepareGv'");
    view = finder.findRequiredView(source, R.id.prepare_ll, "field 'prepareLl'");
    target.prepareLl = finder.castView(view, R.id.prepare_ll, "field 'prepareLl'");
    view = finder.findRequiredView(source, R.id.wait_get_number_gv, "field 'waitGetNumberGv'");
    target.waitGetNumberGv = finder.castView(view, R.id.wait_get_number_gv, "field 'waitGetNumberGv'");
    view = finder.findRequiredView(source, R.id.extend_main_rl, "field 'extendMainRl'");
    target.extendMainRl = finder.castView(view, R.id.extend_main_rl, "field 'extendMainRl'");
    view = finder.findRequiredView(source, R.id.change_model_ll, "field 'changeModelLl'");
    target.changeModelLl = finder.castView(view, R.id.change_model_ll, "field 'changeModelLl'");
    // more_tv is looked up only to attach the listener. It has no bound field, and TvActivity
    // reads it into moreTv with findViewById instead.
    view = finder.findRequiredView(source, R.id.more_tv, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the fields are cleared here; the click listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.shadeLl = null;
    target.operateLl = null;
    target.changeModelTv = null;
    target.removeAdTv = null;
    target.ipPopTv = null;
    target.okBtn = null;
    target.ipAddressLl = null;
    target.prepareLv = null;
    target.prepareGv = null;
    target.prepareLl = null;
    target.waitGetNumberGv = null;
    target.extendMainRl = null;
    target.changeModelLl = null;
  }
}
