// Stand-in for the app's APK updater library (not to be had from Maven): the members the app calls.
// Downloads a file over HTTP on a background thread, reports progress on the main thread, and hands
// the downloaded package to the system installer.
package updater.download;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ApkDownloader {

    public interface DownloadCallback {
        void onStart();

        void onComplete(String path);

        void onLoading(long max, long current);

        void onFail(Exception e);

        void cancle();
    }

    public interface InstallCallback {
        void onSuccess();

        void onFail(Exception e);
    }

    public static Builder with(Activity activity) {
        return new Builder();
    }

    /** Opens the package at path in the system installer. */
    public static void install(Activity activity, String path, InstallCallback callback) {
        try {
            File file = new File(path);
            Uri uri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".updater.fileprovider", file);
            } else {
                uri = Uri.fromFile(file);
            }
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            activity.startActivity(intent);
            callback.onSuccess();
        } catch (Exception e) {
            callback.onFail(e);
        }
    }

    public static class Builder {
        private String url;
        private String savePath;
        private DownloadCallback callback;

        public Builder load(String url) {
            this.url = url;
            return this;
        }

        /** The file the download is written to. */
        public Builder savePath(String savePath) {
            this.savePath = savePath;
            return this;
        }

        public Builder download(DownloadCallback callback) {
            this.callback = callback;
            return this;
        }

        public void start() {
            final Handler main = new Handler(Looper.getMainLooper());
            main.post(callback::onStart);
            new Thread(() -> {
                HttpURLConnection connection = null;
                try {
                    File file = new File(savePath);
                    File dir = file.getParentFile();
                    if (dir != null) {
                        dir.mkdirs();
                    }
                    connection = (HttpURLConnection) new URL(url).openConnection();
                    int code = connection.getResponseCode();
                    if (code != HttpURLConnection.HTTP_OK) {
                        throw new java.io.IOException("HTTP " + code);
                    }
                    final long max = connection.getContentLengthLong();
                    long current = 0;
                    long shown = -1;
                    try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                        byte[] buffer = new byte[8192];
                        int n;
                        while ((n = in.read(buffer)) != -1) {
                            out.write(buffer, 0, n);
                            current += n;
                            // progress goes to the main thread once per percent
                            if (max > 0 && current * 100 / max != shown) {
                                shown = current * 100 / max;
                                final long done = current;
                                main.post(() -> callback.onLoading(max, done));
                            }
                        }
                    }
                    main.post(() -> callback.onComplete(file.getAbsolutePath()));
                } catch (Exception e) {
                    main.post(() -> callback.onFail(e));
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }).start();
        }
    }
}
