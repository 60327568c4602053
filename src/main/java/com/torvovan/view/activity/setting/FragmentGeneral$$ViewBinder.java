/*
 * Connects FragmentGeneral's fifteen view fields to the views of its layout, and sends the clicks
 * of seven of those views to its single onViewClicked handler. bind looks up each view by id in
 * the source through the ButterKnife finder, casts it to the field's type and stores it on the
 * target. unbind sets the same fields back to null. bind can only run once the layout exists, and
 * unbind belongs where the views are thrown away; FragmentGeneral calls them from onCreateView and
 * onDestroyView.
 */
package com.torvovan.view.activity.setting;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torvovan.process.R;

public class FragmentGeneral$$ViewBinder<T extends FragmentGeneral> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required. If an id is absent or the view has another type, the finder fails
   * with the quoted field text in its message rather than leaving a null field.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Reused for each view that also gets a click listener, so the listener is set on the same
    // object that is stored in the field.
    View view;
    view = finder.findRequiredView(source, R.id.is_start_in_boot_iv, "field 'isStartInBootIv' and method 'onViewClicked'");
    target.isStartInBootIv = finder.castView(view, R.id.is_start_in_boot_iv, "field 'isStartInBootIv'");
    // The debouncing listener drops a second click that arrives before the main thread's next
    // pass, so a fast double tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // All seven listeners call the same handler, which tells them apart by the clicked view's
        // id.
        target.onViewClicked(clickedView);
      }
    });
    // A view with no handler is found and cast in one step, without going through the shared
    // local.
    target.isStartInBootLl = finder.castView(finder.findRequiredView(source, R.id.is_start_in_boot_ll, "field 'isStartInBootLl'"), R.id.is_start_in_boot_ll, "field 'isStartInBootLl'");
    view = finder.findRequiredView(source, R.id.select_warn_tone_tv, "field 'selectWarnToneTv' and method 'onViewClicked'");
    target.selectWarnToneTv = finder.castView(view, R.id.select_warn_tone_tv, "field 'selectWarnToneTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.isPlayvoiceLl = finder.castView(finder.findRequiredView(source, R.id.is_playvoice_ll, "field 'isPlayvoiceLl'"), R.id.is_playvoice_ll, "field 'isPlayvoiceLl'");
    view = finder.findRequiredView(source, R.id.select_warn_tone_for_order_change_tv, "field 'selectWarnToneForOrderChangeTv' and method 'onViewClicked'");
    target.selectWarnToneForOrderChangeTv = finder.castView(view, R.id.select_warn_tone_for_order_change_tv, "field 'selectWarnToneForOrderChangeTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.nameNumberPrefixEt = finder.castView(finder.findRequiredView(source, R.id.name_number_prefix_et, "field 'nameNumberPrefixEt'"), R.id.name_number_prefix_et, "field 'nameNumberPrefixEt'");
    target.clientNoTv = finder.castView(finder.findRequiredView(source, R.id.client_no_tv, "field 'clientNoTv'"), R.id.client_no_tv, "field 'clientNoTv'");
    view = finder.findRequiredView(source, R.id.client_no_del_iv, "field 'clientNoDelIv' and method 'onViewClicked'");
    target.clientNoDelIv = finder.castView(view, R.id.client_no_del_iv, "field 'clientNoDelIv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.set_client_no_tv, "field 'setClientNoTv' and method 'onViewClicked'");
    target.setClientNoTv = finder.castView(view, R.id.set_client_no_tv, "field 'setClientNoTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.addAreaNameLl = finder.castView(finder.findRequiredView(source, R.id.add_area_name_ll, "field 'addAreaNameLl'"), R.id.add_area_name_ll, "field 'addAreaNameLl'");
    view = finder.findRequiredView(source, R.id.add_area_name_tv, "field 'addAreaNameTv' and method 'onViewClicked'");
    target.addAreaNameTv = finder.castView(view, R.id.add_area_name_tv, "field 'addAreaNameTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.ring_save_tv, "field 'ringSaveTv' and method 'onViewClicked'");
    target.ringSaveTv = finder.castView(view, R.id.ring_save_tv, "field 'ringSaveTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.ringSelectLv = finder.castView(finder.findRequiredView(source, R.id.ring_select_lv, "field 'ringSelectLv'"), R.id.ring_select_lv, "field 'ringSelectLv'");
    target.ringSelectLl = finder.castView(finder.findRequiredView(source, R.id.ring_select_ll, "field 'ringSelectLl'"), R.id.ring_select_ll, "field 'ringSelectLl'");
    // The spinner gets its selection listener later, in FragmentGeneral.onViewCreated, not here.
    target.uiShowSizeSp = finder.castView(finder.findRequiredView(source, R.id.ui_show_size_sp, "field 'uiShowSizeSp'"), R.id.ui_show_size_sp, "field 'uiShowSizeSp'");
  }

  @Override
  public void unbind(T target) {
    // Clears every field that bind set, so the fragment keeps no view references after its view is
    // destroyed.
    target.isStartInBootIv = null;
    target.isStartInBootLl = null;
    target.selectWarnToneTv = null;
    target.isPlayvoiceLl = null;
    target.selectWarnToneForOrderChangeTv = null;
    target.nameNumberPrefixEt = null;
    target.clientNoTv = null;
    target.clientNoDelIv = null;
    target.setClientNoTv = null;
    target.addAreaNameLl = null;
    target.addAreaNameTv = null;
    target.ringSaveTv = null;
    target.ringSelectLv = null;
    target.ringSelectLl = null;
    target.uiShowSizeSp = null;
  }
}
