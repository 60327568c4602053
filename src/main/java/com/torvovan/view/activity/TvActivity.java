/*
 * Runs a TV screen that shows numbers waiting for pickup and numbers in preparation, next to an
 * optional looping advertisement video. Number updates arrive as TvOperate objects through the
 * shared AppState.handler. applyOperate rewrites the two static number lists, builds new adapters
 * over them, picks list or grid views and saves the operate so initViews can restore it. The same
 * handler drives a self-reposting scroll tick. Click and back-key handling manage an options panel
 * that hides itself through a CountDownTimer, an IP-address confirmation prompt, ad removal and
 * leaving the screen.
 */
package com.torvovan.view.activity;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.CountDownTimer;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import app.kitchen.handler.WeakHandler;
import app.common.service.ServerConnector;
import app.kds.net.TvCallAnnouncer;
import app.support.BaseListAdapter;
import app.support.ToastUtil;
import app.support.ViewHolder;
import app.kitchen.util.AppVersionHelper;
import app.kitchen.util.ListUtil;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torvovan.manager.AppState;
import com.torvovan.manager.KitchenSettings;
import com.torvovan.manager.ManagerApp;
import com.torvovan.manager.StorageManager;
import com.torvovan.mo.TvOperate;
import com.torvovan.process.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class TvActivity extends BaseActivity {


    /**
     * Fixed path of the advertisement video. playAdVideo plays it when the file exists, and
     * remove_ad_tv deletes it.
     */
    private static final String adVideoPath = StorageManager.adDir + "ad.mp4";

    @Bind(R.id.operate_ll)
    LinearLayout operateLl;
    @Bind(R.id.prepare_ll)
    LinearLayout prepareLl;
    @Bind(R.id.extend_main_rl)
    RelativeLayout extendMainRl;

    @Bind(R.id.shade_ll)
    LinearLayout shadeLl;

    //待出单提示
    @Bind(R.id.wait_get_number_gv)
    GridView waitGetNumberGv;

    //准备中列表
    @Bind(R.id.prepare_lv)
    ListView prepareLv;
    @Bind(R.id.prepare_gv)
    GridView prepareGv;

    @Bind(R.id.change_model_tv)
    TextView changeModelTv;
    @Bind(R.id.change_model_ll)
    LinearLayout changeModelLl;
    @Bind(R.id.remove_ad_tv)
    TextView removeAdTv;

    //等待取餐号
    private LinearLayout waitGetNumberLl;
    private ListView waitGetNumberLv;
    private VideoView adPlayVv;

    private RelativeLayout callPopLayout;
    private TextView callNumberTv;
    private TextView callMsgTv;

    //ip地址
    @Bind(R.id.ip_address_ll)
    LinearLayout ipAddressLl;
    @Bind(R.id.ip_pop_tv)
    TextView ipPopTv;

    private TextView ipAddressTv;

    @Bind(R.id.ok_btn)
    TextView okBtn;
    private TextView moreTv;


    private ServerConnector serverConnector;

    /**
     * Time of the last back press that showed the exit toast. Starting at 0 means the first press
     * always shows the toast.
     */
    private long lastBackPressTime = 0;

    private BaseListAdapter<String> waitNumberAdapter;
    private BaseListAdapter<String> prepareNumberAdapter;


    /**
     * These lists are static, so the numbers outlive an activity instance. The adapters wrap these
     * lists directly, so applyOperate edits them in place before building new adapters over them.
     */
    private static List<String> waitNumbers = new ArrayList<>();
    private static List<String> prepareNumbers = new ArrayList<>();
    /**
     * Text size read by the adapters' bindView. It stays null until a non-null operate is applied,
     * and the adapters built for a null operate never read it.
     */
    private Integer numberTextSize;

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void setLayout() {
        setContentView(R.layout.activity_extend_main);
        // ButterKnife.bind fills the @Bind fields and attaches the @OnClick listener. The
        // remaining views have no binding, so they are looked up by hand below.
        ButterKnife.bind(activity);

        ipAddressTv = (TextView) findViewById(R.id.ip_address_tv);
        callPopLayout = (RelativeLayout) findViewById(R.id.call_pop_rl);
        callNumberTv = (TextView) findViewById(R.id.call_number_tv);
        callMsgTv = (TextView) findViewById(R.id.call_msg_tv);

        adPlayVv = (VideoView) findViewById(R.id.ad_play_vv);
        waitGetNumberLl = (LinearLayout) findViewById(R.id.wait_get_number_ll);
        waitGetNumberLv = (ListView) findViewById(R.id.wait_get_number_lv);

        moreTv = (TextView) findViewById(R.id.more_tv);
    }

    @Override
    protected void initData() {
        // Installs AppState.handler, the handler whose 1013, 1014 and 1015 messages this activity
        // reacts to, including the first 1015 tick that initViews posts.
        initMessageHandler();
        TvCallAnnouncer.setContext(this);
        serverConnector = ServerConnector.create(activity);
        serverConnector.connect();
        serverConnector.start();
    }

    @Override
    protected void releaseResources() {
        // hideTimer is only created when the options panel is opened, so it can still be null
        // here.
        if (hideTimer != null) {
            hideTimer.cancel();
        }
        serverConnector.stop();
    }

    @Override
    protected void initViews() {
        // Type 2324 is skipped because applyOperate clears the prepare list for that type before
        // appending.
        TvOperate tvOperate = KitchenSettings.getTvLastTvOperate();
        // A surviving static prepare list already ends with the saved operate's numbers.
        if (tvOperate != null && tvOperate.getOperateType() != 2324
                && ListUtil.isNotEmpty(tvOperate.getPrepareNumber())) {
            // For example, with prepareNumbers [A, B, C] and saved prepare numbers [B, C], from is
            // 1, the tail [B, C] matches and is removed, leaving [A]. applyOperate then appends
            // [B, C] again, giving [A, B, C] rather than [A, B, C, B, C]. A negative from means
            // the list is shorter than the saved numbers, so nothing is cut.
            int from = prepareNumbers.size() - tvOperate.getPrepareNumber().size();
            if (from >= 0 && prepareNumbers.subList(from, prepareNumbers.size()).equals(tvOperate.getPrepareNumber())) {
                prepareNumbers.subList(from, prepareNumbers.size()).clear();
            }
        }
        applyOperate(tvOperate);

        // Until ok_btn stores the confirmation, each start covers the screen with the shade, shows
        // the device IP and puts focus on ok_btn. After that, focus starts on more_tv.
        if (!KitchenSettings.isConfirmIpInTv()) {
            shadeLl.setVisibility(View.VISIBLE);
            ipAddressLl.setVisibility(View.VISIBLE);
            ipPopTv.setText(getString(R.string.ip_address_str) + AppVersionHelper.getIpAddress());

            okBtn.requestFocus();
        } else {
            moreTv.requestFocus();
        }

        // With pendingCount 1 the change-model layout is hidden.
        if (AppState.pendingCount == 1) {
            changeModelLl.setVisibility(View.GONE);
        }

        changeModelTv.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The animation is loaded on every focus change but started only when focus is
                // gained. Losing focus just swaps the background back.
                Animation loadAnimation = AnimationUtils.loadAnimation(activity, R.anim.scale_zoom_in);
                if (hasFocus) {
                    changeModelTv.setBackgroundResource(R.drawable.dish_menu_select_item_press_bg);
                    changeModelTv.startAnimation(loadAnimation);
                } else {
                    changeModelTv.setBackgroundResource(R.drawable.dish_menu_select_item_bg);
                }
            }
        });

        removeAdTv.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                Animation loadAnimation = AnimationUtils.loadAnimation(activity, R.anim.scale_zoom_in);
                if (hasFocus) {
                    removeAdTv.setBackgroundResource(R.drawable.dish_menu_select_item_press_bg);
                    removeAdTv.startAnimation(loadAnimation);
                } else {
                    removeAdTv.setBackgroundResource(R.drawable.dish_menu_select_item_bg);
                }
            }
        });


        playAdVideo();


        // Starts the scroll loop. The 100 ms delay applies to the first tick only; after it, the
        // 1015 case reposts itself with scrollIntervalMs.
        AppState.handler.sendEmptyMessageDelayed(1015, 100L);

    }

    private void initMessageHandler() {
        // Each call replaces the shared handler with a new one bound to this activity. Messages
        // already queued on an older handler still reach that older handler's dispatch.
        AppState.handler = new WeakHandler(activity) {
            @Override
            public void dispatch(Message msg, int what) {
                switch (what) {
                    case 1013://更新叫号数据
                        TvOperate operate = (TvOperate) msg.obj;
                        applyOperate(operate);
                        break;
                    case 1014://刷新广告视频
                        playAdVideo();
                        break;
                    case 1015://定时滚动号码
                        // A handler that is no longer AppState.handler stops here without
                        // reposting. This means only one scroll loop keeps running after the
                        // handler is replaced.
                        if (this != AppState.handler) {
                            break;
                        }
                        if (numberScroll) {
                            scrollNumberLists();
                        }

                        // Reposts on every tick, even when numberScroll is false, so the loop
                        // lasts as long as this handler is the current one. A new
                        // scrollIntervalMs takes effect from the next repost.
                        AppState.handler.sendEmptyMessageDelayed(1015, scrollIntervalMs);
                        break;
                }
            }
        };
    }


    private CountDownTimer hideTimer;
    long operateHideDelayMs = 15000;

    /**
     * Current scroll index for each of the four number views. The indexes are kept between ticks
     * and advanced by scrollNumberLists.
     */
    int waitGridPos = 0, waitListPos = 0, prepareGridPos = 0, prepareListPos = 0;
    /**
     * Delay between scroll ticks. applyOperate sets 2000 ms when the video is shown and 1200 ms
     * when it is not.
     */
    int scrollIntervalMs = 2000;

    /**
     * Copied from the last applied operate. It is false until then, so ticks keep reposting but
     * nothing scrolls.
     */
    private boolean numberScroll = false;

    /**
     * Advances each view by one item and wraps to 0 at its item count, so with 3 items the index
     * goes 1, 2, 0, 1. Hidden views are scrolled as well, and a view with no items is always sent
     * to position 0.
     */
    private void scrollNumberLists() {
        if (++waitGridPos >= waitGetNumberGv.getCount()) {
            waitGridPos = 0;
        }
        waitGetNumberGv.smoothScrollToPosition(waitGridPos);

        if (++waitListPos >= waitGetNumberLv.getCount()) {
            waitListPos = 0;
        }
        waitGetNumberLv.smoothScrollToPosition(waitListPos);

        if (++prepareGridPos >= prepareGv.getCount()) {
            prepareGridPos = 0;
        }
        prepareGv.smoothScrollToPosition(prepareGridPos);

        if (++prepareListPos >= prepareLv.getCount()) {
            prepareListPos = 0;
        }
        prepareLv.smoothScrollToPosition(prepareListPos);
    }

    private void playAdVideo() {
        // Without the file the video view is hidden. Removing the ad takes the video off screen
        // the same way.
        if (StorageManager.fileExists(adVideoPath)) {
            adPlayVv.setVideoURI(Uri.parse(adVideoPath));
            adPlayVv.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // Looping is switched on after start in onPrepared, and onCompletion also
                    // restarts playback, so the video repeats either way.
                    mp.start();
                    mp.setLooping(true);
                }
            });
            adPlayVv.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mp.start();
                    mp.setLooping(true);
                }
            });
            adPlayVv.setVisibility(View.VISIBLE);


        } else {
            adPlayVv.setVisibility(View.GONE);
        }
    }

    private void applyOperate(TvOperate operate) {

        int itemLayout;

        // The number layout style is the brand version chosen in DialogTangduVersion and applies
        // only when pendingCount is 1. Style 2 uses the 8bot layout, styles 0 and 1 use koi, and
        // anything else uses the default layout.
        if (AppState.pendingCount == 1) {
            int layoutStyle = KitchenSettings.getTangduVersion();

            if (layoutStyle == 2) {
                itemLayout = R.layout.adapter_tv_wait_get_number_8bot;
            } else if (layoutStyle == 0 || layoutStyle == 1) {
                itemLayout = R.layout.adapter_tv_wait_get_number_koi;
            } else {
                itemLayout = R.layout.adapter_tv_wait_get_number;
            }
        } else {
            itemLayout = R.layout.adapter_tv_wait_get_number;
        }


        // A null operate, such as when nothing has been saved, binds both number lists to grids
        // without a text size. It then returns without changing section visibility, scroll
        // settings or the saved operate.
        if (operate == null) {
            waitNumberAdapter = new BaseListAdapter<String>(activity, waitNumbers, itemLayout) {
                @Override
                public void bindView(ViewHolder holder, String obj) {
                    holder.setText(R.id.wait_get_number_tv, obj);
                }
            };
            prepareNumberAdapter = new BaseListAdapter<String>(activity, prepareNumbers, R.layout.adapter_tv_prepare_number) {
                @Override
                public void bindView(ViewHolder holder, String obj) {
                    holder.setText(R.id.prepare_number_tv, obj);
                }
            };

            waitGetNumberLv.setVisibility(View.GONE);
            waitGetNumberGv.setVisibility(View.VISIBLE);

            prepareLv.setVisibility(View.GONE);
            prepareGv.setVisibility(View.VISIBLE);

            waitGetNumberGv.setAdapter(waitNumberAdapter);
            prepareGv.setAdapter(prepareNumberAdapter);

            return;
        }

        // The waiting-number section and the video area follow the operate's flags on every apply.
        if (operate.isShowWaitGetNumber()) {
            waitGetNumberLl.setVisibility(View.VISIBLE);
        } else {
            waitGetNumberLl.setVisibility(View.GONE);
        }

        if (operate.isShowVideo()) {
            extendMainRl.setVisibility(View.VISIBLE);
        } else {
            extendMainRl.setVisibility(View.GONE);
        }


        // Waiting numbers are replaced wholesale by each operate. Preparing numbers are appended
        // to what is already there, unless the type is 2324, which clears them first.
        waitNumbers.clear();
        if (ListUtil.isNotEmpty(operate.getWaitGetNumber())) {
            waitNumbers.addAll(operate.getWaitGetNumber());
        }

        if (operate.getOperateType() == 2324) {
            prepareNumbers.clear();
        }
        if (ListUtil.isNotEmpty(operate.getPrepareNumber())) {
            prepareNumbers.addAll(operate.getPrepareNumber());
        } else {
            // Type 1241 with no prepare numbers shows a call notice through TvCallAnnouncer and
            // removes operate.getNumberName() from the preparing list. When prepare numbers are
            // present, this branch is not taken.
            if (operate.getOperateType() == 1241) {
                TvCallAnnouncer.showCallNotice(operate, callPopLayout, callNumberTv, callMsgTv, adPlayVv);

                // Walks backwards so that removing one entry does not skip the next, and every
                // copy of the called number goes.
                for (int i = prepareNumbers.size() - 1; i >= 0; i--) {
                    if (operate.getNumberName().equals(prepareNumbers.get(i))) {
                        prepareNumbers.remove(i);
                    }
                }
            }
        }

        // 85 is used when the operate carries no text size.
        numberTextSize = operate.getNumberTextSize() == null ? 85 : operate.getNumberTextSize();

        // Adapters are rebuilt on every apply so the itemLayout chosen above takes effect.
        waitNumberAdapter = new BaseListAdapter<String>(activity, waitNumbers, itemLayout) {
            @Override
            public void bindView(ViewHolder holder, String obj) {
                holder.setTextAndSize(R.id.wait_get_number_tv, obj, numberTextSize);
            }
        };
        prepareNumberAdapter = new BaseListAdapter<String>(activity, prepareNumbers, R.layout.adapter_tv_prepare_number) {
            @Override
            public void bindView(ViewHolder holder, String obj) {
                holder.setTextAndSize(R.id.prepare_number_tv, obj, numberTextSize);
            }
        };


        // With the video shown, preparing numbers move to the list view and scroll every 2000 ms.
        // Without it, both sets of numbers use grids and scroll every 1200 ms.
        if (operate.isShowVideo()) {
            waitGetNumberLv.setVisibility(View.VISIBLE);
            waitGetNumberGv.setVisibility(View.GONE);

            prepareLv.setVisibility(View.VISIBLE);
            prepareGv.setVisibility(View.GONE);

            waitGetNumberLv.setAdapter(waitNumberAdapter);
            prepareLv.setAdapter(prepareNumberAdapter);

            scrollIntervalMs = 2000;
            // When pendingCount is 1, the waiting numbers stay in the grid even while the video is
            // shown.
            if (AppState.pendingCount == 1) {
                waitGetNumberLv.setVisibility(View.GONE);
                waitGetNumberGv.setVisibility(View.VISIBLE);

                waitGetNumberGv.setAdapter(waitNumberAdapter);
            }
        } else {
            waitGetNumberLv.setVisibility(View.GONE);
            waitGetNumberGv.setVisibility(View.VISIBLE);

            prepareLv.setVisibility(View.GONE);
            prepareGv.setVisibility(View.VISIBLE);


            waitGetNumberGv.setAdapter(waitNumberAdapter);
            prepareGv.setAdapter(prepareNumberAdapter);

            scrollIntervalMs = 1200;
        }

        numberScroll = operate.isNumberScroll();

        // Saving the operate lets initViews reapply it, which is why initViews first trims the
        // numbers this operate appended.
        KitchenSettings.setTvLastTvOperate(operate);
    }


    @Override
    public void onBackPressed() {
        // Back first closes the options panel and cancels its countdown. A press counts toward
        // exiting only when the panel is hidden.
        if (operateLl.getVisibility() == View.VISIBLE) {
            operateLl.setVisibility(View.GONE);
            shadeLl.setVisibility(View.GONE);
            moreTv.requestFocus();

            if (hideTimer != null) {
                hideTimer.cancel();
            }
        } else {
            // Two presses within 2000 ms exit. A press at 0 ms shows the toast and a second at
            // 1500 ms saves and exits, while a second at 2500 ms just shows the toast again and
            // resets the time.
            if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                ToastUtil.showToast(activity, getString(R.string.click_again_to_exit));
                lastBackPressTime = System.currentTimeMillis();
            } else {
                ManagerApp.saveAndExit();
                super.onBackPressed();
            }
        }
    }

    @OnClick({R.id.change_model_tv, R.id.remove_ad_tv, R.id.ok_btn, R.id.more_tv})
    public void onClick(View view) {
        Intent intent = null;
        switch (view.getId()) {
            case R.id.remove_ad_tv:

                // After the delete, playAdVideo finds no file and hides the video view.
                // onBackPressed then closes the options panel if it is showing.
                if (StorageManager.fileExists(adVideoPath)) {
                    StorageManager.deleteFile(new File(adVideoPath));
                }
                playAdVideo();
                ToastUtil.showToast(activity, getString(R.string.ad_removed));
                onBackPressed();
                break;
            case R.id.change_model_tv:
                // Overwrites the stored run type, then closes this screen and opens
                // WelcomeActivity.
                KitchenSettings.setRunType("");
                finish();
                intent = new Intent(activity, WelcomeActivity.class);
                startActivity(intent);
                break;

            case R.id.more_tv:
                // Guards against a second open, which would start another hide timer while the
                // first one still runs.
                if (operateLl.getVisibility() == View.VISIBLE) {
                    return;
                }

                shadeLl.setVisibility(View.VISIBLE);
                operateLl.setVisibility(View.VISIBLE);
                operateLl.setFocusable(true);
                operateLl.setFocusableInTouchMode(true);
                operateLl.requestFocus();

                // With the default 15000 ms the timer runs 15500 ms, so the first tick shows 15500
                // / 1000 = 15 S. The panel then hides after about 15.5 s unless back press cancels
                // the timer first.
                hideTimer = new CountDownTimer(operateHideDelayMs + 500, 1000) {

                    @Override
                    public void onTick(long millisUntilFinished) {
                        ipAddressTv.setText(getString(R.string.ip_address_str) + AppVersionHelper.getIpAddress() + "\n返回（" + (millisUntilFinished / 1000) + " S）");
                    }

                    @Override
                    public void onFinish() {
                        operateLl.setVisibility(View.GONE);
                        shadeLl.setVisibility(View.GONE);
                        moreTv.requestFocus();

                        if (hideTimer != null) {
                            hideTimer.cancel();
                        }
                    }
                };

                hideTimer.start();
                break;
            case R.id.ok_btn:
                // Storing the confirmation stops initViews from showing the IP prompt on later
                // starts.
                shadeLl.setVisibility(View.GONE);
                ipAddressLl.setVisibility(View.GONE);
                KitchenSettings.setConfirmIpInTv(true);
                moreTv.requestFocus();
                break;
        }
    }
}
