/*
 * Shows the about page of the settings screen. It inflates its layout, and once the view exists it
 * fills the version text view with a localized label followed by the version name from
 * AppVersionHelper. It binds no views through ButterKnife, so it looks the text view up by id.
 */
package com.torvovan.v2.view.setting;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.common.ui.base.BaseFragment;
import app.kitchen.util.AppVersionHelper;

import com.torvovan.process.R;

public class SettingAboutFragment extends BaseFragment  {

    public SettingAboutFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.item_setting_about, container, false);

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public  void onViewCreated(View view, Bundle savedInstanceState){
        super.onViewCreated(view, savedInstanceState);
        ((TextView) rootView.findViewById(R.id.version_tv)).setText(getActivity().getString(R.string.text_str_version) + AppVersionHelper.getVersionName());
    }
}
