/*
 * Looks up the three views that FunReservationFragment uses by id and assigns them to its fields.
 * findRequiredView raises an error if an id is absent from the inflated layout. unbind clears the
 * same fields, so the fragment holds no view references after its view is gone.
 */
package com.torvovan.v2.view.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.torvovan.process.R;

public class FunReservationFragment$$ViewBinder<T extends FunReservationFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.orderRv = finder.castView((View) finder.findRequiredView(source, R.id.order_rv, "field 'orderRv'"), R.id.order_rv, "field 'orderRv'");
    target.orderTypeLl = finder.castView((View) finder.findRequiredView(source, R.id.order_type_ll, "field 'orderTypeLl'"), R.id.order_type_ll, "field 'orderTypeLl'");
    target.orderTypeTv = finder.castView((View) finder.findRequiredView(source, R.id.order_type_tv, "field 'orderTypeTv'"), R.id.order_type_tv, "field 'orderTypeTv'");
  }

  @Override
  public void unbind(T target) {
    target.orderRv = null;
    target.orderTypeLl = null;
    target.orderTypeTv = null;
  }
}
