package com.torvovan.process;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torvovan.view.activity.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part of a start, under Robolectric: the Application comes from the manifest, the launcher
 * activity (or the one named by -Dlaunch.activity) is started by an Intent, the app's permissions are
 * granted, the main looper runs past the welcome delay, and each activity the app starts is started in
 * turn. The last screen is printed with its visible texts and saved as target/screenshots/start.png.
 * Run: mvn -q test-compile exec:exec [-Dlaunch.activity=com.torvovan.view.activity.MainNewActivity]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class AppLauncher {

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(AppLauncher.class);
        result.getFailures().forEach(f -> System.out.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        String name = System.getProperty("launch.activity", "");
        Class<?> first = name.isEmpty() ? WelcomeActivity.class : Class.forName(name);
        Activity activity = launch(new Intent(RuntimeEnvironment.getApplication(), first), 8);
        print(activity);
        save(activity, new File("target/screenshots/start.png"));
    }

    /** Grants every permission the manifest asks for, as a user accepting the prompts would. */
    public static void grantPermissions() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String[] requested = app.getPackageManager()
                .getPackageInfo(app.getPackageName(), android.content.pm.PackageManager.GET_PERMISSIONS)
                .requestedPermissions;
        shadowOf(app).grantPermissions(requested);
    }

    /**
     * Starts the intent's activity, then follows the activities the app itself starts, at most hops
     * times, letting the main looper run 3 s on each screen. Returns the last activity shown.
     */
    public static Activity launch(Intent intent, int hops) throws Exception {
        grantPermissions();
        Activity current = start(intent);
        for (int i = 0; i < hops; i++) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next == null) {
                next = shadowOf(current).getNextStartedActivity();
            }
            if (next == null) {
                break;
            }
            current = start(next);
        }
        return current;
    }

    /** Resolves the intent as Android would (explicit class or the manifest's intent filters) and starts it. */
    @SuppressWarnings("unchecked")
    public static Activity start(Intent intent) throws Exception {
        ComponentName component = intent.getComponent();
        if (component == null) {
            ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
            if (info == null) {
                throw new IllegalStateException("No activity handles " + intent);
            }
            component = new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
        }
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(component.getClassName());
        return track(Robolectric.buildActivity(cls, intent)).setup().visible().get();
    }

    /** Activities started here, so that closeAll can end them. */
    private static final java.util.List<org.robolectric.android.controller.ActivityController<?>> STARTED =
            new java.util.ArrayList<>();

    private static <T extends Activity> org.robolectric.android.controller.ActivityController<T> track(
            org.robolectric.android.controller.ActivityController<T> controller) {
        STARTED.add(controller);
        return controller;
    }

    /**
     * Destroys every activity started here, as Android would on leaving. Call it after each test: the
     * event bus is shared by the tests of a run, and an activity left alive would still get their events.
     * The looper runs first, so that a ButterKnife click's re-enabling (posted to it, and shared by all
     * views of the run) is not lost with the test.
     */
    public static void closeAll() {
        ShadowLooper.idleMainLooper();
        for (org.robolectric.android.controller.ActivityController<?> controller : STARTED) {
            try {
                controller.pause().stop().destroy();
            } catch (RuntimeException e) {
                // already ended
            }
        }
        STARTED.clear();
    }

    /**
     * Signs in as a user would, through the two login screens against the server the settings point at:
     * account login, then job-number login. Returns the main screen that job-number login opens.
     */
    public static Activity signIn(String account, String password, String jobNumber, String jobPassword)
            throws Exception {
        Activity login = track(Robolectric.buildActivity(com.torvovan.process.view.AccountLoginActivity.class)).setup().get();
        type(login, account, password);
        if (!waitFor(() -> account.equals(com.torvovan.manager.KitchenSettings.getLoginAccount()))) {
            throw new AssertionError("account login failed");
        }
        // The job-number login that account login asks for is built below; its request is dropped so that
        // the next started activity is the one job-number login opens.
        waitFor(login::isFinishing);
        while (shadowOf(login).getNextStartedActivity() != null) {
            // drop
        }
        Activity jobLogin = track(Robolectric.buildActivity(com.torvovan.process.view.JobNumberLoginActivity.class)).setup().get();
        type(jobLogin, jobNumber, jobPassword);
        if (!waitFor(() -> shadowOf(jobLogin).peekNextStartedActivity() != null)) {
            throw new AssertionError("job-number login failed");
        }
        Activity main = start(shadowOf(jobLogin).getNextStartedActivity());
        awaitPlanItems(main);
        return main;
    }

    /**
     * The main screen opens on the production plan, which loads today's plans and then the first
     * one's items; waiting for those keeps their replies from landing after a test has left it.
     */
    public static void awaitPlanItems(Activity main) throws InterruptedException {
        waitFor(() -> {
            View items = main.findViewById(R.id.item_lv);
            return items instanceof android.widget.AdapterView && ((android.widget.AdapterView<?>) items).getAdapter() != null;
        });
    }

    /** Types into a login screen's two fields and presses its login button. */
    public static void type(Activity activity, String account, String password) {
        ((android.widget.EditText) activity.findViewById(R.id.account_et)).setText(account);
        ((android.widget.EditText) activity.findViewById(R.id.password_et)).setText(password);
        activity.findViewById(R.id.login_btn).performClick();
    }

    /** Runs the main looper, while replies arrive on other threads, until the condition holds (at most 10 s). */
    public static boolean waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(20);
        }
        return false;
    }

    static void print(Activity activity) {
        System.out.println("Activity shown: " + activity.getClass().getName());
        print(activity.getWindow().getDecorView(), "  ");
    }

    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : "";
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + view.getClass().getSimpleName() + " " + id + ": " + ((TextView) view).getText());
        } else if (!id.isEmpty()) {
            System.out.println(indent + view.getClass().getSimpleName() + " " + id);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }

    static void save(Activity activity, File file) throws Exception {
        View root = activity.getWindow().getDecorView();
        int width = 1280;
        int height = 720;
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file.getPath());
    }
}
