/*
 * Loads a bitmap for a URL in the background through the BackgroundTask hooks. It first tries a
 * PNG file in the app cache directory named after the URL's hash. If that is missing, it downloads
 * the image with GET and saves it to that file. The result then goes to the ImageView, if one was
 * given, and to the progress callback, if one was given.
 */
package com.welriren.impl.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.welriren.impl.core.BackgroundTask;
import com.welriren.impl.market.ProgressListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public final class BitmapLoadTask extends BackgroundTask {

    /**
     * Passed back to the callback's onProgress when a load succeeds, so the caller can tell which
     * of its loads finished.
     */
    private int loadId;

    private String url;

    private ImageView imageView;

    private Context context;

    private ProgressListener callback;


    @Override
    public final Object doInBackground() {

        return decodeBitmap();

    }

    @Override
    protected final void onPostExecute(Object result) {
        Bitmap b = (Bitmap) result;

        // A failed load passes null here, which clears any image the view was showing.
        if(imageView!=null){
            imageView.setImageBitmap(b);
        }
        if(this.callback != null)
        {
            // Failure is reported through onFinish, and success through onProgress with this
            // task's loadId.
            if(b == null){
                this.callback.onFinish();
            }
            else {
                this.callback.onProgress(this.loadId);
            }
        }
    }

    public BitmapLoadTask(Context context, String url, ProgressListener callback, int loadId) {
        this.context = context;
        this.imageView = null;
        this.url = url;
        this.callback = callback;
        this.loadId = loadId;
    }

    /**
     * The callback stays null here, so this form only updates the view.
     */
    public BitmapLoadTask(ImageView imageView, String url, int loadId) {
        this.context = imageView.getContext();
        this.imageView = imageView;
        this.url = url;
        this.loadId = loadId;
    }

    private Bitmap decodeBitmap() {
        InputStream inputStream = null;
        Bitmap bitmap = null;

        // cached as <url hash>.png in the cache directory
        final String cachePath = new File(this.context.getCacheDir(),
                String.format("%d.png", this.url.hashCode())).getAbsolutePath();
        // decodeFile returns null when the file is missing or cannot be decoded, and either case
        // falls through to the download. A negative hash gives a name such as "-42.png".
        bitmap = BitmapFactory.decodeFile(cachePath);
        if (bitmap != null) {
            return bitmap;
        }

        try {
            URL imageUrl = new URL(this.url);
            HttpURLConnection conn = (HttpURLConnection) imageUrl.openConnection();
            conn.setRequestMethod("GET");
            conn.setConnectTimeout(8 * 1000);
            conn.setReadTimeout(8 * 1000);
            // Any status other than 200 leaves the bitmap null without raising an exception.
            if (conn.getResponseCode() == 200) {
                inputStream = conn.getInputStream();
                bitmap = BitmapFactory.decodeStream(inputStream);
                File cacheFile = new File(cachePath);
                // If writing the cache file fails, the exception is swallowed. The decoded bitmap
                // is still returned but is not cached, so the next load downloads it again.
                try (FileOutputStream fos = new FileOutputStream(cacheFile)) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                    fos.flush();
                } catch (Exception e) {

                }

            }

        } catch (Exception e) {
            e.printStackTrace();
            bitmap = null;

        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {

                    e.printStackTrace();
                }
            }
        }

        return bitmap;
    }

}
