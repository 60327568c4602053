/*
 * Shows a layout as a popup dropped down under an anchor view, sized to its content and closed by
 * a touch outside it.
 */
package app.support;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.torvovan.process.R;

public class PopupHelper {

	public static void showPopup(Context context, int layoutId, View anchor) {
		// The layout's root view must be a LinearLayout, or the cast throws.
		LinearLayout layout = (LinearLayout) LayoutInflater.from(context).inflate(layoutId, null);
		PopupWindow popup = new PopupWindow(layout, LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT, false);
		popup.setFocusable(true);
		popup.setOutsideTouchable(true);
		popup.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.ip_pop_bg));
		popup.showAsDropDown(anchor);
	}

}
