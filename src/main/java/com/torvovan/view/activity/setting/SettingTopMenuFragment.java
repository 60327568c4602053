/*
 * Provides the settings top bar with a return item, a wipe-data item and a local IP item.
 * onCreateView inflates the bar and binds the views, and onDestroyView unbinds them. onViewClicked
 * branches on the clicked id: return forwards to the activity's back handling. Wipe asks for
 * confirmation before clearing the database and posting a clear event on the bus. The IP item
 * opens a popup that shows the local address and offers a usage page and a log upload. Every click
 * branch except return relies on the context field, which onViewCreated sets.
 */
package com.torvovan.view.activity.setting;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.kitchen.db.DatabaseProvider;
import app.support.ToastUtil;
import app.common.ui.base.BaseFragment;
import app.kitchen.util.AppVersionHelper;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torvovan.manager.LogUploader;
import com.torvovan.otto.BakeMainEvent;
import com.torvovan.otto.BusProvider;
import com.torvovan.process.R;
import com.torvovan.view.dialog.BaseDialog;
import com.torvovan.view.dialog.DialogCustomer;

public class SettingTopMenuFragment extends BaseFragment {

    /**
     * Set from getActivity in onViewCreated; the click branches read it, so they depend on the
     * view having been created first.
     */
    private Context context;
    @Bind(R.id.return_tv)
    TextView returnTv;
    @Bind(R.id.date_clear_tv)
    TextView dateClearTv;
    @Bind(R.id.local_ip_str_tv)
    TextView localIpStrTv;

    public SettingTopMenuFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_setting_top_menu, container, false);
        // Binding fills returnTv, dateClearTv and localIpStrTv and attaches their click listeners
        // through the generated binder.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding after super clears the three view fields so they do not outlive the destroyed
        // view.
        ButterKnife.unbind(this);
    }

    @OnClick({R.id.return_tv, R.id.date_clear_tv, R.id.local_ip_str_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.return_tv:
                // Goes through the activity's onBackPressed; when the host is SettingActivity, a
                // page whose canSwitchPage returns false also blocks this return.
                getActivity().onBackPressed();
                break;
            case R.id.date_clear_tv:
                //清空本地订单未数据
                final DialogCustomer dialog = DialogCustomer.create(context);
                dialog.show();
                dialog.getInfoLongTv().setText(context.getString(R.string.dialog_wipe_data_warn));
                dialog.getCommitBtn().setText(R.string.btn_confirm);
                dialog.getCancelBtn().setText(R.string.btn_cancel);
                dialog.getCommitBtn().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // On confirm, the database is cleared first, then the dialog closes and a
                        // toast reports success. Only after that does the bus event tell
                        // subscribers to clear their in-memory orders.
                        DatabaseProvider.clearAll();
                        dialog.dismiss();
                        ToastUtil.showToast(context, context.getString(R.string.wipe_date_success));
                        //发消息清空点内存
                        BusProvider.getInstance().post(new BakeMainEvent(BakeMainEvent.EVENT_TYPE_CLEAR_LOCAL_ORDER));
                    }
                });

                dialog.getCancelBtn().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                break;

            case R.id.local_ip_str_tv:
                // Inflated with no parent, so the size of the popup content comes from the
                // WRAP_CONTENT values given to the PopupWindow below.
                LinearLayout contentLl = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.popup_ip_address, null);
                final TextView local_ip_address_tv = (TextView) contentLl.findViewById(R.id.local_ip_address_tv);
                final TextView use_desc_tv = (TextView) contentLl.findViewById(R.id.use_desc_tv);
                final TextView up_log_tv = (TextView) contentLl.findViewById(R.id.up_log_tv);
                //上传日志
                up_log_tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Log upload is confirmed through the dialog's result callback rather than
                        // a commit-button listener. When a result arrives, the dialog closes,
                        // LogUploader.startup runs, and a toast says the log was uploaded.
                        final DialogCustomer dialog1 = DialogCustomer.create(context);
                        dialog1.show();
                        dialog1.getInfoLongTv().setText("确定上传本地日志？");
                        dialog1.setResultCallback(new BaseDialog.IntentCallback() {
                            @Override
                            public void onResult(Intent intent) {
                                dialog1.dismiss();
                                LogUploader.startup(context);
                                ToastUtil.showToast(context, "日志已上传");

                            }
                        });
                    }
                });
                //使用说明
                use_desc_tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Opens the usage page in whichever app handles ACTION_VIEW for this URI.
                        Uri uri = Uri.parse("https://blog.kds-vendor.example/kb/356");
                        context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
                    }
                });
                //显示本地IP
                local_ip_address_tv.setText(AppVersionHelper.getLocalIpAddress());
                // Created not focusable, then made focusable and outside-touchable. With a
                // background drawable set, a touch outside the popup or the back key dismisses it.
                // showAsDropDown anchors it below localIpStrTv.
                PopupWindow popupWindow = new PopupWindow(contentLl, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
                popupWindow.setFocusable(true);
                popupWindow.setOutsideTouchable(true);
                popupWindow.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.ip_pop_bg));
                popupWindow.showAsDropDown(localIpStrTv);
                break;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Assigned on every view creation, so after the view is recreated it refers to the current
        // activity.
        context = getActivity();
        super.onViewCreated(view, savedInstanceState);
    }
}
