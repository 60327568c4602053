/*
 * Process-wide handler for uncaught exceptions. init stores the context, keeps the previous
 * default handler and installs the single instance. It must run before any crash, because
 * handleException reads the stored context. On a crash, uncaughtException puts the app version and
 * Build fields into deviceInfo and writes them with the stack trace chain to a crash file. It then
 * waits two seconds, saves pending kitchen orders and product items to settings, and ends the
 * process.
 */
package app.support;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.Process;

import com.torvovan.manager.AppState;
import com.torvovan.manager.KitchenSettings;
import com.torvovan.manager.ManagerApp;
import com.torvovan.manager.StorageManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

/**
 * 捕获未处理的异常：收集设备信息，将错误日志保存为文件，然后结束进程
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    /**
     * Eager singleton; the private constructor leaves getInstance as the only way to reach it.
     */
    private static final CrashHandler instance = new CrashHandler();
    private Context context;
    // 系统默认的UncaughtException处理类
    private Thread.UncaughtExceptionHandler defaultHandler;
    // 用来存储设备信息
    private Map<String, String> deviceInfo = new HashMap<String, String>();
    @SuppressLint("SimpleDateFormat")
	private DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    private CrashHandler() {
    }

    public static CrashHandler getInstance() {
        return instance;
    }

    /**
     * 把自己设为默认的未捕获异常处理器，并保留系统原来的处理器
     */
    public void init(Context context) {
        this.context = context;
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this); // 把自己设定为系统默认的异常处理机制。
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // handleException returns false only for a null throwable, so the previous handler sees
        // the crash only then, and only if one existed; a null throwable with no previous handler
        // still takes the exit path below.
        if (!handleException(ex) && defaultHandler != null) {//我们没处理的异常，就转交给系统处理
            defaultHandler.uncaughtException(thread, ex);
        } else {//我们已经处理了没传给系统的异常就由我们自己接管
            try {// 等待两秒
                Thread.sleep(2000);
            } catch (InterruptedException e) {
            	LogUtil.logException(e);
            }
            
            // Pending orders and product items are written to settings here, because nothing after
            // killProcess runs.
            KitchenSettings.setHistoryKitchenOrderInfo(AppState.pendingOrders);
            KitchenSettings.setHistoryKitchenProductInfo(AppState.pendingProductItems);
            
            // 结束应用App程序
            ManagerApp.saveAndExit();
			Process.killProcess(Process.myPid());
		    System.exit(1);
        }
    }
    /**
     * 自定义错误处理，收集错误信息，保存错误报告
     */
    private boolean handleException(Throwable ex) {
        if (ex == null) return false;
        // 收集设备信息
        collectDeviceInfo(context);
        // 保存错误报告文件
        String crashFileName = saveCrashLog(ex);
        return true;
    }
    /**
     * 保存错误信息到文件中
     */
    private String saveCrashLog(Throwable ex) {
        StringBuffer sb = new StringBuffer();
        // Device info comes first, one key=value line per entry, in HashMap iteration order.
        for (Map.Entry<String, String> entry : deviceInfo.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            sb.append(key + "=" + value + "\n");
        }

        StringWriter writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);
        ex.printStackTrace(printWriter);
        Throwable cause = ex.getCause();
        // Walks the cause chain, printing each cause's trace after the top-level one.
        while (cause != null) {
            cause.printStackTrace(printWriter);
            cause = cause.getCause();
        }
        printWriter.close();
        String result = writer.toString();
        sb.append(result);
        LogUtil.printLong(sb.toString());

        try {
            //随机数，为了防止同一时间产生的日志覆盖
            int random = Math.abs(new Random(System.currentTimeMillis()).nextInt() % 32) + 1;

            String fileName = "crash-" + dateFormat.format(new Date()) + "-" + random + ".txt";
            // Nothing is written when external storage is not mounted, but the name is still
            // returned; path and name are joined with no separator, so crashDir must end with one.
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                String path = StorageManager.crashDir;
                File dir = new File(path);
                if (!dir.exists()) dir.mkdirs();
                LogUtil.printLong("path + fileName:" + path + fileName);
                FileOutputStream fos = new FileOutputStream(path + fileName);
                fos.write(sb.toString().getBytes());
                fos.close();
            }

            return fileName;
        } catch (Exception e) {
        	LogUtil.logException(e);
        }
        return null;
    }

    /**
     * 收集设备信息
     */
    public void collectDeviceInfo(Context ctx) {
        try {
            PackageManager pm = ctx.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(ctx.getPackageName(),
                    PackageManager.GET_ACTIVITIES);
            if (pi != null) {
				// A null versionName is stored as the text "null".
				String versionName = pi.versionName == null ? "null" : pi.versionName;
				String versionCode = pi.versionCode + "";
				deviceInfo.put("versionName", versionName);
                deviceInfo.put("versionCode", versionCode);
            }
        } catch (PackageManager.NameNotFoundException e) {
        	LogUtil.logException(e);
        }
        // Reads every declared Build field with a null receiver; any field whose get or toString
        // throws is logged and skipped.
        Field[] fields = Build.class.getDeclaredFields();
        for (Field field : fields) {
            try {
                field.setAccessible(true);
                deviceInfo.put(field.getName(), field.get(null).toString());
                LogUtil.printLong(field.getName() + " : " + field.get(null));
            } catch (Exception e) {
            	LogUtil.logException(e);
            }
        }
    }
}
