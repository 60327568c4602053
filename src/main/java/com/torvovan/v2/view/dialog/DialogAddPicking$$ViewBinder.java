/*
 * Connects DialogAddPicking's eight view fields to its layout and sends clicks on the commit
 * button, cancel button, template row and warehouse row to its onClick. For each id, bind finds
 * the view in source through the ButterKnife Finder, casts it to the field's type and stores it on
 * the target. It wraps each click in a debouncing listener. unbind nulls the eight fields so the
 * dialog stops holding views. The warehouse row is clickable but has no field.
 */
package com.torvovan.v2.view.dialog;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torvovan.process.R;

public class DialogAddPicking$$ViewBinder<T extends DialogAddPicking> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent; the quoted text names the field or method
    // that needed it.
    view = finder.findRequiredView(source, R.id.commit_btn, "field 'commitBtn' and method 'onClick'");
    target.commitBtn = finder.castView(view, R.id.commit_btn, "field 'commitBtn'");
    // Repeat clicks arriving before the previous one has been handled are suppressed, so a double
    // tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.cancel_btn, "field 'cancelBtn' and method 'onClick'");
    target.cancelBtn = finder.castView(view, R.id.cancel_btn, "field 'cancelBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These views are stored without a click listener; the dialog writes the template name,
    // warehouse name and titles into them.
    target.templateTv = finder.castView(finder.findRequiredView(source, R.id.template_tv, "field 'templateTv'"), R.id.template_tv, "field 'templateTv'");
    view = finder.findRequiredView(source, R.id.template_ll, "field 'templateLl' and method 'onClick'");
    target.templateLl = finder.castView(view, R.id.template_ll, "field 'templateLl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.remarkEt = finder.castView(finder.findRequiredView(source, R.id.remark_et, "field 'remarkEt'"), R.id.remark_et, "field 'remarkEt'");
    target.warehouseTv = finder.castView(finder.findRequiredView(source, R.id.warehouse_tv, "field 'warehouseTv'"), R.id.warehouse_tv, "field 'warehouseTv'");
    target.titleTv = finder.castView(finder.findRequiredView(source, R.id.title_tv, "field 'titleTv'"), R.id.title_tv, "field 'titleTv'");
    target.templateStrTv = finder.castView(finder.findRequiredView(source, R.id.template_str_tv, "field 'templateStrTv'"), R.id.template_str_tv, "field 'templateStrTv'");
    // warehouse_ll is looked up only to attach the listener. No field holds it, so unbind has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.warehouse_ll, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulls all eight view fields; the listeners stay on the views.
   */
  @Override
  public void unbind(T target) {
    target.commitBtn = null;
    target.cancelBtn = null;
    target.templateTv = null;
    target.templateLl = null;
    target.remarkEt = null;
    target.warehouseTv = null;
    target.titleTv = null;
    target.templateStrTv = null;
  }
}
