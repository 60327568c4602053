package app.core.task;

import android.os.Handler;

import app.support.LogUtil;

import com.torvovan.manager.AppConstants;
import com.torvovan.manager.AppState;

/**
 * Periodic work of the kitchen screen: every AppConstants.shortTimeoutMs it sends message 1012,
 * on which the handler refreshes the orders shown. It runs on the handler's own looper and ends
 * once another screen has taken AppState.handler.
 */
public class TaskScheduler {

    private final Handler handler;
    private boolean running;

    private final Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            if (AppState.handler != handler) {
                running = false;
                return;
            }
            handler.sendEmptyMessage(1012);
            handler.postDelayed(this, AppConstants.shortTimeoutMs);
        }
    };

    public TaskScheduler(Handler handler) {
        this.handler = handler;
    }

    /**
     * version is the installed app version, written to the log.
     */
    public void start(int version) {
        if (running) {
            return;
        }
        running = true;
        LogUtil.printLong("TaskScheduler start, version " + version);
        handler.postDelayed(refreshTask, AppConstants.shortTimeoutMs);
    }
}
