package app.kitchen.util;

import android.content.Context;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;

import com.torvovan.manager.AppState;
import com.torvovan.manager.ManagerApp;

/**
 * Prompt sounds. A sound index follows the ringtone settings list: 0 is the system's default
 * notification sound, n is notification ringtone n - 1.
 */
public class AlertSound {
    /** New-order prompt; its sound is AppState.followSystemSound. */
    private static final int NEW_ORDER = 80;
    /** Order-change prompt; its sound is AppState.warningToneSound. */
    private static final int ORDER_CHANGE = 81;

    private static Uri getSoundUri(Context context, int index) {
        if (index <= 0) {
            return RingtoneManager.getActualDefaultRingtoneUri(context, RingtoneManager.TYPE_NOTIFICATION);
        }
        RingtoneManager ringtoneManager = new RingtoneManager(context);
        ringtoneManager.setType(RingtoneManager.TYPE_NOTIFICATION);
        Cursor cursor = ringtoneManager.getCursor();
        try {
            return ringtoneManager.getRingtoneUri(index - 1);
        } finally {
            cursor.close();
        }
    }

    /**
     * Plays the prompt chosen in the settings for 80 (new order) or 81 (order change). Failures
     * are only printed.
     */
    public static void play(int type) {
        Context context = ManagerApp.getContext();
        int index = type == ORDER_CHANGE ? AppState.warningToneSound : AppState.followSystemSound;
        try {
            Uri uri = getSoundUri(context, index);
            if (uri == null) {
                return;
            }
            Ringtone ringtone = RingtoneManager.getRingtone(context, uri);
            if (ringtone != null) {
                ringtone.play();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Plays sound number index on a new MediaPlayer; the listener gets the player when it ends and
     * releases it. If the sound cannot be played, the listener is called at once with null.
     */
    public static void play(Context context, int index, MediaPlayer.OnCompletionListener listener) {
        MediaPlayer player = null;
        try {
            Uri uri = getSoundUri(context, index);
            if (uri != null) {
                player = MediaPlayer.create(context, uri);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (player == null) {
            if (listener != null) {
                listener.onCompletion(null);
            }
            return;
        }
        player.setOnCompletionListener(listener);
        player.start();
    }

    /**
     * A string array from the app resources.
     */
    public static String[] getStringArray(int arrayRes) {
        return ManagerApp.getContext().getResources().getStringArray(arrayRes);
    }
}
