/*
 * Each control writes straight to KitchenSettings when it is used: the checkboxes on click, the
 * spinner on selection, and the address list on add or delete. onCreateView only looks up the
 * views. onViewCreated then loads the stored values into them and attaches the listeners. Checkbox
 * values are saved from click listeners, so the setChecked calls that load them do not write them
 * back. The address list is not kept in this class. refreshTvIps rereads it from KitchenSettings
 * after every add or remove.
 */
package com.torvovan.view.activity.setting;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import app.kitchen.util.AppVersionHelper;
import app.kitchen.util.StringUtils;
import app.support.ToastUtil;

import com.torvovan.manager.KitchenSettings;
import com.torvovan.process.R;

/**
 * Settings page for the TV screens this KDS pushes to on port 9300: their IP addresses, and
 * whether they show the video, scroll the numbers, show the waiting numbers, and the number text
 * size. Every change is stored at once, so leaving the page is never blocked.
 */
public class FragmentTv extends SettingPageFragment {

    EditText tvIpEt;
    LinearLayout tvIpListLl;
    CheckBox isShowVideoIv;
    CheckBox isTvNumberScrollIv;
    CheckBox isWaitGetNumberIv;
    Spinner selectTvNumberTextSizeSp;

    @Override
    public boolean canSwitchPage() {
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The views are found here, before onViewCreated fills them, so they are set by the time
        // any listener in this class runs.
        rootView = inflater.inflate(R.layout.item_setting_tv, container, false);
        tvIpEt = (EditText) rootView.findViewById(R.id.tv_ip_et);
        tvIpListLl = (LinearLayout) rootView.findViewById(R.id.tv_ip_list_ll);
        isShowVideoIv = (CheckBox) rootView.findViewById(R.id.is_show_video_iv);
        isTvNumberScrollIv = (CheckBox) rootView.findViewById(R.id.is_tv_number_scroll_iv);
        isWaitGetNumberIv = (CheckBox) rootView.findViewById(R.id.is_wait_get_number_iv);
        selectTvNumberTextSizeSp = (Spinner) rootView.findViewById(R.id.select_tv_number_text_size_sp);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        refreshTvIps();

        isShowVideoIv.setChecked(KitchenSettings.isTvShowVideo());
        isTvNumberScrollIv.setChecked(KitchenSettings.isTvNumberScroll());
        isWaitGetNumberIv.setChecked(KitchenSettings.isWaitGetNumber());
        // The stored text size is a spinner position rather than a size value; the spinner is
        // restored by that index.
        selectTvNumberTextSizeSp.setSelection(KitchenSettings.getTvNumberTextSize());

        view.findViewById(R.id.add_tv_ip_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addTvIp();
            }
        });
        // The click arrives after the box has toggled, so isChecked() is the new state.
        isShowVideoIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KitchenSettings.setTvShowVideo(isShowVideoIv.isChecked());
            }
        });
        isTvNumberScrollIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KitchenSettings.setTvNumberScroll(isTvNumberScrollIv.isChecked());
            }
        });
        isWaitGetNumberIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KitchenSettings.setWaitGetNumber(isWaitGetNumberIv.isChecked());
            }
        });
        // The position is the stored index into number_text_size_sp_str.
        selectTvNumberTextSizeSp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                KitchenSettings.setTvNumberTextSize(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Adds the typed address when it is a valid IP that is not this device's and not in the list.
     */
    private void addTvIp() {
        String ip = tvIpEt.getText().toString().trim();
        // Blank input is rejected before the format check, with the same error toast as a
        // malformed address.
        if (StringUtils.isBlank(ip) || !AppVersionHelper.isValidIp(ip)) {
            ToastUtil.showToast(context, context.getString(R.string.text_input_ip_error));
            return;
        }
        // Rejects this device's own address as reported by getLocalIp, using an exact string
        // comparison with the trimmed input.
        if (ip.equals(AppVersionHelper.getLocalIp())) {
            ToastUtil.showToast(context, context.getString(R.string.text_add_local_ip_error));
            return;
        }
        // Duplicates are checked against the stored list, not the rows on screen, by exact string
        // equality on the trimmed text.
        if (KitchenSettings.getTvIps().contains(ip)) {
            ToastUtil.showToast(context, "该电视已添加");
            return;
        }
        // Stores the address first, then clears the field and rebuilds the rows from storage, so
        // the new row appears only once it has been saved.
        KitchenSettings.addTvIp(ip);
        tvIpEt.setText("");
        refreshTvIps();
    }

    /**
     * Rebuilds one removable row per stored TV address.
     */
    private void refreshTvIps() {
        // Clears all rows first, so each call redraws the whole stored list instead of appending
        // to what is shown.
        tvIpListLl.removeAllViews();
        // The loop variable is final so that each row's delete listener captures its own address.
        for (final String ip : KitchenSettings.getTvIps()) {
            // Reuses the area-name row layout; its name view shows the address and its delete icon
            // removes it.
            LinearLayout item = (LinearLayout) View.inflate(context, R.layout.item_area_name, null);
            TextView ipTv = (TextView) item.findViewById(R.id.area_name_tv);
            ImageView delIv = (ImageView) item.findViewById(R.id.del_area_name_iv);
            ipTv.setText(ip);
            delIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removes the address from storage by value, then redraws from storage, so the
                    // row that disappears is the one whose address matched.
                    KitchenSettings.removeTvIp(ip);
                    refreshTvIps();
                }
            });
            tvIpListLl.addView(item);
        }
    }
}
