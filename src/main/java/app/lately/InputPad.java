/*
 * Keeps one shared numeric entry buffer and one bound TextView in static fields, so every caller
 * edits the same input. A screen first binds its display, which resets the buffer and shows a
 * default text. Each key press then edits the buffer and rewrites the display with its full
 * contents. The static press and bindDisplay methods forward to the Companion instance.
 */
package app.lately;

import android.widget.TextView;

/**
 * 输入键盘辅助工具
 * 提供数字键盘输入、显示更新功能。
 **/
public final class InputPad {

    public static final Companion Companion = new Companion();
    private static TextView displayView;
    /**
     * Created on the first key press after a bind; null means nothing has been typed since the
     * last bind.
     */
    private static StringBuffer inputBuffer;

    public static final class Companion {

    private Companion() {
    }

    public final TextView getDisplayView() {
        return InputPad.displayView;
    }

    public final void handleKey(int keyCode) {
        if (InputPad.inputBuffer == null) {
            InputPad.inputBuffer = new StringBuffer();
        }

        StringBuffer stringBuffer = InputPad.inputBuffer;
        // 已有小数点时不再追加小数点
        if (stringBuffer.indexOf(".") > -1 && keyCode == 102) {
            return;
        }

        // 101：退格；102：小数点；104/105：清空；0~9：数字（最多8位）
        if (keyCode == 101 && InputPad.inputBuffer.length() > 0) {
            stringBuffer.deleteCharAt(stringBuffer.length() - 1);
        } else if (keyCode == 102) {
            stringBuffer.append(".");
        } else if (keyCode == 104 || keyCode == 105) {
            stringBuffer.delete(0, stringBuffer.length());
        } else if (keyCode != 106 && keyCode >= 0 && 9 >= keyCode) {
            // The 8-character limit counts the decimal point: after "1234.567" a further digit is
            // dropped, while backspace and clear still work.
            if (stringBuffer.length() >= 8) {
                return;
            }

            stringBuffer.append(keyCode);
        }

        // Every code that did not return early reaches this refresh, including backspace on an
        // empty buffer and unknown codes, so the view is rewritten even when the buffer is
        // unchanged; after a bind, a first digit 5 replaces the default "0" with "5".
        TextView textView = getDisplayView();
        if (textView != null) {
            textView.setText(String.valueOf(InputPad.inputBuffer));
        }
    }

    public final void bindDisplay(TextView inputTv) {
        bindDisplayWithDefault(inputTv, "0");
    }

    public final void bindDisplayWithDefault(TextView inputTv, String defaultValue) {
        attachDisplay(inputTv);
        InputPad.inputBuffer = null;
        TextView textView = getDisplayView();
        if (textView != null) {
            textView.setText(defaultValue);
        }
    }

    public final void attachDisplay(TextView textView) {
        InputPad.displayView = textView;
    }
    }

    public static final TextView getDisplayView() {
        return Companion.getDisplayView();
    }

    /**
     * Static form of Companion.handleKey, for the keypad listeners.
     */
    public static final void press(int keyCode) {
        Companion.handleKey(keyCode);
    }

    /**
     * Static form of Companion.bindDisplay.
     */
    public static final void bindDisplay(TextView inputTv) {
        Companion.bindDisplay(inputTv);
    }

}
