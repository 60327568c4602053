/*
 * Keeps one shared Toast and reuses it for every message, changing its text only when the message
 * differs from the last one.
 */
package app.support;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {
	private static long lastTime;
	private static String lastMessage;

	private static long lastShowTime;

	protected static Toast toast;
	
    public static void showToastRes(Context context, int resId) {
    	showToast(context, context.getString(resId));
    }
    
	public static void showToast(Context context, String message){
		// Null becomes an empty string, so the equals check below cannot throw.
		message = message != null ? message : "";
        // The first call creates the toast with its message but leaves lastMessage unset, so the
        // next call sets the text again even for the same message.
        if (toast == null) {
        	toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
            toast.show();
            lastShowTime = System.currentTimeMillis();
        } else {
            lastTime = System.currentTimeMillis();
            if (message.equals(lastMessage)) {
            	long time = lastTime - lastShowTime;
            	if (time > 0) {
            		toast.show();
            	}
            } else {
                lastMessage = message;
                toast.setText(message);
                toast.show();
            }
        }
        
        lastShowTime = lastTime;
	}

	public static void show(Context context, String message) {
		showToast(context, message);
	}

	public static void show(Context context, int resId) {
		showToastRes(context, resId);
	}

	public static void toast(Context context, String message) {
		showToast(context, message);
	}
}
