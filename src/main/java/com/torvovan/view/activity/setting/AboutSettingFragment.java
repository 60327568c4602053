/*
 * Shows the about page of the settings screen. The layout is inflated into rootView, and once the
 * view exists the version text view gets a localized prefix followed by the current version name.
 * The page never blocks the settings screen from leaving it.
 */
package com.torvovan.view.activity.setting;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.kitchen.util.AppVersionHelper;

import com.torvovan.process.R;

public class AboutSettingFragment extends SettingPageFragment {
    public AboutSettingFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.item_setting_about, container, false);
        return rootView;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Reads through rootView, which onCreateView set, so this works only after onCreateView
        // has run.
        TextView version_tv = (TextView) rootView.findViewById(R.id.version_tv);
        version_tv.setText(getActivity().getString(R.string.text_str_version) + AppVersionHelper.getVersionName());

    }

    @Override
    protected boolean canSwitchPage() {
        // Returning true lets SettingActivity switch to another page or go back with no check.
        return true;
    }
}
