/*
 * Shared click listener that passes 3 to InputPad.press on every click.
 */
package com.torvovan.v2.make

import android.view.View
import app.lately.InputPad

internal object IndexThreeClickListener : View.OnClickListener {
    override fun onClick(view: View?) {
        InputPad.press(3)
    }
}
