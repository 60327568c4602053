/*
 * Binds the scale settings fragment's two spinners and its kilogram-to-jin checkbox for
 * ButterKnife. bind finds each required view by id and casts it into the target's field without
 * attaching listeners. unbind sets all three fields back to null so the fragment keeps no view
 * references once its view is gone.
 */
package com.torvovan.v2.view.setting;

import android.view.View;
import android.widget.CheckBox;
import android.widget.Spinner;

import butterknife.ButterKnife;

import com.torvovan.process.R;

public class SettingScaleFragment$$ViewBinder<T extends SettingScaleFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    target.scaleTypeSp = finder.castView(finder.findRequiredView(source, R.id.scale_type_sp, "field 'scaleTypeSp'"), R.id.scale_type_sp, "field 'scaleTypeSp'");
    target.scalePortSp = finder.castView(finder.findRequiredView(source, R.id.scale_port_sp, "field 'scalePortSp'"), R.id.scale_port_sp, "field 'scalePortSp'");
    target.scaleValueKgToJinCb = finder.castView(finder.findRequiredView(source, R.id.scale_value_kg_to_jin_cb, "field 'scaleValueKgToJinCb'"), R.id.scale_value_kg_to_jin_cb, "field 'scaleValueKgToJinCb'");
  }

  @Override
  public void unbind(T target) {
    target.scaleTypeSp = null;
    target.scalePortSp = null;
    target.scaleValueKgToJinCb = null;
  }
}
