/*
 * Looks up MarkActivity's two list views, two grid views, two text views and call-popup layout by
 * id, and assigns each to the matching field on the target. ButterKnife's findRequiredView fails
 * with the given field description if the layout lacks an id. castView converts the view to the
 * field's declared type. unbind sets every bound field back to null.
 */
package com.torvovan.view.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.torvovan.process.R;

public class MarkActivity$$ViewBinder<T extends MarkActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.prepare_lv, "field 'prepareLv'");
    target.prepareLv = finder.castView(view, R.id.prepare_lv, "field 'prepareLv'");
    view = finder.findRequiredView(source, R.id.wait_get_lv, "field 'waitGetLv'");
    target.waitGetLv = finder.castView(view, R.id.wait_get_lv, "field 'waitGetLv'");
    view = finder.findRequiredView(source, R.id.call_number_tv, "field 'callNumberTv'");
    target.callNumberTv = finder.castView(view, R.id.call_number_tv, "field 'callNumberTv'");
    view = finder.findRequiredView(source, R.id.call_msg_tv, "field 'callMsgTv'");
    target.callMsgTv = finder.castView(view, R.id.call_msg_tv, "field 'callMsgTv'");
    view = finder.findRequiredView(source, R.id.call_pop_rl, "field 'callPopRl'");
    target.callPopRl = finder.castView(view, R.id.call_pop_rl, "field 'callPopRl'");
    view = finder.findRequiredView(source, R.id.prepare_gv, "field 'prepareGv'");
    target.prepareGv = finder.castView(view, R.id.prepare_gv, "field 'prepareGv'");
    view = finder.findRequiredView(source, R.id.wait_get_gv, "field 'waitGetGv'");
    target.waitGetGv = finder.castView(view, R.id.wait_get_gv, "field 'waitGetGv'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields releases the target's references to the layout's views once the screen
    // is done with them.
    target.prepareLv = null;
    target.waitGetLv = null;
    target.callNumberTv = null;
    target.callMsgTv = null;
    target.callPopRl = null;
    target.prepareGv = null;
    target.waitGetGv = null;
  }
}
