/*
 * File helpers for the ad library: finding the app's external files directory, deleting a file by
 * path, and writing a byte array to a file.
 */
package com.leo.platformlib.tools;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtils {

	private static final String tag = FileUtils.class.getSimpleName();
	public static final String externalStoragePath = Environment
			.getExternalStorageDirectory().getAbsolutePath();

	/**
	 * Uses getExternalFilesDir(null). When that returns null, it builds
	 * externalStoragePath/Android/data/<package>/files by hand without creating the directory.
	 */
	public static String getExternalFilesPath(Context context) {
		File externalFilesDirFile = context.getExternalFilesDir(null);
		if (externalFilesDirFile != null)
			return externalFilesDirFile.getPath();
		else {
			String externalFilesDirPath = externalStoragePath + File.separator
					+ "Android" + File.separator + "data" + File.separator
					+ context.getPackageName() + File.separator + "files";
			return externalFilesDirPath;
		}
	}

	/***
	 * 删除文件
	 */
	public static void deleteFile(final String path) {

		// Null or empty paths and missing files are ignored, and the result of delete is not
		// reported.
		if (!TextUtils.isEmpty(path)) {
			File file = new File(path);
			if (file.exists()) {
				file.delete();
			}
		}
	}

	/***
	 * 保存文件
	 */
	public static boolean saveFile(String directory, String fileName,
			byte[] buffer) {

		// A null or empty buffer returns false without touching the disk. Otherwise missing
		// directories are created and an existing file is overwritten. It returns true only after
		// the write and close succeed, and an IOException is logged and gives false.
		if (buffer == null || buffer.length <= 0)
			return false;

		File directoryFile = new File(directory);
		if (!directoryFile.exists()) {
			directoryFile.mkdirs();
		}
		File file = new File(directory, fileName);
		FileOutputStream fos = null;
		try {
			if (!file.exists()) {
				file.createNewFile();
			}
			fos = new FileOutputStream(file);
			fos.write(buffer, 0, buffer.length);
			fos.flush();
			fos.close();
			return true;
		} catch (IOException e) {
			Debug.e(tag, "error on saveFile : " + e.getMessage());
		} finally {
			try {
				if (fos != null)
					fos.close();
			} catch (IOException e) {

			}
		}
		return false;
	}

}
