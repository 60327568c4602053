/*
 * Builds a popup menu that shows the current time, the app version and the logged-in cashier's
 * name. It offers two actions: handing over the shift and opening the settings screen. All text is
 * filled once in init, so the time shown is the moment the window was created, not the moment it
 * is displayed. Hand-over goes through a confirmation dialog whose result restarts the app at the
 * welcome screen.
 */
package com.torvovan.v2.make

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView

import androidx.cardview.widget.CardView

import app.kitchen.util.AppVersionHelper
import app.resource.util.TimeUtils

import com.torvovan.manager.ManagerApp
import com.torvovan.manager.KitchenSettings
import com.torvovan.process.R
import com.torvovan.view.dialog.BaseDialog
import com.torvovan.view.dialog.DialogOperateTip
import com.torvovan.v2.view.setting.SettingActivity

class SettingPopupWindow(context: Context) : PopupWindow() {

    init {
        // Inflated without a parent, so the size comes from the WRAP_CONTENT values set below.
        val pop = LayoutInflater.from(context).inflate(R.layout.pop_setting, null) as CardView
        contentView = pop

        width = ViewGroup.LayoutParams.WRAP_CONTENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        // Focusable plus outside-touchable, with a background drawable, lets a tap outside the
        // popup dismiss it.
        isFocusable = true
        isOutsideTouchable = true
        setBackgroundDrawable(context.resources.getDrawable(R.drawable.transparent_clickable))

        // The !! makes a missing id in pop_setting fail at construction instead of at a later
        // click.
        val versionTv = pop.findViewById<TextView>(R.id.version_tv)!!
        val timeTv = pop.findViewById<TextView>(R.id.time_tv)!!
        val menuHandOverLl = pop.findViewById<LinearLayout>(R.id.menu_hand_over_ll)!!
        val cashierTv = pop.findViewById<TextView>(R.id.cashier_tv)!!
        val menuSettingLl = pop.findViewById<LinearLayout>(R.id.menu_setting_ll)!!

        timeTv.text = TimeUtils.getCurrentTime()
        // A version name of 3.1 is shown as V3.1.
        versionTv.text = "V${AppVersionHelper.getVersionName()}"
        cashierTv.text = KitchenSettings.getLoginCashier().name

        menuHandOverLl.setOnClickListener(HandOverClickListener(context))
        menuSettingLl.setOnClickListener(SettingClickListener(context))
    }

    private class HandOverClickListener(private val context: Context) : View.OnClickListener {
        override fun onClick(v: View?) {
            // The dialog is shown first, then given its callback. also returns the dialog, so
            // setMessage applies to that same instance.
            DialogOperateTip.create(context).also {
                it.show()
                it.setResultCallback(object : BaseDialog.IntentCallback {
                    override fun onResult(intent: Intent?) {
                        // Runs whenever the tip dialog delivers a result; the intent itself is not
                        // read.
                        ManagerApp.startWelcome(context)
                    }
                })
            }.setMessage(context.getString(R.string.hand_over_hit))
        }
    }

    private class SettingClickListener(private val context: Context) : View.OnClickListener {
        override fun onClick(v: View?) {
            context.startActivity(Intent(context, SettingActivity::class.java))
        }
    }

    companion object {

        /**
         * Each call builds a new popup, so the time and cashier shown are current as of that call.
         */
        fun create(context: Context) = SettingPopupWindow(context)

    }

}
