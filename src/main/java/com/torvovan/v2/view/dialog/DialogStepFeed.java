/*
 * Modal dialog showing the step-feeding portions of one work sheet item, one row per portion
 * through StepFeedAdapter, where each feed quantity can be edited with a pop-up keypad.
 * setWorkSheetItem must be called before the dialog is first shown, because onCreate reads the
 * item for the title and hands portionList to the adapter once. Commit only dispatches an empty
 * result and dismisses; the edited quantities stay on the portion objects.
 */
package com.torvovan.v2.view.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import app.support.BaseListAdapter;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torvovan.mo.process.v1.MaterialsProductionPortionDTO;
import com.torvovan.mo.process.v1.WorkSheetItem;
import com.torvovan.process.R;
import com.torvovan.view.dialog.BaseDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 阶梯投料
 */
public class DialogStepFeed extends BaseDialog {

    private WorkSheetItem workSheetItem;
    private List<MaterialsProductionPortionDTO> portionList = new ArrayList<>();
    private BaseListAdapter<MaterialsProductionPortionDTO> adapter;

    @Bind(R.id.title_tv)
    TextView titleTv;
    @Bind(R.id.item_lv)
    ListView itemLv;

    public DialogStepFeed(Context context) {
        super(context, R.style.customerDialog);
    }

    public static DialogStepFeed newInstance(Context context) {
        return new DialogStepFeed(context);
    }

    public void setWorkSheetItem(WorkSheetItem workSheetItem) {
        this.workSheetItem = workSheetItem;

        // A null portion list is replaced with an empty one, so the adapter always gets a list.
        portionList = workSheetItem.getMaterialsProductionPortionList();
        if (portionList == null) {
            portionList = new ArrayList<>();
        }
    }

    @OnClick({R.id.commit_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.commit_btn:
                dispatchResult(null);
                dismiss();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_step_feed);

        // Back and outside touches cannot close the dialog, so commit is the only way out.
        setCancelable(false);

        setupWindow(this);

        ButterKnife.bind(this);

        // For example, material "Flour" with unit "kg" shows the title "Flour(kg)".
        titleTv.setText(workSheetItem.getMaterialItemName() + "(" + workSheetItem.getMaterialUnitName() + ")");

        adapter = new StepFeedAdapter(this, context, portionList, R.layout.adapter_step_feed);

        itemLv.setAdapter(adapter);
    }
}
