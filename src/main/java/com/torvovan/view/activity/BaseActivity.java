/*
 * Common base for the app's screens. onCreate drives a fixed hook sequence (setLayout, view
 * binding, initData, initViews) that subclasses fill in. onDestroy runs releaseResources, closes
 * the loading popup and drops the event-bus registration made through registerBus. A stored
 * screen-density override is applied to the base context as it is attached and to the resources on
 * every resume; the first time, a smaller density is computed and saved when the display is below
 * the default order layout width. One reusable full-screen popup serves as the loading indicator,
 * and pending orders and product items are saved through KitchenSettings when the app leaves the
 * foreground.
 */
package com.torvovan.view.activity;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import app.analytics.core.ActivityTracker;
import app.support.LogUtil;
import app.support.ToastUtil;
import app.common.ui.base.BaseFragment;
import app.common.util.DensityUtil;

import butterknife.ButterKnife;

import com.torvovan.manager.AppState;
import com.torvovan.manager.KitchenSettings;
import com.torvovan.manager.ManagerApp;
import com.torvovan.manager.OrderLayoutHelper;
import com.torvovan.otto.BusProvider;
import com.torvovan.otto.ScaleEvent;
import com.torvovan.process.R;
import com.torvovan.view.pop.FullScreenPopup;

import java.math.BigDecimal;
import java.util.List;

public abstract class BaseActivity extends AppCompatActivity {
    /**
     * Set to this instance at the start of runInitSequence, so subclass hooks and callbacks can
     * pass it as a Context; it is null before onCreate.
     */
    protected BaseActivity activity;
    /**
     * Created lazily by the first showLoadingPopup call and reused afterwards; only its label
     * changes between calls.
     */
    public PopupWindow loadingPopup;
    /**
     * Density override in dpi shared by every activity of the process, where -1 means no override.
     * Each method that uses it reloads it from KitchenSettings first instead of relying on the
     * cached value.
     */
    protected static int targetDensityDpi = -1;
    /**
     * Records whether registerBus ran, so onDestroy unregisters only what was registered.
     */
    private boolean busRegistered = false;

    /**
     * Order matters here. activity is assigned before any hook uses it. setLayout must set the
     * content view before ButterKnife.bind can find the views. initData runs before initViews so
     * the views can be filled from loaded data.
     */
    private final void runInitSequence() {
        activity = this;
        ManagerApp.addActivity(this);
        setLayout();
        ButterKnife.bind(this);
        initData();
        initViews();
    }

    public void showLoading(String s) {
        showLoadingPopup(s);
    }


    /**
     * Shows the generic network error toast and writes both the response text and the throwable to
     * the log.
     */
    public void handleNetworkError(String error, Throwable throwable) {
        ToastUtil.showToast(activity, getString(R.string.net_error_str));
        LogUtil.printLong("error responseString:" + error);
        LogUtil.printLong(throwable);
    }

    public void showLoadingPopup(String loadingStr) {
        LogUtil.printLong("loadingStr = " + loadingStr);
        // On later calls the existing popup is kept and only its label is updated, so repeated
        // calls never stack popups.
        if (loadingPopup == null) {
            View loadView = View.inflate(activity, R.layout.pop_loading, null);
            TextView loadStr = loadView.findViewById(R.id.load_str);
            loadStr.setText(loadingStr);
            loadingPopup = new FullScreenPopup(loadView, WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.MATCH_PARENT);
        } else {
            TextView loadStr = loadingPopup.getContentView().findViewById(R.id.load_str);
            loadStr.setText(loadingStr);
        }
        // The popup is shown only while the activity is not finishing, so no window is attached to
        // a screen that is going away. The empty ColorDrawable gives it a transparent background.
        if (!isFinishing()) {
            loadingPopup.setBackgroundDrawable(new ColorDrawable());
            loadingPopup.showAtLocation(getWindow().getDecorView(), Gravity.TOP, 0, 0);
        }
    }


    public void showToast(String toast) {
        Toast.makeText(activity, toast, Toast.LENGTH_SHORT).show();
    }


    /**
     * On API 17 and up, returns a wrapper around a context whose configuration carries the given
     * densityDpi, so resources resolved through it use that density. On older versions the wrapper
     * holds the unchanged context.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public ContextWrapper createDensityContext(Context context, int newDensityDpi) {
        if (Build.VERSION.SDK_INT >= 17) {
            LogUtil.printLong("mConfiguration.densityDpi = " + newDensityDpi);
            Configuration configuration = context.getResources().getConfiguration();
            configuration.densityDpi = newDensityDpi;
            context = context.createConfigurationContext(configuration);
        }
        return new ContextWrapper(context);
    }

    /**
     * Runs before onCreate, so the override is read straight from KitchenSettings here. With -1
     * the base context is attached as given; otherwise a density-adjusted wrapper is attached
     * instead.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        Log.e("lqj", "attachBaseContext targetDensityDpi===" + targetDensityDpi);
        targetDensityDpi = KitchenSettings.getKdsTargetDensityDpi();
        if (targetDensityDpi == -1) {
            super.attachBaseContext(newBase);
        } else {
            ContextWrapper contextWrapper = createDensityContext(newBase, targetDensityDpi);
            super.attachBaseContext(contextWrapper);
        }
    }

    /**
     * Does nothing when no popup has been created yet.
     */
    public void dismissLoading() {
        if (loadingPopup != null) {
            loadingPopup.dismiss();
        }
    }

    /**
     * Computes an override only when none is stored. If the display, in dp, is below the default
     * order layout width, density is scaled down by the same ratio. Example: standard width 1280
     * and 800 dp give 1280/800 = 1.60, and a display density of 240 becomes 240/1.60 = 150.00,
     * which is stored as 150 and applied at once.
     */
    protected void initDensity() {
        targetDensityDpi = KitchenSettings.getKdsTargetDensityDpi();
        if (targetDensityDpi == -1) {
            Context app = ManagerApp.getInstance();
            DisplayMetrics dm = app.getResources().getDisplayMetrics();
            int widthDp = DensityUtil.pxToDp(app, dm.heightPixels);
            int standardWidth = OrderLayoutHelper.getDefaultWidth();
            if (widthDp < standardWidth) {
                // Both divisions keep two decimal places with half-up rounding, and intValue then
                // drops the fraction of the result.
                BigDecimal bigDecimal = BigDecimal.valueOf(standardWidth).divide(BigDecimal.valueOf(widthDp), 2,
                        BigDecimal.ROUND_HALF_UP);
                BigDecimal originalDensityDpi = BigDecimal.valueOf(dm.densityDpi);
                BigDecimal newDensityDpi = originalDensityDpi.divide(bigDecimal, 2, BigDecimal.ROUND_HALF_UP);
                LogUtil.logError("lqj", "newDensityDpi:" + newDensityDpi);
                targetDensityDpi = newDensityDpi.intValue();
                KitchenSettings.setKdsTargetDensityDpi(targetDensityDpi);
                applyDensity();
            }
        }
        //设置最初的targetDensityDpi
        if (KitchenSettings.getKdsOriginalTargetDensityDpi() == -1) {
            // Written only while the stored original is still -1, so the first non-default target
            // is kept across later changes.
            KitchenSettings.setKdsOriginalTargetDensityDpi(targetDensityDpi);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        runInitSequence();
        // Keeps the display on for as long as this activity's window is visible.
        getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected void onDestroy() {
        // Subclass cleanup and the loading popup are handled before super.onDestroy, while the
        // window still exists.
        releaseResources();
        dismissLoading();
        super.onDestroy();

        if (busRegistered) {
            BusProvider.getInstance().unregister(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        ActivityTracker.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ActivityTracker.onResume(this);
        // Reapplied on every resume, so a density changed in settings while this screen was in the
        // background takes effect on return.
        applyDensity();
    }

    @Override
    protected void onStop() {
        // onStop also runs when switching between this app's own activities. The pending orders
        // and product items are therefore saved only when no foreground process of this app is
        // found.
        if (!isAppInForeground()) {
            LogUtil.printLong("go to back");
            KitchenSettings.setHistoryKitchenOrderInfo(AppState.pendingOrders);
            KitchenSettings.setHistoryKitchenProductInfo(AppState.pendingProductItems);
        }
        super.onStop();
    }

    protected void replaceFragment(int layoutId, BaseFragment baseFragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(layoutId, baseFragment);
        // commit only schedules the replacement; the fragment is not yet attached when this method
        // returns.
        transaction.commit();
    }

    /**
     * Looks for a running process whose name equals the package name and whose importance is
     * IMPORTANCE_FOREGROUND. A null process list counts as background.
     */
    public boolean isAppInForeground() {
        ActivityManager am = (ActivityManager) getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = getApplicationContext().getPackageName();
        List<ActivityManager.RunningAppProcessInfo> infoList = am.getRunningAppProcesses();
        if (infoList == null) {
            LogUtil.printLong("DDDDDDD process back!");
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo info : infoList) {
            if (info.processName.equals(packageName)
                    && info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                LogUtil.printLong("DDDDDDD process run!");
                return true;
            }
        }
        return false;
    }

    /**
     * Wraps the weight, tare and status in a ScaleEvent and posts it on the shared bus, where only
     * currently registered subscribers receive it.
     */
    protected void postScaleEvent(BigDecimal weight, BigDecimal tar, int status) {
        ScaleEvent event = new ScaleEvent();
        event.setWeight(weight);
        event.setTare(tar);
        event.setStatus(status);
        BusProvider.getInstance().post(event);
    }


    /**
     * Hook for the content view. runInitSequence binds views right after it, so subclasses must
     * call setContentView here.
     */
    protected void setLayout() {
    }

    protected void initData() {
    }

    /**
     * Call at most once per activity; the flag lets onDestroy unregister.
     */
    protected void registerBus() {
        busRegistered = true;
        BusProvider.getInstance().register(this);
    }

    protected void releaseResources() {
    }

    protected void initViews() {
    }

    /**
     * Compares the application's configured density with the stored target. Only when they differ
     * does it push the target into this activity's resources, using the default display's metrics
     * with densityDpi replaced. Does nothing below API 17 or when no override is stored (-1).
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    protected void applyDensity() {
        if (Build.VERSION.SDK_INT < 17) {
            return;
        }
        targetDensityDpi = KitchenSettings.getKdsTargetDensityDpi();
        if (targetDensityDpi != -1) {
            Configuration mConfiguration = ManagerApp.getInstance().getResources().getConfiguration(); //获取设置对象
            LogUtil.printLong(" mConfiguration.densityDpi = " + mConfiguration.densityDpi + " targetDensityDpi = "
                    + targetDensityDpi);
            if (mConfiguration.densityDpi != targetDensityDpi) {
                DisplayMetrics displaymetrics = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
                displaymetrics.densityDpi = targetDensityDpi;
                mConfiguration = getResources().getConfiguration(); //获取设置对象
                mConfiguration.densityDpi = targetDensityDpi;
                getResources().updateConfiguration(mConfiguration, displaymetrics);
            }
        }
    }

    public void showMessage(String message) {
        ToastUtil.showToast(activity, message);
    }
}
