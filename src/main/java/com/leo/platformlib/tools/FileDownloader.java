/*
 * Downloads a URL with a GET through HttpRequester and hands the response body to
 * FileSaveCallback. That callback writes the body to dir/fileName and reports the full path, or an
 * error, to the given Callback.
 */
package com.leo.platformlib.tools;

import com.leo.platformlib.network.HttpRequester;

public class FileDownloader {

    public static String simpleName = FileDownloader.class.getSimpleName();

    public interface Callback {
        void onSuccess(String resultFile);
        void onError(String cause);
    }

    public static void downloadToFile(String url, String dir, String fileName, Callback callback) {
        HttpRequester.request("get", url, -1, null, null, new FileSaveCallback(callback, dir, fileName));
    }


}
