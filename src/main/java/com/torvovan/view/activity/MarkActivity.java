/*
 * Shows pickup numbers sent from one or more TV sources, split into a "waiting to be picked up"
 * board and a "preparing" board. initHandler installs a Handler as AppState.handler. Each message
 * with what 1013 carries a TvOperate, whose lists are stored per serial number in waitGetNumbers
 * and prepareNumbers. After each message, both maps are flattened into waitGetList and
 * prepareList. Each flat list backs one adapter, which is shared by a ListView and a GridView, and
 * only one of the two is visible depending on the count. Operate type 1241 also shows a call popup
 * through TvCallAnnouncer.
 */
package com.torvovan.view.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.support.BaseListAdapter;
import app.support.ToastUtil;
import app.support.ViewHolder;
import app.kds.net.TvCallAnnouncer;
import app.kds.net.VoiceHelper;
import app.kitchen.util.ListUtil;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torvovan.manager.AppState;
import com.torvovan.manager.ManagerApp;
import com.torvovan.mo.TvOperate;
import com.torvovan.process.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MarkActivity extends BaseActivity {
    @Bind(R.id.prepare_lv)
    ListView prepareLv;
    @Bind(R.id.wait_get_lv)
    ListView waitGetLv;
    @Bind(R.id.call_number_tv)
    TextView callNumberTv;
    @Bind(R.id.call_msg_tv)
    TextView callMsgTv;
    @Bind(R.id.call_pop_rl)
    RelativeLayout callPopRl;
    @Bind(R.id.prepare_gv)
    GridView prepareGv;
    @Bind(R.id.wait_get_gv)
    GridView waitGetGv;

    private VoiceHelper voiceHelper;
    private Handler handler;

    private BaseListAdapter<String> prepareAdapter;
    /**
     * Keyed by the TvOperate serial number, so each source's latest list replaces only its own
     * entry, and the boards show the union of all sources.
     */
    private Map<String, List<String>> waitGetNumbers = new HashMap<>();
    private Map<String, List<String>> prepareNumbers = new HashMap<>();
    private BaseListAdapter<String> waitGetAdapter;
    /**
     * These list objects are handed to the adapters in initData and are only cleared and refilled,
     * never reassigned; replacing them would detach them from the adapters.
     */
    private List<String> waitGetList = new ArrayList<>();
    private List<String> prepareList = new ArrayList<>();
    private long lastBackPressTime = 0;

    @Override
    protected void setLayout() {
        setContentView(R.layout.activity_mark);
        // Binding runs right after setContentView because the @Bind fields can only be resolved
        // once the layout's views exist.
        ButterKnife.bind(activity);
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {
        // The handler is created first, so AppState.handler points at this screen before any other
        // setup runs.
        initHandler();
        TvCallAnnouncer.setContext(this);
        voiceHelper = new VoiceHelper(activity);
        voiceHelper.start();
        waitGetAdapter = new BaseListAdapter<String>(activity, waitGetList, R.layout.adapter_mark_wait_get_number) {
            @Override
            public void bindView(ViewHolder holder, String obj) {
                holder.setText(R.id.wait_get_number_tv, obj);
            }
        };
        prepareAdapter = new BaseListAdapter<String>(activity, prepareList, R.layout.adapter_mark_prepare_number) {
            @Override
            public void bindView(ViewHolder holder, String obj) {
                holder.setText(R.id.prepare_number_tv, obj);
            }
        };

        // Each adapter backs both its list view and its grid view, so the visibility switch at the
        // end of handleMessage needs no rebinding.
        waitGetLv.setAdapter(waitGetAdapter);
        waitGetGv.setAdapter(waitGetAdapter);
        prepareLv.setAdapter(prepareAdapter);
        prepareGv.setAdapter(prepareAdapter);
    }

    @Override
    protected void releaseResources() {
        // Stops the VoiceHelper started in initData, and passes this screen's handler to
        // AppState.releaseHandler.
        voiceHelper.stop();
        AppState.releaseHandler(handler);
    }

    private void initHandler() {
        AppState.handler = handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1013:
                        TvOperate tvOperate = (TvOperate) msg.obj;
                        //待取餐号码
                        if (ListUtil.isNotEmpty(tvOperate.getWaitGetNumber())) {
                            boolean findWaitGetStorage = false;
                            for (Map.Entry<String, List<String>> entry : waitGetNumbers.entrySet()
                                    ) {
                                //存在tv 序号
                                if (entry.getKey().equals(tvOperate.getSerialNumber())) {
                                    entry.setValue(tvOperate.getWaitGetNumber());
                                    findWaitGetStorage = true;
                                    break;
                                }
                            }

                            if (!findWaitGetStorage) {
                                waitGetNumbers.put(tvOperate.getSerialNumber(), tvOperate.getWaitGetNumber());
                            }
                        } else {//待取餐号码为空
                            for (Map.Entry<String, List<String>> entry : waitGetNumbers.entrySet()
                                    ) {
                                if (entry.getKey().equals(tvOperate.getSerialNumber())) {
                                    // The entry is removed while its entrySet is being iterated;
                                    // the immediate break leaves the loop before the iterator
                                    // advances, which avoids a ConcurrentModificationException.
                                    waitGetNumbers.remove(entry.getKey());
                                    break;
                                }
                            }
                        }

                        //把所有待取餐都放到一个列表中
                        waitGetList.clear();
                        for (Map.Entry<String, List<String>> entry : waitGetNumbers.entrySet()
                                ) {
                            waitGetList.addAll(entry.getValue());
                        }

                        waitGetAdapter.notifyDataSetChanged();

                        //准备中号码
                        if (ListUtil.isNotEmpty(tvOperate.getPrepareNumber())) {
                            boolean findPrepare = false;
                            for (Map.Entry<String, List<String>> entry : prepareNumbers.entrySet()
                                    ) {
                                //存在tv 序号
                                if (entry.getKey().equals(tvOperate.getSerialNumber())) {
                                    entry.setValue(tvOperate.getPrepareNumber());
                                    findPrepare = true;
                                    break;
                                }
                            }
                            if (!findPrepare) {
                                prepareNumbers.put(tvOperate.getSerialNumber(), tvOperate.getPrepareNumber());
                            }
                        } else if (tvOperate.getOperateType() == 2324) {
                            //删除该序号的准备中号码
                            for (Map.Entry<String, List<String>> entry : prepareNumbers.entrySet()
                                    ) {
                                if (entry.getKey().equals(tvOperate.getSerialNumber())) {
                                    prepareNumbers.remove(entry.getKey());
                                    break;
                                }
                            }
                        }

                        //把所有准备中号码都放到一个列表中
                        prepareList.clear();
                        for (Map.Entry<String, List<String>> entry : prepareNumbers.entrySet()
                                ) {
                            prepareList.addAll(entry.getValue());
                        }

                        prepareAdapter.notifyDataSetChanged();

                        //叫号
                        if (tvOperate.getOperateType() == 1241) {
                            TvCallAnnouncer.showCallNotice(tvOperate, callPopRl, callNumberTv, callMsgTv, null);
                            //去掉准备中
                            for (String number :
                                    prepareList) {
                                if (number.equals(tvOperate.getNumberName())) {
                                    prepareList.remove(number);
                                    break;
                                }
                            }

                            prepareAdapter.notifyDataSetChanged();
                        }

                        // More than five preparing numbers switch to the grid: six numbers show
                        // the grid, five show the list.
                        if (prepareList.size() > 5) {
                            prepareLv.setVisibility(View.GONE);
                            prepareGv.setVisibility(View.VISIBLE);
                        } else {
                            prepareLv.setVisibility(View.VISIBLE);
                            prepareGv.setVisibility(View.GONE);
                        }

                        // The wait board switches to the grid above three numbers: four numbers
                        // show the grid, three show the list.
                        if (waitGetList.size() > 3){
                            waitGetLv.setVisibility(View.GONE);
                            waitGetGv.setVisibility(View.VISIBLE);
                        }else {
                            waitGetLv.setVisibility(View.VISIBLE);
                            waitGetGv.setVisibility(View.GONE);
                        }
                        break;
                }
            }
        };
    }

    @Override
    public void onBackPressed() {
        // A second back press within 2000 ms exits; otherwise a toast is shown and the time is
        // recorded. Since lastBackPressTime starts at 0, the first press always gets the toast.
        // Example: presses at 0 ms and 1500 ms exit; presses at 0 ms and 2500 ms only show the
        // toast again.
        if (System.currentTimeMillis() - lastBackPressTime > 2000) {
            ToastUtil.showToast(activity, getString(R.string.click_again_to_exit));
            lastBackPressTime = System.currentTimeMillis();
        } else {
            super.onBackPressed();
            // After the activity's own back handling, ManagerApp.saveAndExit is called to end the
            // app as well.
            ManagerApp.saveAndExit();
        }
    }
}
