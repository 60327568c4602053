/*
 * Wires the views of the inflated keypad layout into a KeyboardPop's fields and sends their clicks
 * to the popup. bind looks up each view by id through the ButterKnife Finder, casts it to the
 * field's type and stores it on the target. For the fourteen clickable views it also attaches a
 * listener that forwards to target.onViewClicked. unbind sets all eighteen fields back to null.
 * KeyboardPop's constructor calls ButterKnife.bind before it touches any of these fields, so they
 * are filled by the time it uses them.
 */
package com.torvovan.view.pop;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torvovan.process.R;

/**
 * T is generic so the same binder fills any KeyboardPop subtype; it writes package-visible fields
 * directly, so it has to sit in KeyboardPop's package.
 */
public class KeyboardPop$$ViewBinder<T extends KeyboardPop> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each listener has to be attached right after its
    // own lookup and cast, before the variable moves on to the next view.
    View view;
    view = finder.findRequiredView(source, R.id.num_1, "field 'num1' and method 'onViewClicked'");
    target.num1 = finder.<Button>castView(view, R.id.num_1, "field 'num1'");
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // handled, and that guard is shared by all such listeners, so two keys tapped in the same
    // frame register as one press.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The clicked view is passed on unchanged; onViewClicked picks the key from its id.
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.num_2, "field 'num2' and method 'onViewClicked'");
    target.num2 = finder.<Button>castView(view, R.id.num_2, "field 'num2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.num_3, "field 'num3' and method 'onViewClicked'");
    target.num3 = finder.<Button>castView(view, R.id.num_3, "field 'num3'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.num_4, "field 'num4' and method 'onViewClicked'");
    target.num4 = finder.<Button>castView(view, R.id.num_4, "field 'num4'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.num_5, "field 'num5' and method 'onViewClicked'");
    target.num5 = finder.<Button>castView(view, R.id.num_5, "field 'num5'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.num_6, "field 'num6' and method 'onViewClicked'");
    target.num6 = finder.<Button>castView(view, R.id.num_6, "field 'num6'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.num_7, "field 'num7' and method 'onViewClicked'");
    target.num7 = finder.<Button>castView(view, R.id.num_7, "field 'num7'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.num_8, "field 'num8' and method 'onViewClicked'");
    target.num8 = finder.<Button>castView(view, R.id.num_8, "field 'num8'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.num_9, "field 'num9' and method 'onViewClicked'");
    target.num9 = finder.<Button>castView(view, R.id.num_9, "field 'num9'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.num_0, "field 'num0' and method 'onViewClicked'");
    target.num0 = finder.<Button>castView(view, R.id.num_0, "field 'num0'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.num_dot, "field 'numDot' and method 'onViewClicked'");
    target.numDot = finder.<Button>castView(view, R.id.num_dot, "field 'numDot'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.num_del, "field 'numDel' and method 'onViewClicked'");
    // The delete key is cast to ImageButton, unlike the other keys, so the layout element must be
    // an ImageButton or the cast fails.
    target.numDel = finder.<ImageButton>castView(view, R.id.num_del, "field 'numDel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.num_ok, "field 'numOk' and method 'onViewClicked'");
    target.numOk = finder.<Button>castView(view, R.id.num_ok, "field 'numOk'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The scale text view gets no listener of its own; its text is read when the surrounding
    // numScaleLl container is tapped.
    view = finder.findRequiredView(source, R.id.num_scale, "field 'numScale'");
    target.numScale = finder.<TextView>castView(view, R.id.num_scale, "field 'numScale'");
    view = finder.findRequiredView(source, R.id.num_scale_ll, "field 'numScaleLl' and method 'onViewClicked'");
    target.numScaleLl = finder.<LinearLayout>castView(view, R.id.num_scale_ll, "field 'numScaleLl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These three views are only stored on the target; no click handler is bound to them.
    view = finder.findRequiredView(source, R.id.scale_value_et, "field 'scaleValueEt'");
    target.scaleValueEt = finder.<EditText>castView(view, R.id.scale_value_et, "field 'scaleValueEt'");
    view = finder.findRequiredView(source, R.id.scale_log_tv, "field 'scaleLogTv'");
    target.scaleLogTv = finder.<TextView>castView(view, R.id.scale_log_tv, "field 'scaleLogTv'");
    view = finder.findRequiredView(source, R.id.scale_log_ll, "field 'scaleLogLl'");
    target.scaleLogLl = finder.<LinearLayout>castView(view, R.id.scale_log_ll, "field 'scaleLogLl'");
  }

  @Override
  public void unbind(T target) {
    target.num1 = null;
    target.num2 = null;
    target.num3 = null;
    target.num4 = null;
    target.num5 = null;
    target.num6 = null;
    target.num7 = null;
    target.num8 = null;
    target.num9 = null;
    target.num0 = null;
    target.numDot = null;
    target.numDel = null;
    target.numOk = null;
    target.numScale = null;
    target.numScaleLl = null;
    target.scaleValueEt = null;
    target.scaleLogTv = null;
    target.scaleLogLl = null;
  }
}
