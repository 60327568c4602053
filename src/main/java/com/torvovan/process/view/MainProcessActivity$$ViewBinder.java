/*
 * Connects MainProcessActivity's layout to the activity. bind looks up each view by resource id,
 * casts it to the field's type and stores it in the target's matching field, and attaches click
 * listeners to twelve views that all call the target's single onViewClicked(View) handler. The
 * handler tells the clicks apart by view id. unbind sets the 26 stored view fields back to null,
 * so it belongs after bind, and those fields read null once it has run. Five clickable views
 * (message_tv, wait_ll, ing_ll, finish_ll, fun_check_ll) get a listener but no field.
 */
package com.torvovan.process.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torvovan.process.R;

/**
 * Generic over T, so the same binder serves MainProcessActivity or any subclass of it. The fields
 * it writes have no access modifier on the activity, and this class can reach them because it sits
 * in the same package.
 */
public class MainProcessActivity$$ViewBinder<T extends MainProcessActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, and each assignment replaces the previous view. A
    // listener therefore has to be attached before the next findRequiredView call overwrites it.
    View view;
    // findRequiredView fails when the id is not in the source layout, instead of returning null,
    // and its error names the field and method from this description. A missing view stops binding
    // here rather than showing up later as a null field.
    view = finder.findRequiredView(source, R.id.process_tv, "field 'processTv' and method 'onViewClicked'");
    // castView turns the found View into the field's declared type, a TextView here, and uses the
    // description in its error if the types don't match.
    target.processTv = finder.castView(view, R.id.process_tv, "field 'processTv'");
    // DebouncingOnClickListener passes a click on to doClick and then drops clicks until it
    // re-enables itself by posting to the main thread. Its flag is shared, so a rapid second tap,
    // even on another bound view, is ignored.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every listener forwards the clicked view itself, so onViewClicked relies on v.getId() to
        // choose the action.
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.setting_tv, "field 'settingTv' and method 'onViewClicked'");
    target.settingTv = finder.castView(view, R.id.setting_tv, "field 'settingTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.job_number_tv, "field 'jobNumberTv' and method 'onViewClicked'");
    target.jobNumberTv = finder.castView(view, R.id.job_number_tv, "field 'jobNumberTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // From here to fun_return_tv the views are display-only counts, labels and selection tags that
    // the activity updates. None of them gets a listener.
    view = finder.findRequiredView(source, R.id.wait_tv, "field 'waitTv'");
    target.waitTv = finder.castView(view, R.id.wait_tv, "field 'waitTv'");
    view = finder.findRequiredView(source, R.id.ing_tv, "field 'ingTv'");
    target.ingTv = finder.castView(view, R.id.ing_tv, "field 'ingTv'");
    view = finder.findRequiredView(source, R.id.finish_tv, "field 'finishTv'");
    target.finishTv = finder.castView(view, R.id.finish_tv, "field 'finishTv'");
    view = finder.findRequiredView(source, R.id.wait_tag_tv, "field 'waitTagTv'");
    target.waitTagTv = finder.castView(view, R.id.wait_tag_tv, "field 'waitTagTv'");
    view = finder.findRequiredView(source, R.id.ing_tag_tv, "field 'ingTagTv'");
    target.ingTagTv = finder.castView(view, R.id.ing_tag_tv, "field 'ingTagTv'");
    view = finder.findRequiredView(source, R.id.finish_tag_tv, "field 'finishTagTv'");
    target.finishTagTv = finder.castView(view, R.id.finish_tag_tv, "field 'finishTagTv'");
    view = finder.findRequiredView(source, R.id.fun_check_tag_tv, "field 'funCheckTagTv'");
    target.funCheckTagTv = finder.castView(view, R.id.fun_check_tag_tv, "field 'funCheckTagTv'");
    view = finder.findRequiredView(source, R.id.fun_check_tv, "field 'funCheckTv'");
    target.funCheckTv = finder.castView(view, R.id.fun_check_tv, "field 'funCheckTv'");
    view = finder.findRequiredView(source, R.id.fun_picking_tag_tv, "field 'funPickingTagTv'");
    target.funPickingTagTv = finder.castView(view, R.id.fun_picking_tag_tv, "field 'funPickingTagTv'");
    view = finder.findRequiredView(source, R.id.fun_picking_tv, "field 'funPickingTv'");
    target.funPickingTv = finder.castView(view, R.id.fun_picking_tv, "field 'funPickingTv'");
    view = finder.findRequiredView(source, R.id.fun_plan_tag_tv, "field 'funPlanTagTv'");
    target.funPlanTagTv = finder.castView(view, R.id.fun_plan_tag_tv, "field 'funPlanTagTv'");
    view = finder.findRequiredView(source, R.id.fun_plan_tv, "field 'funPlanTv'");
    target.funPlanTv = finder.castView(view, R.id.fun_plan_tv, "field 'funPlanTv'");
    view = finder.findRequiredView(source, R.id.fun_return_tag_tv, "field 'funReturnTagTv'");
    target.funReturnTagTv = finder.castView(view, R.id.fun_return_tag_tv, "field 'funReturnTagTv'");
    view = finder.findRequiredView(source, R.id.fun_return_tv, "field 'funReturnTv'");
    target.funReturnTv = finder.castView(view, R.id.fun_return_tv, "field 'funReturnTv'");
    view = finder.findRequiredView(source, R.id.menu_tv, "field 'menuTv' and method 'onViewClicked'");
    target.menuTv = finder.castView(view, R.id.menu_tv, "field 'menuTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // leftMenuLl and workSheetLl are only shown or hidden by the activity, so they get a field but
    // no listener.
    view = finder.findRequiredView(source, R.id.left_menu_ll, "field 'leftMenuLl'");
    target.leftMenuLl = finder.castView(view, R.id.left_menu_ll, "field 'leftMenuLl'");
    view = finder.findRequiredView(source, R.id.work_sheet_ll, "field 'workSheetLl'");
    target.workSheetLl = finder.castView(view, R.id.work_sheet_ll, "field 'workSheetLl'");
    view = finder.findRequiredView(source, R.id.fun_picking_ll, "field 'funPickingLl' and method 'onViewClicked'");
    target.funPickingLl = finder.castView(view, R.id.fun_picking_ll, "field 'funPickingLl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.fun_return_ll, "field 'funReturnLl' and method 'onViewClicked'");
    target.funReturnLl = finder.castView(view, R.id.fun_return_ll, "field 'funReturnLl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.fun_plan_ll, "field 'funPlanLl' and method 'onViewClicked'");
    target.funPlanLl = finder.castView(view, R.id.fun_plan_ll, "field 'funPlanLl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The reservation layout and its two text views are bound as fields only. None of the three
    // gets a click listener here.
    view = finder.findRequiredView(source, R.id.fun_reservation_order_ll, "field 'funReservationOrderLl'");
    target.funReservationOrderLl = finder.castView(view, R.id.fun_reservation_order_ll, "field 'funReservationOrderLl'");
    view = finder.findRequiredView(source, R.id.fun_reservation_order_tag_tv, "field 'funReservationOrderTagTv'");
    target.funReservationOrderTagTv = finder.castView(view, R.id.fun_reservation_order_tag_tv, "field 'funReservationOrderTagTv'");
    view = finder.findRequiredView(source, R.id.fun_reservation_order_tv, "field 'funReservationOrderTv'");
    target.funReservationOrderTv = finder.castView(view, R.id.fun_reservation_order_tv, "field 'funReservationOrderTv'");
    // This lookup and the four after it attach a listener without storing a field. The activity
    // reacts to these views' clicks but holds no reference to them, and unbind has nothing to
    // clear for them.
    view = finder.findRequiredView(source, R.id.message_tv, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.wait_ll, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ing_ll, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.finish_ll, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.fun_check_ll, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Clears exactly the 26 fields that bind set. The click listeners stay on the views
    // themselves, and after this call any code reading one of these fields gets null.
    target.processTv = null;
    target.settingTv = null;
    target.jobNumberTv = null;
    target.waitTv = null;
    target.ingTv = null;
    target.finishTv = null;
    target.waitTagTv = null;
    target.ingTagTv = null;
    target.finishTagTv = null;
    target.funCheckTagTv = null;
    target.funCheckTv = null;
    target.funPickingTagTv = null;
    target.funPickingTv = null;
    target.funPlanTagTv = null;
    target.funPlanTv = null;
    target.funReturnTagTv = null;
    target.funReturnTv = null;
    target.menuTv = null;
    target.leftMenuLl = null;
    target.workSheetLl = null;
    target.funPickingLl = null;
    target.funReturnLl = null;
    target.funPlanLl = null;
    target.funReservationOrderLl = null;
    target.funReservationOrderTagTv = null;
    target.funReservationOrderTv = null;
  }
}
