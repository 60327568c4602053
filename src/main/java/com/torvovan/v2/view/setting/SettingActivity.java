/*
 * Hosts the settings screen. Three fragments, created once with the activity, are swapped into the
 * main content area when their tab view is clicked. Before any tab switch or back navigation, the
 * general and scale fragments are asked to save, and the step is cancelled if a save reports bad
 * input. The menu panel is revealed, and the first tab opened, a short delay after the views are
 * set up.
 */
package com.torvovan.v2.view.setting;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.common.ui.base.BaseFragment;

import butterknife.Bind;
import butterknife.OnClick;

import com.torvovan.process.R;
import com.torvovan.view.activity.BaseActivity;

public class SettingActivity extends BaseActivity {

    @Bind(R.id.general_settings_tv)
    TextView generalSettingsTv;
    @Bind(R.id.scale_settings_tv)
    TextView scaleSettingsTv;
    @Bind(R.id.about_setting_tv)
    TextView aboutSettingTv;
    @Bind(R.id.setting_menu_ll)
    LinearLayout settingMenuLl;

    /**
     * These instances live as long as the activity and are reused on every switch, so their save
     * methods can be called even when their view has not been created; each then returns true.
     */
    private SettingGeneralFragment generalFragment = new SettingGeneralFragment();
    private SettingAboutFragment aboutFragment = new SettingAboutFragment();
    private SettingScaleFragment scaleFragment = new SettingScaleFragment();

    @Override
    protected void setLayout() {
        this.setContentView(R.layout.activity_setting);
    }

    @Override
    protected void initViews() {
        // 设置面板延迟入场
        settingMenuLl.postDelayed(new Runnable() {
            @Override
            public void run() {
                settingMenuLl.setVisibility(View.VISIBLE);
                // performClick goes through onViewClicked, so the first tab opens through the same
                // save check and tab highlighting as a user tap.
                generalSettingsTv.performClick();//模拟点击首页选项

                Animation anim = AnimationUtils.loadAnimation(activity, R.anim.setting_mune_scale_right);
                settingMenuLl.startAnimation(anim);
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
     * 检查设置项是否成功保存（输入可能非法）
     */
    private boolean checkSettingsSaved() {
        // The && short-circuits: when the general fragment rejects the IP, the scale unit is not
        // saved.
        boolean result = generalFragment.saveDeviceIp() && scaleFragment.saveScaleUnit();
        return result;
    }

    private void selectTab(View view, BaseFragment fragment) {
        if(!checkSettingsSaved()) {
            return;
        }
        generalSettingsTv.setActivated(false);
        aboutSettingTv.setActivated(false);
        scaleSettingsTv.setActivated(false);

        view.setActivated(true);
        replaceFragment(R.id.main_content_ll, fragment);
    }

    @OnClick({R.id.general_settings_tv, R.id.about_setting_tv, R.id.return_tv, R.id.scale_settings_tv})
    public void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.general_settings_tv:
                selectTab(generalSettingsTv, generalFragment);
                break;
            case R.id.about_setting_tv:
                selectTab(aboutSettingTv, aboutFragment);
                break;
            case R.id.return_tv:
                onBackPressed();
                break;
            case R.id.scale_settings_tv:
                selectTab(scaleSettingsTv, scaleFragment);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        if(!checkSettingsSaved()) {
            return;
        }
        super.onBackPressed();
    }
}
