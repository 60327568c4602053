/*
 * Binds the deploy settings page's five TextView fields to their layout views by resource id, and
 * nulls them again in unbind. No listeners are set here; the fragment attaches the fetch label's
 * click handler itself in onViewCreated.
 */
package com.torvovan.view.activity.setting;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torvovan.process.R;

public class FragmentDeploy$$ViewBinder<T extends FragmentDeploy> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // Each lookup fails with the quoted field description if the id is absent from the layout.
    view = finder.findRequiredView(source, R.id.url_et, "field 'urlEt'");
    target.urlEt = finder.castView(view, R.id.url_et, "field 'urlEt'");
    view = finder.findRequiredView(source, R.id.account_et, "field 'accountEt'");
    target.accountEt = finder.castView(view, R.id.account_et, "field 'accountEt'");
    view = finder.findRequiredView(source, R.id.password_et, "field 'passwordEt'");
    target.passwordEt = finder.castView(view, R.id.password_et, "field 'passwordEt'");
    view = finder.findRequiredView(source, R.id.get_batching_data_tv, "field 'getBatchingDataTv'");
    target.getBatchingDataTv = finder.castView(view, R.id.get_batching_data_tv, "field 'getBatchingDataTv'");
    view = finder.findRequiredView(source, R.id.get_batching_last_date_tv, "field 'getBatchingLastDateTv'");
    target.getBatchingLastDateTv = finder.castView(view, R.id.get_batching_last_date_tv, "field 'getBatchingLastDateTv'");
  }

  @Override
  public void unbind(T target) {
    // Nulling follows the fragment's onDestroyView, so a dialog callback that outlives the view
    // finds these fields null.
    target.urlEt = null;
    target.accountEt = null;
    target.passwordEt = null;
    target.getBatchingDataTv = null;
    target.getBatchingLastDateTv = null;
  }
}
