/*
 * Base for settings pages: canSwitchPage decides whether SettingActivity may leave the page or go
 * back.
 */
package com.torvovan.view.activity.setting;

import app.common.ui.base.BaseFragment;

public abstract class SettingPageFragment extends BaseFragment {

    protected abstract boolean canSwitchPage();
}
