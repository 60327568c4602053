/*
 * Binds the six views of the run-mode settings page from the inflated layout onto the fragment's
 * fields. Taps on the run-type description and on the add-product-name button are forwarded to the
 * fragment's onViewClicked. unbind clears those six fields again, and the fragment triggers it
 * from onDestroyView, so the fields are only valid between the two calls.
 */
package com.torvovan.view.activity.setting;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torvovan.process.R;

public class FragmentRunModel$$ViewBinder<T extends FragmentRunModel> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A required lookup fails with a message naming the field if the id is absent from the layout,
    // rather than leaving the field null.
    view = finder.findRequiredView(source, R.id.run_type_desc_tv, "field 'runTypeDescTv' and method 'onViewClicked'");
    target.runTypeDescTv = finder.castView(view, R.id.run_type_desc_tv, "field 'runTypeDescTv'");
    // Rapid repeat taps are filtered before reaching onViewClicked, which branches on the tapped
    // view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.select_ads_kds_sp, "field 'selectAdsKdsSp'");
    target.selectAdsKdsSp = finder.castView(view, R.id.select_ads_kds_sp, "field 'selectAdsKdsSp'");
    view = finder.findRequiredView(source, R.id.ads_ip_et, "field 'adsIpEt'");
    target.adsIpEt = finder.castView(view, R.id.ads_ip_et, "field 'adsIpEt'");
    view = finder.findRequiredView(source, R.id.ads_ll, "field 'adsLl'");
    target.adsLl = finder.castView(view, R.id.ads_ll, "field 'adsLl'");
    view = finder.findRequiredView(source, R.id.add_product_name_tv, "field 'addProductNameTv' and method 'onViewClicked'");
    target.addProductNameTv = finder.castView(view, R.id.add_product_name_tv, "field 'addProductNameTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.product_name_ll, "field 'productNameLl'");
    target.productNameLl = finder.castView(view, R.id.product_name_ll, "field 'productNameLl'");
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared; the listeners remain on the views.
    target.runTypeDescTv = null;
    target.selectAdsKdsSp = null;
    target.adsIpEt = null;
    target.adsLl = null;
    target.addProductNameTv = null;
    target.productNameLl = null;
  }
}
