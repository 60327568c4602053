/*
 * Wires the general settings fragment's layout to its fields and click handler for ButterKnife.
 * bind finds each required view by id and casts it into the matching field of the target. It
 * attaches a DebouncingOnClickListener that calls onViewClicked to the three checkboxes, to the
 * device-number delete icon, and to the logout and set-device-number views, which are click-only.
 * The account text, device-number text and IP field are stored without listeners. unbind nulls the
 * seven stored fields; the two click-only views are never stored, so there is nothing to clear for
 * them.
 */
package com.torvovan.v2.view.setting;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torvovan.process.R;

public class SettingGeneralFragment$$ViewBinder<T extends SettingGeneralFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string is what findRequiredView reports if the id is absent, so a layout
    // without this id fails at bind time instead of leaving the field null.
    view = finder.findRequiredView(source, R.id.finish_order_show_material_iv, "field 'finishOrderShowMaterialIv' and method 'onViewClicked'");
    target.finishOrderShowMaterialIv = finder.castView(view, R.id.finish_order_show_material_iv, "field 'finishOrderShowMaterialIv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.is_start_in_boot_iv, "field 'isStartInBootIv' and method 'onViewClicked'");
    target.isStartInBootIv = finder.castView(view, R.id.is_start_in_boot_iv, "field 'isStartInBootIv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    // castView assigns the found view to the field, so the widget in the layout must be compatible
    // with the field's declared type.
    target.valririoAccountTv = finder.castView(finder.findRequiredView(source, R.id.valririo_account_tv, "field 'valririoAccountTv'"), R.id.valririo_account_tv, "field 'valririoAccountTv'");
    target.clientNoTv = finder.castView(finder.findRequiredView(source, R.id.client_no_tv, "field 'clientNoTv'"), R.id.client_no_tv, "field 'clientNoTv'");
    view = finder.findRequiredView(source, R.id.client_no_del_iv, "field 'clientNoDelIv' and method 'onViewClicked'");
    target.clientNoDelIv = finder.castView(view, R.id.client_no_del_iv, "field 'clientNoDelIv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    target.deviceLabelIpEt = finder.castView(finder.findRequiredView(source, R.id.device_label_ip_et, "field 'deviceLabelIpEt'"), R.id.device_label_ip_et, "field 'deviceLabelIpEt'");
    view = finder.findRequiredView(source, R.id.feed_production_open_camera_iv, "field 'feedProductionOpenCameraIv' and method 'onViewClicked'");
    target.feedProductionOpenCameraIv = finder.castView(view, R.id.feed_production_open_camera_iv, "field 'feedProductionOpenCameraIv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    // Only a listener is attached here; onViewClicked receives this view and picks the logout
    // branch by its id.
    view = finder.findRequiredView(source, R.id.valririo_account_logout_tv, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.set_client_no_tv, "method 'onViewClicked'");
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
    target.finishOrderShowMaterialIv = null;
    target.isStartInBootIv = null;
    target.valririoAccountTv = null;
    target.clientNoTv = null;
    target.clientNoDelIv = null;
    target.deviceLabelIpEt = null;
    target.feedProductionOpenCameraIv = null;
  }
}
