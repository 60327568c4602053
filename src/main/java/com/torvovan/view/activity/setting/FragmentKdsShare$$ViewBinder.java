/*
 * Looks up the five views the share-KDS settings page needs in the inflated layout, casts each to
 * its field type and stores it on the fragment. Two of them are also wired to the fragment's
 * shared click handler. bind must run after the layout is inflated and before any field is used,
 * and unbind later clears the same five fields.
 */
package com.torvovan.view.activity.setting;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torvovan.process.R;

public class FragmentKdsShare$$ViewBinder<T extends FragmentKdsShare> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, so a layout missing this id fails here with a message naming the
    // field instead of leaving the field null.
    view = finder.findRequiredView(source, R.id.kds_local_name_et, "field 'kdsLocalNameEt'");
    target.kdsLocalNameEt = finder.castView(view, R.id.kds_local_name_et, "field 'kdsLocalNameEt'");
    view = finder.findRequiredView(source, R.id.kds_share_help_info_tv, "field 'kdsShareHelpInfoTv' and method 'onViewClicked'");
    target.kdsShareHelpInfoTv = finder.castView(view, R.id.kds_share_help_info_tv, "field 'kdsShareHelpInfoTv'");
    // The debouncing listener filters rapid repeat taps, then passes the tapped view on so
    // onViewClicked can branch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.kds_share_ip_et, "field 'kdsShareIpEt'");
    target.kdsShareIpEt = finder.castView(view, R.id.kds_share_ip_et, "field 'kdsShareIpEt'");
    view = finder.findRequiredView(source, R.id.add_share_kds_ip_tv, "field 'addShareKdsIpTv' and method 'onViewClicked'");
    target.addShareKdsIpTv = finder.castView(view, R.id.add_share_kds_ip_tv, "field 'addShareKdsIpTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.kds_share_ip_ll, "field 'kdsShareIpLl'");
    target.kdsShareIpLl = finder.castView(view, R.id.kds_share_ip_ll, "field 'kdsShareIpLl'");
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared; the click listeners stay set on the views themselves.
    target.kdsLocalNameEt = null;
    target.kdsShareHelpInfoTv = null;
    target.kdsShareIpEt = null;
    target.addShareKdsIpTv = null;
    target.kdsShareIpLl = null;
  }
}
