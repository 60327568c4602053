/*
 * Hosts the settings screen: a side menu of eight text items and a content frame that shows one
 * page fragment at a time. After the layout is set, the menu appears with an animation after a
 * short delay and then simulates a click on the operation item, so that page opens first. Each
 * click creates its page fragment on first use and keeps it in a field for reuse. It then asks
 * showPage to highlight the item and replace the content, but only when the current page's
 * canSwitchPage agrees. The back button uses the same check.
 */
package com.torvovan.view.activity.setting;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.torvovan.manager.AppState;
import com.torvovan.process.R;
import com.torvovan.view.activity.BaseActivity;

public class SettingActivity extends BaseActivity {

    @Bind(R.id.general_settings_tv)
    TextView generalSettingsTv;
    @Bind(R.id.about_setting_tv)
    TextView aboutSettingTv;
    @Bind(R.id.setting_menu_ll)
    LinearLayout settingMenuLl;
    @Bind(R.id.main_content_ll)
    FrameLayout mainContentLl;
    /**
     * Page fragments are created lazily on their first click and kept for the life of the
     * activity, so going back to a page reuses the same instance.
     */
    private FragmentGeneral generalFragment;
    private AboutSettingFragment aboutFragment;
    @Bind(R.id.operation_model_tv)
    TextView operationModelTv;
    @Bind(R.id.ads_kds_setting_tv)
    TextView adsKdsSettingTv;
    @Bind(R.id.kds_share_setting_tv)
    TextView kdsShareSettingTv;
    @Bind(R.id.call_setting_tv)
    TextView callSettingTv;
    @Bind(R.id.ad_setting_tv)
    TextView adSettingTv;
    @Bind(R.id.deploy_setting_tv)
    TextView deploySettingTv;
    private FragmentOperation operationFragment;
    private FragmentRunModel runModelFragment;
    private FragmentKdsShare kdsShareFragment;
    private FragmentCall callFragment;
    private FragmentTv tvFragment;
    private FragmentDeploy deployFragment;
    /**
     * The page last put into main_content_ll; it stays null until the first successful showPage,
     * and isCurrentPageSwitchable treats null as switchable.
     */
    private SettingPageFragment currentPage;

    @Override
    protected void setLayout() {
        setContentView(R.layout.activity_setting_main);
    }

    @Override
    protected void initViews() {
        // Posted on the menu view with a 150 ms delay. performClick on operationModelTv goes
        // through the bound listener into onViewClicked, so the first page opens by the same path
        // as a user click.
        settingMenuLl.postDelayed(new Runnable() {
            @Override
            public void run() {
                settingMenuLl.setVisibility(View.VISIBLE);
                Animation animation2 = AnimationUtils.loadAnimation(activity, R.anim.setting_mune_scale_right);
                settingMenuLl.startAnimation(animation2);
                operationModelTv.performClick();
            }
        }, 150);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void releaseResources() {

    }

    /**
     * Every id listed here reaches this method through the generated binder; an id that matches no
     * case is ignored.
     */
    @OnClick({R.id.general_settings_tv, R.id.about_setting_tv, R.id.operation_model_tv, R.id.ads_kds_setting_tv, R.id.kds_share_setting_tv, R.id.call_setting_tv, R.id.ad_setting_tv, R.id.deploy_setting_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.general_settings_tv:
                if (null == generalFragment) {
                    generalFragment = new FragmentGeneral();
                }
                showPage(generalSettingsTv, generalFragment);

                break;
            case R.id.about_setting_tv:
                if (null == aboutFragment) {
                    aboutFragment = new AboutSettingFragment();
                }
                showPage(aboutSettingTv, aboutFragment);
                break;
            case R.id.operation_model_tv:
                if (null == operationFragment) {
                    operationFragment = new FragmentOperation();
                }
                showPage(operationModelTv, operationFragment);

                break;
            // Item-to-page pairing is set only by this switch: ads_kds_setting_tv opens
            // FragmentRunModel and ad_setting_tv opens FragmentTv.
            case R.id.ads_kds_setting_tv:
                if (null == runModelFragment) {
                    runModelFragment = new FragmentRunModel();
                }
                showPage(adsKdsSettingTv, runModelFragment);

                break;
            case R.id.kds_share_setting_tv:
                if (null == kdsShareFragment) {
                    kdsShareFragment = new FragmentKdsShare();
                }
                showPage(kdsShareSettingTv, kdsShareFragment);

                break;
            case R.id.call_setting_tv:
                if (null == callFragment) {
                    callFragment = new FragmentCall();
                }
                showPage(callSettingTv, callFragment);

                break;
            case R.id.ad_setting_tv:
                if (null == tvFragment) {
                    tvFragment = new FragmentTv();
                }
                showPage(adSettingTv, tvFragment);

                break;
            case R.id.deploy_setting_tv:
                if (null == deployFragment) {
                    deployFragment = new FragmentDeploy();
                }
                showPage(deploySettingTv, deployFragment);

                break;
        }

    }

    /**
     * Before any page has been shown, currentPage is null and this returns true, so the first
     * click always opens its page.
     */
    private boolean isCurrentPageSwitchable() {
        if (currentPage != null) {
            return currentPage.canSwitchPage();
        }
        return true;
    }

    /**
     * If the current page refuses the switch, nothing changes: neither the highlights nor the
     * content. Otherwise every one of the eight items is cleared before the clicked one is
     * activated, so exactly one item looks selected. Clicking the item already shown runs
     * replaceFragment again with the same page.
     */
    private void showPage(View view, SettingPageFragment page) {
        if (isCurrentPageSwitchable()) {
            operationModelTv.setActivated(false);
            generalSettingsTv.setActivated(false);
            adsKdsSettingTv.setActivated(false);
            kdsShareSettingTv.setActivated(false);
            callSettingTv.setActivated(false);
            adSettingTv.setActivated(false);
            aboutSettingTv.setActivated(false);
            deploySettingTv.setActivated(false);

            // currentPage is updated before replaceFragment, so the next switch or back check asks
            // the page now being shown.
            currentPage = page;
            view.setActivated(true);
            replaceFragment(R.id.main_content_ll, page);
        }
    }

    @Override
    public void onBackPressed() {
        // A page that refuses switching also blocks leaving the activity: the back press is
        // swallowed, and no handler message is sent.
        if (!isCurrentPageSwitchable()) return;

        // The AppState handler message goes out before super.onBackPressed, and only when leaving
        // is allowed.
        AppState.sendHandlerMessage(10021);
        super.onBackPressed();
    }
}
