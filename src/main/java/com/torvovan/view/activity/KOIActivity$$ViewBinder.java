/*
 * Binds the result text view by its id into KOIActivity's resultTv field, and clears that field
 * again on unbind.
 */
package com.torvovan.view.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torvovan.process.R;

public class KOIActivity$$ViewBinder<T extends KOIActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.result_tv, "field 'resultTv'");
    target.resultTv = finder.castView(view, R.id.result_tv, "field 'resultTv'");
  }

  @Override
  public void unbind(T target) {
    target.resultTv = null;
  }
}
