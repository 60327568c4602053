/*
 * Downloads an apk over HTTP into StorageManager.downloadDir and then opens it with an ACTION_VIEW
 * intent. startDownload does the blocking network and file work on the calling thread, and every
 * view change is posted to the main looper through mainHandler. Progress is posted only when the
 * whole percentage changes. Success posts a dismiss followed by the install intent; any exception
 * posts a failure message and reveals the close button.
 */
package com.torvovan.view.dialog;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.support.LogUtil;
import app.support.ToastUtil;

import com.torvovan.manager.StorageManager;
import com.torvovan.mo.SdkVersion;
import com.torvovan.process.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the new version offered by CheckUpdateDialog into the download folder, showing the
 * progress, then hands the apk to the system installer. It cannot be cancelled while downloading;
 * a failure shows a close button.
 */
public class UpdateDownloadDialog extends BaseDialog {

    /**
     * Bound to the main looper so that code on the download thread never touches views directly.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private TextView infoTv;
    private ProgressBar progressPb;
    private TextView progressTv;
    /**
     * Its listener only dismisses. This class makes it visible only after a failure.
     */
    private View cancelBtn;

    public UpdateDownloadDialog(Context context) {
        super(context, R.style.customerDialog);
        // The back key cannot close the dialog, so a download in progress can only end in install
        // or failure.
        setCancelable(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_update_download);
        setupWindow(this);
        infoTv = (TextView) findViewById(R.id.info_long_tv);
        progressPb = (ProgressBar) findViewById(R.id.progress_pb);
        progressTv = (TextView) findViewById(R.id.progress_tv);
        cancelBtn = findViewById(R.id.cancel_btn);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Runs on the caller's worker thread; the views are updated on the main thread.
     */
    public void startDownload(SdkVersion version) {
        HttpURLConnection connection = null;
        try {
            // A missing or blank URL is thrown into the shared catch, so it shows the same failure
            // message as a network error.
            if (version == null || version.getUrl() == null || version.getUrl().trim().isEmpty()) {
                throw new IllegalStateException("no download url");
            }
            File dir = new File(StorageManager.downloadDir);
            // The mkdirs result is not checked. If the folder cannot be made, opening the output
            // stream throws and the failure path runs.
            dir.mkdirs();
            // Named after the version number, such as kitchen_12.apk for number 12.
            // FileOutputStream truncates an existing file of that name.
            final File apk = new File(dir, "kitchen_" + version.getNumber() + ".apk");

            connection = (HttpURLConnection) new URL(version.getUrl().trim()).openConnection();
            // Fails after 15 s without a connection, or after 30 s without data on any single
            // read.
            connection.setConnectTimeout(15 * 1000);
            connection.setReadTimeout(30 * 1000);
            // Only 200 counts as success. Any other code, redirects included, becomes an exception
            // carrying that code.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IllegalStateException("http " + connection.getResponseCode());
            }
            // getContentLength returns -1 when the server sends no length. In that case no
            // percentages are posted until the final 100.
            long total = connection.getContentLength();
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(apk);
            try {
                byte[] buffer = new byte[8192];
                long done = 0;
                int lastPercent = -1;
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                    done += len;
                    if (total > 0) {
                        // done is a long, so done * 100 cannot overflow for large files. Example:
                        // total 1,000,000 bytes; after the first 8,192 bytes the percentage is 0,
                        // and after 16,384 it is 1.
                        int percent = (int) (done * 100 / total);
                        // Posting only on a change keeps the main queue to about 101 updates
                        // whatever the file size.
                        if (percent != lastPercent) {
                            lastPercent = percent;
                            showProgress(percent);
                        }
                    }
                }
            } finally {
                out.close();
                in.close();
            }
            // Sets the bar to 100 even when the length was unknown or the last division rounded
            // down.
            showProgress(100);
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Dismiss and install run together on the main thread, after the file streams
                    // are closed.
                    dismiss();
                    install(apk);
                }
            });
        } catch (Exception e) {
            LogUtil.logException(e);
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // The views are null if onCreate has not run. The check also keeps cancelBtn
                    // from being touched while unset.
                    if (infoTv != null) {
                        infoTv.setText(R.string.update_download_fail);
                        cancelBtn.setVisibility(View.VISIBLE);
                    }
                }
            });
        } finally {
            if (connection != null) {
                // Runs on success and failure alike, releasing the connection once the streams are
                // done.
                connection.disconnect();
            }
        }
    }

    private void showProgress(final int percent) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Progress may be posted before onCreate has created the views, and such updates
                // are skipped.
                if (progressPb != null) {
                    progressPb.setProgress(percent);
                    progressTv.setText(percent + "%");
                }
            }
        });
    }

    /**
     * Opens the file with the apk MIME type. FLAG_ACTIVITY_NEW_TASK lets the intent start even
     * when context is not an activity. If no activity accepts it or the system refuses the file
     * URI, the exception is logged and the file path is shown in a toast.
     */
    private void install(File apk) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            LogUtil.logException(e);
            ToastUtil.showToast(context, apk.getPath());
        }
    }
}
