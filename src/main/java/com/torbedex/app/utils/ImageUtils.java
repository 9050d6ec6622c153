/*
 * Maps remote game image URLs to local files and starts a background download when a file is
 * missing; also derives thumbnail URLs, tags image suffixes, and saves bitmaps to external storage
 * with a gallery scan. getGameImageFile names its local copy with addSuffixToImageUrls.
 */
package com.torbedex.app.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.os.Environment;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.OkHttpRequestBuilder;
import com.zhy.http.okhttp.callback.FileCallBack;

import com.torbedex.app.base.BaseApplication;
import com.torbedex.jetthailibrary.common.utils.FileUtil;
import com.th1games.tyboi.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Request;

public final class ImageUtils {
    /**
     * A URL must contain this segment to be mapped to a local game image.
     */
    private static final String GAMES_IMAGE_DIR = String.format("/images/%s/games/", "TYBOI");


    public static File getGameImageFile(final String aUrl) {
        if (EmptyUtils.isEmpty2(aUrl)) {
            return null;
        }
        final int beginIndex = aUrl.indexOf(GAMES_IMAGE_DIR);
        if (beginIndex == -1) {
            return null;
        }
        // For ".../images/TYBOI/games/a/b.png", dir becomes "/images/TYBOI/games/a" and fileName
        // becomes "/b.png", keeping its leading slash; addSuffixToImageUrls then turns the name
        // into "/b.png_".
        final int endIndex = aUrl.lastIndexOf('/');
        final String dir = aUrl.substring(beginIndex, endIndex);
        final String fileName = aUrl.substring(endIndex);
        final String fileNameWithSuffix = addSuffixToImageUrls(fileName);
        final String localPath = FileUtil.buildExternalPath("TYBOI") + dir;
        final File file = new File(localPath + File.separatorChar + fileNameWithSuffix);
        // 本地没有时在后台下载
        if (!file.exists()) {
            final OkHttpRequestBuilder builder = OkHttpUtils.get();
            builder.url(aUrl);
            ((GetBuilder) builder).build().execute(new FileCallBack(localPath, fileNameWithSuffix) {
                @Override
                public void onError(Call call, Exception e, int i) {
                }

                @Override
                public void onResponse(File response, int i) {
                }

                @Override
                public void inProgress(float progress, long total, int i) {

                }

                @Override
                public void onBefore(Request response, int i) {

                }
            });
        }
        return file;
    }


    /* 设置缩略图 */
    public static String getThumbnailUrl(String URL) {
        // Inserts "_loading" before the first "@", so "x.jpg@200w" becomes "x.jpg_loading@200w";
        // with no "@", or an "@" at index 0, the result is an empty string.
        if (URL.indexOf("@") > 0) {
            int position = URL.indexOf("@");
            StringBuffer sb = new StringBuffer(URL);
            sb.insert(position, "_loading");
            System.out.println("getThumbnail, " + URL + ", " + sb.toString());
            return sb.toString();
        } else
            return "";
    }

    public static String addSuffixToImageUrls(String src) {
        final String[] suffixes = {".png", ".gif", ".jpg", ".webp"};
        if (null == src) {
            return src;
        }
        // Each known extension anywhere in the string gets an underscore after it, so "a.jpg.webp"
        // becomes "a.jpg_.webp_".
        for (String suffix : suffixes) {
            final String replaceString = suffix + "_";
            src = src.replace(suffix, replaceString);
        }
        return src;
    }

    public static void saveBitmapToGallery(Context context, Bitmap bitmap) {

        String path = Environment.getExternalStorageDirectory() + File.separator + "TYBOI";
        //创建文件夹
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdir();
        }
        // The name is unique unless two saves happen in the same millisecond; the image is written
        // as JPEG at quality 100.
        String fileName = System.currentTimeMillis() + ".jpg";

        File file = new File(dir, fileName);
        try {
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                fileOutputStream.flush();
            } finally {
                // Closing in finally releases the file even if compress or flush throws; the toast
                // and gallery scan run only after a successful write.
                fileOutputStream.close();
            }
            /**
             * 保存完毕，提示
             */
            ToastUtils.showToast(BaseApplication.instance.getString(R.string.download_completed));
            //通知系统更新图库
            MediaScannerConnection.scanFile(context,
                    new String[]{file.getAbsolutePath()},
                    null, null
            );
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            // Failures are only printed, so the caller gets no result and no toast is shown.
            e.printStackTrace();
        }
    }

}
