/*
 * On any dialog result it ignores the intent and starts the photo step with a submitter bound to
 * this listener.
 */
package com.torvovan.v2.make

import android.content.Intent
import com.torvovan.view.dialog.BaseDialog

class ProductionConfirmDialogListener(val activity: MakeActivity, val finishWork: Boolean) : BaseDialog.IntentCallback {

    override fun onResult(intent: Intent?) {
        activity.takePhoto(ConfirmProductionSubmitter(this))
    }
}
