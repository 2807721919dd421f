package dan.dong.ribao.utils;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 版本更新: asks whether to update, then downloads the apk with a progress dialog and starts its
 * installation.
 */
public class UpdateManager {

    private Context mContext;
    private String mApkUrl;
    private ProgressDialog mProgressDialog;
    /**
     * Bound to the main looper, so dialog work posted from the download thread runs on the UI
     * thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public UpdateManager(Context context, String apkUrl) {
        mContext = context;
        mApkUrl = apkUrl;
    }

    public void showNoticeDialog() {
        new AlertDialog.Builder(mContext)
                .setTitle("软件版本更新")
                .setMessage("有最新的软件包，是否下载更新？")
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        showDownloadDialog();
                    }
                })
                .setNegativeButton("以后再说", null)
                .show();
    }

    private void showDownloadDialog() {
        mProgressDialog = new ProgressDialog(mContext);
        mProgressDialog.setTitle("正在下载");
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        mProgressDialog.setMax(100);
        // Not cancelable: the dialog stays until the download thread posts success or failure.
        mProgressDialog.setCancelable(false);
        mProgressDialog.show();
        // Null when external storage is unavailable; the internal cache dir is used then.
        File dir = mContext.getExternalFilesDir(null);
        // Always the same name, so an earlier download is overwritten.
        final File apkFile = new File(dir != null ? dir : mContext.getCacheDir(), "update.apk");
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean ok = download(apkFile);
                mHandler.post(ok ? new Runnable() {
                    @Override
                    public void run() {
                        mProgressDialog.dismiss();
                        installApk(apkFile);
                    }
                } : new Runnable() {
                    @Override
                    public void run() {
                        mProgressDialog.dismiss();
                        Toast.makeText(mContext, "下载失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }, "UpdateManager").start();
    }

    /**
     * Runs on the download thread; the progress goes to the dialog on the main thread.
     */
    private boolean download(File apkFile) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(mApkUrl).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(20000);
            // Only 200 counts. A redirect to another protocol comes back as 3xx and fails.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return false;
            }
            // -1 when the server sends no length.
            final int length = connection.getContentLength();
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(apkFile);
            try {
                byte[] buffer = new byte[8192];
                long count = 0;
                int shown = -1;
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    count += read;
                    // The count is a long because count * 100 would overflow an int past about 21
                    // MB. For example, 1,250,000 of 5,000,000 bytes gives 25. An unknown length
                    // gives -1 throughout.
                    final int progress = length > 0 ? (int) (count * 100 / length) : -1;
                    // Posts only when the percentage changes, so at most about 101 posts reach the
                    // main thread.
                    if (progress != shown) {
                        shown = progress;
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                mProgressDialog.setProgress(progress);
                            }
                        });
                    }
                }
            } finally {
                // Both streams are closed whether the copy finishes or throws.
                out.close();
                in.close();
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private void installApk(File apkFile) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
        // Needed when mContext is not an activity, e.g. the application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }
}
