/*
 * Shared click listener that passes 102 to InputPad.press on every click.
 */
package com.torvovan.v2.make

import android.view.View
import app.lately.InputPad

internal object IndexOneZeroTwoClickListener : View.OnClickListener {
    override fun onClick(view: View?) {
        InputPad.press(102)
    }
}
