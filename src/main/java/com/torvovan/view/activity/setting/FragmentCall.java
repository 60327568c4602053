/*
 * Settings page for call announcements: the spoken message, the call-count spinner, a test button
 * that speaks the message, and a checkbox for calling when an order is searched. Views are bound
 * in onCreateView, filled from AppState and KitchenSettings in onViewCreated, and released in
 * onDestroyView. The message is written to both AppState.announcementText and KitchenSettings only
 * when the page is left through canSwitchPage. Spinner and checkbox changes are saved as soon as
 * they happen.
 */
package com.torvovan.view.activity.setting;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Spinner;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torvovan.manager.AppState;
import com.torvovan.manager.KitchenSettings;
import com.torvovan.process.R;
import app.kds.net.TvCallAnnouncer;

public class FragmentCall extends SettingPageFragment {
    @Bind(R.id.call_msg_et)
    EditText callMsgEt;
    @Bind(R.id.calling_iv)
    ImageView callingIv;
    @Bind(R.id.call_test_ib)
    ImageButton callTestIb;
    @Bind(R.id.select_speaker_sp)
    Spinner selectSpeakerSp;
    @Bind(R.id.call_number_sp)
    Spinner callNumberSp;
    @Bind(R.id.is_call_when_search_order_iv)
    CheckBox isCallWhenSearchOrderIv;

    /**
     * Copies the edited message into shared state and persisted settings, then always allows the
     * page switch.
     */
    @Override
    public boolean canSwitchPage() {
        AppState.announcementText = callMsgEt.getText().toString();
        KitchenSettings.setCallMsg(callMsgEt.getText().toString());
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.item_setting_call, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The message shown comes from AppState, not from KitchenSettings.
        callMsgEt.setText(AppState.announcementText);

        // With exactly one pending item the message is read-only; any other count, including zero,
        // leaves it editable.
        if (AppState.pendingCount == 1) {
            callMsgEt.setEnabled(false);
        }

        callNumberSp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Stores the string at the selected position of the call_number_sp_str array, so
                // the array must list entries in spinner order; selecting position 2 stores the
                // third string.
                KitchenSettings.setCallCount(activity.getResources().getStringArray(R.array.call_number_sp_str)[position]);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // The spinner position is the stored count minus one, so a count of 3 selects position 2.
        int callCount = KitchenSettings.getCallCount();
        callNumberSp.setSelection(callCount - 1);


        // The checkbox shows the saved flag; later toggles are saved in onViewClicked.
        isCallWhenSearchOrderIv.setChecked(KitchenSettings.isCallWhenSearchOrder());
    }

    @OnClick({R.id.call_test_ib, R.id.is_call_when_search_order_iv})
    public void onViewClicked(View view) {
        // The test button saves the message to AppState only and speaks it. The checkbox branch
        // reads isChecked after the click has already toggled it, so the new state is saved.
        switch (view.getId()) {
            case R.id.call_test_ib:
                AppState.announcementText = callMsgEt.getText().toString();
                TvCallAnnouncer.speakText(AppState.announcementText);
                break;
            case R.id.is_call_when_search_order_iv:
                KitchenSettings.setCallWhenSearchOrder(isCallWhenSearchOrderIv.isChecked());
                break;
        }
    }
}
