/*
 * Full-screen dialog that loads today's work messages for the current process and lists them.
 * Loading starts 200 ms after onCreate through a runnable posted on returnTv, and the HTTP
 * callback then sets a list adapter built from the returned data. The request asks for one page of
 * up to 100 messages of every type, and the return button only dismisses.
 */
package com.torvovan.v2.view.dialog;

import android.content.Context;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import app.settings.AppPrefs;
import app.support.BaseListAdapter;
import app.support.ViewHolder;
import app.resource.util.TimeUtils;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torvovan.mo.process.v1.WorkMessage;
import com.torvovan.mo.process.v1.enumerate.MessageType;
import com.torvovan.process.R;
import com.torvovan.v2.http.HttpCallBack;
import com.torvovan.v2.http.HttpRequest;
import com.torvovan.view.activity.BaseActivity;
import com.torvovan.view.dialog.BaseDialog;

import java.util.HashMap;
import java.util.List;

/**
 * 消息提示
 */
public class DialogMessage extends BaseDialog {
    @Bind(R.id.return_tv)
    TextView returnTv;
    @Bind(R.id.message_lv)
    ListView messageLv;

    public DialogMessage(Context context) {
        super(context, R.style.fullscreenDialog);
    }

    public static DialogMessage newInstance(Context context) {
        return new DialogMessage(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_message);
        ButterKnife.bind(this);
        // Posting on returnTv needs the bound view, which is why this follows ButterKnife.bind;
        // the runnable runs on the main thread once the delay has passed.
        returnTv.postDelayed(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> form = new HashMap<>();
                String today = TimeUtils.getTodayDate();
                // Both bounds are today's date text plus a fixed time, so only today's messages
                // are asked for. A message stamped 00:00:00 falls on the lower bound.
                form.put("beginDateTime", today + " 00:00:00");
                form.put("endDateTime", today + " 23:59:59");
                form.put("messageType", MessageType.All.toString());
                // Only page one of 100 entries is requested, so on a day with more messages the
                // later ones are not fetched.
                form.put("pageNum", "1");
                form.put("pageSize", "100");
                // The stored process uid scopes the list to the current process.
                form.put("workProduceUId", "" + AppPrefs.loadErpProcess().getUid());
                // The context is cast to BaseActivity, so the dialog must be created with a
                // BaseActivity context.
                HttpRequest.getInstance().request((BaseActivity) context, "/cloud-erp/workMessage/getWorkMessageList", form, new HttpCallBack<List<WorkMessage>>() {
                    @Override
                    public void onFail(String msg) {

                    }

                    @Override
                    public void onSuccess(List<WorkMessage> data) {
                        // Each successful response installs a new adapter over the returned list,
                        // replacing any earlier one.
                        messageLv.setAdapter(new BaseListAdapter<WorkMessage>(context, data, R.layout.adapter_message) {
                            @Override
                            public void bindView(ViewHolder holder, WorkMessage obj) {
                                holder.setText(R.id.message_type_tv, obj.getMessageType().getDescription());
                                holder.setText(R.id.message_text_tv, obj.getMessageText());
                                holder.setText(R.id.send_date_time_tv, obj.getSendDateTime());
                                holder.setText(R.id.send_user_name_tv, obj.getSendUserName());
                            }
                        });
                    }
                }, "加载消息中...");
            }
        }, 200);
    }

    @OnClick(R.id.return_tv)
    public void onViewClicked() {
        dismiss();
    }
}
