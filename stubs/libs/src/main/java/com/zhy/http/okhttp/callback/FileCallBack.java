// Stand-in for okhttputils (com.zhy.http.okhttp), for local runs and tests; implements only the members the app calls.
package com.zhy.http.okhttp.callback;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/** Saves the response body as destFileDir/destFileName; progress is reported on the main thread. */
public abstract class FileCallBack {
    private final String destFileDir;
    private final String destFileName;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public FileCallBack(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    public void onBefore(Request request, int id) {
    }

    public void inProgress(float progress, long total, int id) {
    }

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(File response, int id);

    /**
     * Called by RequestCall on a background thread. The body is written to a temporary file that is
     * renamed at the end, so an existing target file is always complete.
     */
    public File parseNetworkResponse(Response response, int id) throws IOException {
        File dir = new File(destFileDir);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("Cannot create " + dir);
        }
        File file = new File(dir, destFileName);
        File part = new File(dir, file.getName() + ".part");
        ResponseBody body = response.body();
        long total = body.contentLength();
        long done = 0;
        int lastPercent = -1;
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(part)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                done += n;
                float progress = total > 0 ? done * 1f / total : 0f;
                int percent = (int) (progress * 100);
                if (percent != lastPercent) {
                    lastPercent = percent;
                    mainHandler.post(() -> inProgress(progress, total, id));
                }
            }
        } catch (IOException e) {
            part.delete();
            throw e;
        }
        if (!part.renameTo(file)) {
            part.delete();
            throw new IOException("Cannot write " + file);
        }
        return file;
    }
}
