/*
 * Announces a called order number three ways: it reports the call to a remote endpoint, pushes a
 * serialized TvOperate to each configured TV address over a plain socket, and speaks the number
 * through a speech-synthesis service whose audio is played with MediaPlayer. announceNumber drives
 * that whole path, while showCallNotice handles the receiving side by playing a chime and then
 * speaking and showing a TvOperate it was given. Every method shares the static context, which
 * setContext must set first, and the single static player, which a new clip replaces and stopVoice
 * releases. Socket pushes each run on their own thread and retry through an EventListener
 * callback.
 */
package app.kds.net;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import app.kitchen.db.KitchenOrderStore;
import app.net.http.ApiCallback;
import app.net.http.AreaDomainUrls;
import app.net.http.HttpClient;
import app.support.LogUtil;
import app.support.ToastUtil;
import app.kitchen.util.AlertSound;
import app.kitchen.util.AppVersionHelper;
import app.kds.util.ByteUtil;
import app.kitchen.util.JsonUtil;
import app.kitchen.util.ListUtil;
import app.kitchen.util.StringUtils;

import com.google.gson.reflect.TypeToken;

import com.torvovan.manager.AppState;
import com.torvovan.manager.KitchenSettings;
import com.torvovan.mo.JsonData;
import com.torvovan.mo.KitchenOrder;
import com.torvovan.mo.TvGaoding;
import com.torvovan.mo.TvOperate;
import com.torvovan.process.R;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.net.Socket;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TvCallAnnouncer {

    /**
     * Holds the clip currently being played; playVoice releases a clip that is still playing
     * before it stores a new one, and stopVoice releases it and clears the field.
     */
    private static MediaPlayer player;
    /**
     * Used for toasts, resources, HTTP callbacks and the robot number; it stays null until
     * setContext runs, and most paths read it without a null check.
     */
    private static Context context;

    public static void setContext(Context context) {
        TvCallAnnouncer.context = context;
    }

    /**
     * An empty numberName only shows a toast and returns, so nothing is reported, pushed or
     * spoken; otherwise view is shown once the speech is prepared and hidden after 5 seconds or at
     * completion, whichever comes first.
     */
    public static void announceNumber(String numberName, final View view) {
        if (!StringUtils.isNotEmpty(numberName)) {
            ToastUtil.showToast(context, "该厨打单据没有桌号或牌号");
            return;
        }
        // The report gets the raw name, while the TV push and speech use the hyphen-free form,
        // e.g. "A-12" is reported as "A-12" but pushed and spoken as "A12".
        reportCallNumber(numberName);
        String str = numberName.replace("-", "");

        List<String> tvIps = KitchenSettings.getTvIps();
        if (ListUtil.isNotEmpty(tvIps)) {
            List tvNumList = null;
            // The called-number list is sent only in "整单模式"; in any other mode the TvOperate
            // carries a null list.
            if (KitchenSettings.getOperateModel().equals("整单模式")) {
                tvNumList = AppState.orderManager.getCalledNumbers();
            }
            boolean show = KitchenSettings.getOperateModel().equals("整单模式") && KitchenSettings.isWaitGetNumber();
            TvOperate tvInfo = new TvOperate(str, AppState.announcementText, tvNumList, null,
                    show, KitchenSettings.isTvShowVideo(), 1241, AppVersionHelper.getAppVersion(),
                    KitchenSettings.getTvNumberTextSizeSp());
            // Each address gets its own push thread with its own retry count, so an unreachable TV
            // does not delay the others.
            for (String ip : tvIps) {
                pushToTv(tvInfo, ip);
            }
        }

        String numStr = "";
        // The number is repeated getCallCount() times, each copy followed by a comma; a count of
        // zero leaves numStr empty, so only the announcement text is spoken.
        for (int i = 0; i < KitchenSettings.getCallCount(); i++) {
            if (context.getResources().getConfiguration().locale.getLanguage().contains("en")) {
                // With an English locale and a count of 2, "12" becomes "number12,number12,".
                numStr += ("number" + str + ",");
            } else {
                String s = str;
                if (str.length() >= 4) {
                    // replaceAll with an empty pattern matches at every position, so "1234"
                    // becomes " 1 2 3 4 " with a space between and around each character; numbers
                    // shorter than four characters are left whole.
                    s = str.replaceAll("", " ");
                }
                numStr += (s + context.getString(R.string.num_str_suf) + ",");
            }
        }
        playVoice(numStr, AppState.announcementText, new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                if (view != null) {
                    view.setVisibility(View.VISIBLE);
                }
                // This timer hides the view after 5000 ms even if the clip is still playing; the
                // completion listener hides it too if the clip ends sooner.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (view != null) {
                            view.setVisibility(View.GONE);
                        }
                    }
                }, 5000);
            }
        }, new MediaPlayer.OnCompletionListener() {

            @Override
            public void onCompletion(MediaPlayer mp) {
                if (view != null) {
                    view.setVisibility(View.GONE);
                }
                stopVoice();
            }
        });
    }

    /**
     * Upper-cases voiceTxt (null or empty becomes ""), appends prisfix unchanged, posts the text
     * to the speech service and, on success, decodes the Base64 audio into a temporary file and
     * plays it through a new player with the given listeners.
     */
    private static void playVoice(String voiceTxt, String prisfix, final MediaPlayer.OnPreparedListener preparedListener, final MediaPlayer.OnCompletionListener onCompletion) {
        if (!TextUtils.isEmpty(voiceTxt)) {
            // Only the number text is upper-cased, so "a12" is sent as "A12" while prisfix keeps
            // its case.
            voiceTxt = voiceTxt.toUpperCase();
        } else {
            voiceTxt = "";
        }
        JSONObject json = new JSONObject();
        try {
            // A JSONException here leaves the object partly filled, and the request is still sent
            // with whatever was put.
            json.put("per", 0);
            json.put("spd", 5);
            json.put("pit", 5);
            json.put("sign", "YOUR_SPEECH_SIGN");
            json.put("txt", voiceTxt + prisfix);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpClient.postJson(AreaDomainUrls.getVoiceUrl("speechsynthesis/voice/get"), json, new ApiCallback(context) {

            @Override
            public void onSuccess(JsonData data) {
                String voiceStr = data.getVoiceStr();
                // With no audio in the reply neither listener runs, so a caller's view is never
                // shown and nothing needs to be hidden.
                if (TextUtils.isEmpty(voiceStr)) {
                    return;
                }
                try {
                    // A clip still playing is cut off and released before the field is overwritten
                    // with the new player.
                    if (player != null) {
                        if (player.isPlaying()) {
                            stopVoice();
                        }
                    }
                    byte[] data1 = Base64.decode(voiceStr, Base64.DEFAULT);
                    File file = File.createTempFile("popsal_kds_voice", ".mp3");
                    // The file is deleted explicitly right after setDataSource; deleteOnExit only
                    // covers paths where that line is not reached.
                    file.deleteOnExit();
                    FileOutputStream out = new FileOutputStream(file);
                    out.write(data1);
                    out.close();
                    player = new MediaPlayer();
                    FileInputStream in = new FileInputStream(file);
                    try {
                        player.setDataSource(in.getFD());
                    } finally {
                        in.close();
                        file.delete();
                    }
                    player.setOnCompletionListener(onCompletion);
                    player.setOnPreparedListener(preparedListener);
                    // prepare is the blocking variant, so start runs only once the clip is ready.
                    player.prepare();
                    player.start();
                } catch (IOException e) {
                    e.printStackTrace();
                    stopVoice();

                } catch (IllegalStateException e) {
                    e.printStackTrace();
                    stopVoice();

                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                    stopVoice();

                } catch (SecurityException e) {
                    e.printStackTrace();
                    stopVoice();

                } catch (Exception e) {
                    e.printStackTrace();
                    stopVoice();
                }
            }
        });

    }


    /**
     * Speaks txt alone with no number text and no prepared listener, releasing the player when the
     * clip ends.
     */
    public static void speakText(String txt) {
        playVoice("", txt, null, new MediaPlayer.OnCompletionListener() {

            @Override
            public void onCompletion(MediaPlayer mp) {
                stopVoice();
            }
        });
    }

    /**
     * Runs only when the setting is on; it marks every stored order that has a number name with
     * status 0 if not called, 2 if called, or 1 if it matches callNumber, then sends the matching
     * entry, the full list and the robot number.
     */
    public static void reportCallNumber(String callNumber) {
        if (!KitchenSettings.isGaodingIsNeedCallNumber()) {
            return;
        }

        // Maps each channel to the last number called in it; the map is persisted each time a
        // match is found, so it survives between calls.
        HashMap<String, String> numberNameMap = KitchenSettings.getLastNumberNameMap();
        JSONObject json = new JSONObject();
        try {
            List<KitchenOrder> kitchenOrders = KitchenOrderStore.getInstance().getAllOrders();
            List<TvGaoding> tvGaodingList = new ArrayList<>();
            TvGaoding calledTvGaoding = null;
            for (KitchenOrder ko : kitchenOrders) {
                if (TextUtils.isEmpty(ko.getNumberName())) {
                    continue;
                }
                TvGaoding gaoding = new TvGaoding();
                gaoding.setCallNumber(ko.getNumberName());
                String channel = ko.getOrderSource();
                if (TextUtils.isEmpty(channel)) {
                    // Orders with no source share the "TANGSHI" channel and therefore one
                    // last-called entry.
                    channel = "TANGSHI";
                }
                gaoding.setCallNumberChannel(channel);
                int status = 2;
                if (!ko.getIsCalled()) {
                    status = 0;
                }
                gaoding.setStatus(status);
                // The match is exact, hyphens included; if several orders share the name, each
                // gets status 1 and the last one in the list becomes the "call" entry.
                if (ko.getNumberName().equals(callNumber)) {
                    gaoding.setStatus(1);
                    numberNameMap.put(gaoding.getCallNumberChannel(), gaoding.getCallNumber());
                    KitchenSettings.setLastNumberNameMap(numberNameMap);
                    calledTvGaoding = gaoding;
                }
                tvGaodingList.add(gaoding);
            }
            // Second pass: a called order whose number is still its channel's last-called value is
            // raised from 2 to 1, e.g. when channel Y last called "5", order "5" shows 1 even
            // though another channel's number was just called.
            for (TvGaoding gaoding : tvGaodingList) {
                String lastCalledNumberName = numberNameMap.get(gaoding.getCallNumberChannel());
                if (gaoding.getStatus() == 2 && lastCalledNumberName != null && lastCalledNumberName.equals(gaoding.getCallNumber())) {
                    gaoding.setStatus(1);
                }
            }
            if (calledTvGaoding != null) {
                // Gson writes the entry as a string and it is reparsed into an org.json object so
                // it can be nested in the request.
                json.put("call", new JSONObject(JsonUtil.getGson().toJson(calledTvGaoding)));
            }
            // When no order has a number name, "list" is left out but the request is still sent.
            if (ListUtil.isNotEmpty(tvGaodingList)) {
                Type type = new TypeToken<List<TvGaoding>>() {
                }.getType();
                json.put("list", new JSONArray(JsonUtil.getGson().toJson(tvGaodingList, type)));
            }
            String robotNo = AppVersionHelper.getRobotNo(context);
            if (!TextUtils.isEmpty(robotNo)) {
                json.put("robotNo", robotNo);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The reply is ignored; any failure handling is left to ApiCallback.
        HttpClient.postJson(AreaDomainUrls.getGaodingUrl("zdwlapi/gaoding/callNumber"), json, new ApiCallback(context) {

            @Override
            public void onSuccess(JsonData data) {

            }
        });
    }


    /**
     * Plays the notification sound first; only when it ends is the number spoken, with the notice
     * shown and the video paused once the speech is prepared, then the notice hidden and the video
     * resumed at completion. Null views are skipped.
     */
    public static void showCallNotice(final TvOperate tvInfo, final RelativeLayout callNoticeView, final TextView tvNumber, final TextView tv_remark, final VideoView videoView) {
        AlertSound.play(context, tvInfo.getNotificationForTvIndex(), new MediaPlayer.OnCompletionListener() {

            @Override
            public void onCompletion(MediaPlayer mp) {
                if (mp != null) {
                    // This releases the chime's own player, which is separate from the static
                    // player used for speech.
                    mp.release();
                }
                final String numberName = tvInfo.getNumberName();
                final String callMsg = tvInfo.getCallMsg();
                String numStr = "";
                // Builds the same spoken text as announceNumber, but from the number name as
                // received, without removing hyphens.
                for (int i = 0; i < KitchenSettings.getCallCount(); i++) {
                    if (context.getResources().getConfiguration().locale.getLanguage().contains("en")) {
                        numStr += ("number" + numberName + ",");
                    } else {
                        String s = numberName;
                        if (numberName.length() >= 4) {
                            s = numberName.replaceAll("", " ");
                        }
                        numStr += (s + context.getString(R.string.num_str_suf) + ",");
                    }
                }

                playVoice(numStr, callMsg, new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        if (callNoticeView != null) {
                            callNoticeView.setVisibility(View.VISIBLE);
                        }
                        if (tvNumber != null) {
                            tvNumber.setText(numberName);
                        }
                        if (tv_remark != null) {
                            tv_remark.setText(callMsg);
                        }
                        if (videoView != null) {
                            videoView.pause();
                        }
                    }
                }, new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        if (callNoticeView != null) {
                            callNoticeView.setVisibility(View.GONE);
                        }
                        if (videoView != null) {
                            videoView.start();
                        }
                        stopVoice();
                    }
                });
            }
        });
    }

    /**
     * Does nothing when no player exists; clearing the field stops later calls from touching a
     * released player.
     */
    private static void stopVoice() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    /**
     * Serializes tvInfo once and reuses that string on every attempt, e.g. a count of 3 gives
     * three attempts: failures drop it to 2 and 1 with a retry each time, and the third failure
     * drops it to 0 and stops.
     */
    public static void pushToTv(final TvOperate tvInfo, final String ip) {
        final String json = JsonUtil.getGson().toJson(tvInfo, new TypeToken<TvOperate>() {
        }.getType());
        sendToTvSocket(json, new EventListener() {
            // The counter belongs to this listener instance, which is passed to each retry, so it
            // counts all attempts for this address.
            int retryCount = 3;

            @Override
            public void onStatus(int i) {
                retryCount--;
                try {
                    // The 2-second wait runs on the failed attempt's background thread, including
                    // after the last failure.
                    Thread.sleep(2000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                LogUtil.printLong("retry to tv");
                if (retryCount > 0) {
                    sendToTvSocket(json, this, ip);
                }
            }

            @Override
            public void onReset() {
                LogUtil.printLong("push to tv success");
            }
        }, ip);
    }

    /**
     * Starts a new thread per call that connects to port 9300, writes a length prefix followed by
     * the UTF-8 payload, and reads no reply; success calls onReset and every failure type passes
     * the same fixed code to onStatus, so the listener cannot tell them apart.
     */
    public static void sendToTvSocket(final String json, final EventListener listener, final String ip) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                int port = 9300;
                Socket socket = null;
                OutputStream outputStream = null;
                DataOutputStream dataOutputStream = null;
                DataInputStream dataInputStream = null;
                InputStream inputStream = null;
                try {
                    socket = new Socket(ip, port);
                    // setSoTimeout bounds only blocking reads on this socket, not the connect done
                    // by the constructor.
                    socket.setSoTimeout(10000);
                    outputStream = socket.getOutputStream();
                    // 创建操作数据流
                    dataOutputStream = new DataOutputStream(outputStream);
                    inputStream = socket.getInputStream();
                    dataInputStream = new DataInputStream(inputStream);
                    // 发送string数据：先写长度，再写内容
                    byte[] start = json.getBytes("UTF-8");
                    // The prefix counts UTF-8 bytes, not characters, so a two-character Chinese
                    // string gives a length of 6.
                    byte[] length = ByteUtil.intToBytes(start.length);

                    dataOutputStream.write(length);
                    dataOutputStream.write(start);
                    dataOutputStream.flush();
                    LogUtil.printLong("writeData to tv oK");
                    // Success means the bytes were flushed to the socket, not that the TV has
                    // processed them.
                    listener.onReset();

                } catch (UnknownHostException e) {
                    LogUtil.logException(e);
                    listener.onStatus(87823);

                } catch (SocketTimeoutException e) {
                    LogUtil.logException(e);
                    listener.onStatus(87823);

                } catch (SocketException e) {
                    LogUtil.logException(e);
                    listener.onStatus(87823);

                } catch (IOException e) {
                    LogUtil.logException(e);
                    listener.onStatus(87823);

                } catch (Exception e) {
                    LogUtil.logException(e);
                    listener.onStatus(87823);
                } finally {
                    // Wrappers, raw streams and then the socket are closed in turn, each in its
                    // own try, so one failed close does not skip the rest.
                    if (dataInputStream != null) {
                        try {
                            dataInputStream.close();
                        } catch (IOException e) {
                            LogUtil.logException(e);
                        }
                    }
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (IOException e) {
                            LogUtil.logException(e);
                        }
                    }
                    if (dataOutputStream != null) {
                        try {
                            dataOutputStream.close();
                        } catch (IOException e) {
                            LogUtil.logException(e);
                        }
                    }
                    if (outputStream != null) {
                        try {
                            outputStream.close();
                        } catch (IOException e) {
                            LogUtil.logException(e);
                        }
                    }
                    if (socket != null) {
                        try {
                            socket.close();
                        } catch (IOException e) {
                            LogUtil.logException(e);
                        }
                    }
                }
            }
        }).start();
    }
}
