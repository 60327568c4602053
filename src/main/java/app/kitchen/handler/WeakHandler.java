/*
 * Provides an Android Handler base that holds its host only through weak references and passes
 * each message to the subclass's dispatch. A live, non-finishing host receives the message's own
 * what code. Otherwise the code is replaced with -11111, so subclasses can skip UI work.
 */
package app.kitchen.handler;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import androidx.fragment.app.Fragment;

import app.support.activity.KitchenActivity;

import java.lang.ref.WeakReference;

/**
 * 持有宿主弱引用的 handler，宿主失效时以 -11111 分发
 */
public abstract class WeakHandler extends Handler {

    protected WeakReference<KitchenActivity> hostRef;
    protected WeakReference<Activity> activityRef;
    protected WeakReference<Fragment> fragmentRef;


    public WeakHandler(Activity hostActivity) {
        this.activityRef = new WeakReference<Activity>(hostActivity);
    }

    public WeakHandler(KitchenActivity fragment) {
        WeakReference<KitchenActivity> weakReference = new WeakReference(fragment);
        this.hostRef = weakReference;
    }

    @Override
    public void handleMessage(Message msg) {
        // References are tried in the order host, activity, fragment, and the first live one wins.
        // A fragment counts as live until it is being removed.
        if (hostRef != null && hostRef.get() != null &&!hostRef.get().isFinishing()) {
            dispatch(msg, msg.what);
        } else if (activityRef != null && activityRef.get() != null &&!activityRef.get().isFinishing()) {
            dispatch(msg, msg.what);
        } else if (fragmentRef != null && fragmentRef.get() != null &&!fragmentRef.get().isRemoving()) {
            dispatch(msg, msg.what);
        } else {
            dispatch(msg, -11111);
        }
    }

    public abstract void dispatch(Message msg, int what);
}
