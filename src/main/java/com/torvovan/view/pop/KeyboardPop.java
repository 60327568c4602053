/*
 * Shows a popup numeric keypad that edits the text of one TextView. getInstance stores that target
 * statically and reuses one popup per Activity, and showAtTarget places the popup beside it. Taps
 * reach handleKey through onViewClicked, and handleKey edits a StringBuffer and copies it into the
 * target after each change. Key codes: 0 to 9 digits, 100 confirm, 101 delete, 102 decimal point,
 * 103 replace with a given value. dismiss empties the buffer, reports onClose, deactivates the
 * target and stops the scale helper.
 */
package com.torvovan.view.pop;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.common.util.DensityUtil;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torvovan.process.R;

import scale.ScaleHelper;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 弹出的数字键盘
 */

public class KeyboardPop extends PopupWindow {
    /**
     * These fields are static, so the current target and Activity are shared by every KeyboardPop;
     * display is overwritten by each getInstance call even when the popup is reused.
     */
    private static KeyboardPop instance;
    private static TextView display;
    private static Activity activity;

    /**
     * The confirm key calls onConfirm just before dismiss, which then calls onClose, so a confirm
     * produces both in that order.
     */
    public interface KeyboardListener {
        void onConfirm();
        void onClose();
    }

    @Bind(R.id.num_1)
    Button num1;
    @Bind(R.id.num_2)
    Button num2;
    @Bind(R.id.num_3)
    Button num3;
    @Bind(R.id.num_4)
    Button num4;
    @Bind(R.id.num_5)
    Button num5;
    @Bind(R.id.num_6)
    Button num6;
    @Bind(R.id.num_7)
    Button num7;
    @Bind(R.id.num_8)
    Button num8;
    @Bind(R.id.num_9)
    Button num9;
    @Bind(R.id.num_0)
    Button num0;
    @Bind(R.id.num_dot)
    Button numDot;
    @Bind(R.id.num_del)
    ImageButton numDel;
    @Bind(R.id.num_ok)
    Button numOk;
    @Bind(R.id.num_scale)
    TextView numScale;
    @Bind(R.id.num_scale_ll)
    LinearLayout numScaleLl;
    @Bind(R.id.scale_value_et)
    EditText scaleValueEt;
    @Bind(R.id.scale_log_tv)
    TextView scaleLogTv;
    @Bind(R.id.scale_log_ll)
    LinearLayout scaleLogLl;

    private StringBuffer inputBuffer;
    private List<BigDecimal> values = new ArrayList<>();
    private KeyboardListener listener;
    private ScaleHelper scaleHelper;
    /**
     * Because this is true during construction, the constructor shows the dot key and creates the
     * ScaleHelper.
     */
    private boolean scaleEnabled = true;

    public KeyboardPop(Activity context) {
        RelativeLayout contentView = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.pop_number_keyboard, null);
        ButterKnife.bind(this, contentView);
        this.setContentView(contentView);
        this.setFocusable(true); // 设置pop获得焦点
        this.setOutsideTouchable(true);//设置非PopupWindow区域可触摸
        this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.ip_pop_bg));

        if (scaleEnabled) {
            numDot.setVisibility(View.VISIBLE);
            scaleHelper = new ScaleHelper();
        }
    }

    /**
     * The Activity check compares with the one stored by the previous call, updated only
     * afterwards: calls with A then B build a new popup, while a second call with A reuses it and
     * only switches the target.
     */
    public static KeyboardPop getInstance(Activity context, TextView target) {
        display = target;
        if (instance == null || activity != context) {
            instance = new KeyboardPop(context);
        }
        activity = context;
        return instance;
    }



    // 是否有输入
    private boolean hasInput() {
        // Counts existing target text as input, so confirm works on a prefilled field before
        // anything is typed.
        return inputBuffer.length() > 0 || !TextUtils.isEmpty(display.getText().toString());
    }

    // 按下了按键
    public void pressKey(int key) {
        handleKey(key, null);
    }

    public void handleKey(int key, String value) {
        if (inputBuffer == null) {
            inputBuffer = new StringBuffer();
        }

        // This runs before the dispatch below, so a second decimal point is ignored: with "12.5"
        // in the buffer, key 102 returns without change.
        if (inputBuffer.indexOf(".") > -1 && key == 102) {
            return;
        }

        // Deletes from the buffer, not the target's text; with an empty buffer, key 101 matches no
        // branch and nothing changes.
        if (key == 101 && inputBuffer.length() > 0) {
            // 删除
            inputBuffer.deleteCharAt(inputBuffer.length() - 1);
            display.setText(inputBuffer.toString());

        }  else if (key == 100 && hasInput()) {
            // 回车
            listener.onConfirm();
            dismiss();
        } else if (key == 102) {
            // 按了小数点
            inputBuffer.append(".");
            display.setText(inputBuffer.toString());
        } else if (key == 103) {
            inputBuffer.delete(0, inputBuffer.length());
            if (!TextUtils.isEmpty(value)) {
                inputBuffer.append(value);
            }
            display.setText(inputBuffer.toString());
        } else if (key >= 0 && key <= 9) {
            // The limit counts the decimal point too: "12.345" is full, so another digit is
            // ignored. Typing into an empty buffer overwrites any prefilled target text.
            if (inputBuffer.length() >= 6) { // 最多6位
                return;
            }

            // 0~9
            inputBuffer.append(key);
            display.setText(inputBuffer.toString());
        }
    }

    public void setListener(KeyboardListener listener) {
        this.listener = listener;
    }

    // 隐藏
    @Override
    public void dismiss() {
        // Emptying the buffer means the next showing starts fresh; display is used without a check
        // below, so getInstance must have been given a target.
        if (inputBuffer != null) {
            inputBuffer.delete(0, inputBuffer.length());
        }
        if (listener != null) {
            listener.onClose();
        }
        display.setActivated(false);
        if (scaleHelper != null) {
            scaleHelper.stop();
        }
        super.dismiss();
    }


    // 显示
    public void showAtTarget() {
        if (display != null) {
            values.clear();
            display.setActivated(true);
            // With a 1920-pixel-high screen and the target at y 1200, 1200 > 960, so the popup is
            // lifted by 398dp (340dp without scale) to sit above it; otherwise it drops directly
            // below. The -222dp offset shifts it left.
            int height = activity.getResources().getDisplayMetrics().heightPixels;
            int[] location = new int[2];
            display.getLocationInWindow(location);
            if (location[1] > height / 2) {
                showAsDropDown(display, -DensityUtil.dp2px(activity, 222.0F), -DensityUtil.dp2px(activity, scaleEnabled ? 398.0F : 340.0F));
            } else {
                showAsDropDown(display, -DensityUtil.dp2px(activity, 222.0F), 0);
            }
        }

        // This runs even with no target; the scale row shows only when start returns true.
        if (scaleHelper != null) {
            numScaleLl.setVisibility(scaleHelper.start(numScale) ? View.VISIBLE : View.GONE);
        }
    }

    @OnClick({R.id.num_1, R.id.num_2, R.id.num_3, R.id.num_4, R.id.num_5, R.id.num_6, R.id.num_7, R.id.num_8, R.id.num_9, R.id.num_0, R.id.num_dot, R.id.num_del, R.id.num_ok, R.id.num_scale_ll})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.num_1:
                pressKey(1);
                break;
            case R.id.num_2:
                pressKey(2);
                break;
            case R.id.num_3:
                pressKey(3);
                break;
            case R.id.num_4:
                pressKey(4);
                break;
            case R.id.num_5:
                pressKey(5);
                break;
            case R.id.num_6:
                pressKey(6);
                break;
            case R.id.num_7:
                pressKey(7);
                break;
            case R.id.num_8:
                pressKey(8);
                break;
            case R.id.num_9:
                pressKey(9);
                break;
            case R.id.num_0:
                pressKey(0);
                break;
            case R.id.num_dot:
                pressKey(102);
                break;
            case R.id.num_del:
                pressKey(101);
                break;
            case R.id.num_ok:
                pressKey(100);
                break;
            // Copies the text shown in numScale into the input through key 103, replacing what was
            // typed.
            case R.id.num_scale_ll:
                handleKey(103, numScale.getText().toString());
                break;
        }
    }
}
