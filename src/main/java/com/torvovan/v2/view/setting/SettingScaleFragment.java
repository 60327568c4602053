/*
 * Shows and stores scale settings: the scale type, the serial port, and whether readings convert
 * kilograms to jin. onViewCreated restores each control from KitchenSettings. The two spinners
 * then save on every selection, while the checkbox is only written when the activity calls
 * saveScaleUnit. The port spinner is filled from the serial devices found at that moment; if none
 * are found it gets no adapter or listener.
 */
package com.torvovan.v2.view.setting;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.Spinner;

import app.common.ui.base.BaseFragment;
import app.kitchen.util.ListUtil;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torvovan.manager.KitchenSettings;
import com.torvovan.process.R;

import java.util.List;

public class SettingScaleFragment extends BaseFragment {

    @Bind(R.id.scale_type_sp)
    Spinner scaleTypeSp;
    @Bind(R.id.scale_port_sp)
    Spinner scalePortSp;
    @Bind(R.id.scale_value_kg_to_jin_cb)
    CheckBox scaleValueKgToJinCb;

    /**
     * True only between onViewCreated and onDestroyView, so saveScaleUnit reads the checkbox only
     * while it is bound.
     */
    private boolean isViewCreated = false;
    private String[] scalePorts;
    private List<String> scalePortList;//串口列表

    public SettingScaleFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_setting_scale, container, false);
        ButterKnife.bind(this, rootView);

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        isViewCreated = false;
    }

    /**
     * Always returns true because a checkbox has no invalid value, so only saveDeviceIp can block
     * the activity's save check.
     */
    public boolean saveScaleUnit() {
        if (!isViewCreated) {
            return true;
        }
        KitchenSettings.setScaleValueKgToJin(scaleValueKgToJinCb.isChecked());
        return true;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isViewCreated = true;

        // The stored scale type is the spinner position itself, both when it is read here and when
        // the listener below writes it.
        scaleTypeSp.setSelection(KitchenSettings.getScaleType());
        scaleTypeSp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                KitchenSettings.setScaleType(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // 串口初始
        android_serialport_api.SerialPortFinder scanSerialPort = new android_serialport_api.SerialPortFinder();
        scalePortList = scanSerialPort.getAllDevicesPath();
        // 如果找到了匹配的串口，使用查询到的端口；没有找到匹配的，使用串口列表中的第一个
        if (ListUtil.isNotEmpty(scalePortList)) {
            scalePorts = scalePortList.toArray(new String[scalePortList.size()]);
            ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, scalePorts);
            scalePortSp.setAdapter(adapter);

            // Example: with found ports /dev/ttyS0 and /dev/ttyS1 and the stored port /dev/ttyS1,
            // the loop selects index 1. The stored path must be non-null, because equals is called
            // on it.
            for (int i = 0; i < scalePorts.length; i++) {
                if (KitchenSettings.getSerialScalePort().equals(scalePorts[i])) {
                    scalePortSp.setSelection(i, true);
                }
            }

            scalePortSp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                    // position indexes scalePorts, the same array the adapter was built from, so
                    // the stored value is always one of the found device paths.
                    KitchenSettings.setSerialScalePort(scalePorts[position]);
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });
        }

        scaleValueKgToJinCb.setChecked(KitchenSettings.isScaleValueKgToJin());
    }
}
