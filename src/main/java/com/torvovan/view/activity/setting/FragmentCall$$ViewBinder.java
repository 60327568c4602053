/*
 * Binds the call-settings page's layout views to the fragment's fields by resource id, and clears
 * them again. bind looks up each of the six required views and casts it to its field's type. For
 * the test button and the checkbox, it also sets a click listener that forwards to the fragment's
 * onViewClicked, which dispatches on the view id. unbind nulls every field, so the fragment holds
 * no views after its view is gone.
 */
package com.torvovan.view.activity.setting;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Spinner;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torvovan.process.R;

public class FragmentCall$$ViewBinder<T extends FragmentCall> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if source lacks the id, so a layout
    // missing any of these ids stops binding. castView then gives the view as the field's declared
    // type.
    view = finder.findRequiredView(source, R.id.call_msg_et, "field 'callMsgEt'");
    target.callMsgEt = finder.castView(view, R.id.call_msg_et, "field 'callMsgEt'");
    view = finder.findRequiredView(source, R.id.calling_iv, "field 'callingIv'");
    target.callingIv = finder.castView(view, R.id.calling_iv, "field 'callingIv'");
    view = finder.findRequiredView(source, R.id.call_test_ib, "field 'callTestIb' and method 'onViewClicked'");
    target.callTestIb = finder.castView(view, R.id.call_test_ib, "field 'callTestIb'");
    // The debouncing listener filters rapid repeat clicks before passing the view on to
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.select_speaker_sp, "field 'selectSpeakerSp'");
    target.selectSpeakerSp = finder.castView(view, R.id.select_speaker_sp, "field 'selectSpeakerSp'");
    view = finder.findRequiredView(source, R.id.call_number_sp, "field 'callNumberSp'");
    target.callNumberSp = finder.castView(view, R.id.call_number_sp, "field 'callNumberSp'");
    view = finder.findRequiredView(source, R.id.is_call_when_search_order_iv, "field 'isCallWhenSearchOrderIv' and method 'onViewClicked'");
    target.isCallWhenSearchOrderIv = finder.castView(view, R.id.is_call_when_search_order_iv, "field 'isCallWhenSearchOrderIv'");
    // Same handler as the test button; the checkbox's id selects the other branch in
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Called through ButterKnife.unbind from onDestroyView; the listeners stay on the views, only
    // the fragment's references are dropped.
    target.callMsgEt = null;
    target.callingIv = null;
    target.callTestIb = null;
    target.selectSpeakerSp = null;
    target.callNumberSp = null;
    target.isCallWhenSearchOrderIv = null;
  }
}
