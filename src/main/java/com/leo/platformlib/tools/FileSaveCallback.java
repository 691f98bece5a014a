/*
 * Adapts an HTTP response to FileDownloader.Callback. On success it saves the bytes with
 * FileUtils.saveFile and reports the joined path; on a request or save failure it forwards an
 * error message. A null callback drops both outcomes without notice.
 */
package com.leo.platformlib.tools;

import com.leo.platformlib.network.HttpRequester;

import java.io.File;

final class FileSaveCallback implements HttpRequester.RequestCallback
{
    final FileDownloader.Callback callback;
    final String directory;
    final String fileName;

    FileSaveCallback(FileDownloader.Callback callback, String directory, String fileName)
    {
        this.callback = callback;
        this.directory = directory;
        this.fileName = fileName;
    }

    @Override
    public final void onError(String cause) {
        if (callback != null) {
            callback.onError("saveNetworkFile onRequestError = " + cause);
        }
    }

    @Override
    public final void onSuccess(byte[] responseData) {
        // responseData must be non-null, since its length is logged before saving.
        Debug.d(FileDownloader.simpleName, responseData.length + "");
        boolean saved = FileUtils.saveFile(directory, fileName, responseData);
        if (saved) {
            if (callback != null) {
                // The path is built by plain concatenation, e.g. directory /data/x and name a.png
                // give /data/x/a.png.
                callback.onSuccess(directory.concat(File.separator).concat(fileName));
            }
        } else {
            if (callback != null) {
                callback.onError("error happened at save bitmap");
            }
        }
    }
}
