/*
 * Static logging helpers that send messages to the Android log under one fixed tag, with the
 * caller's tag put before the message text. Each public method passes its level to log. log writes
 * only when that level is ERROR, so debug, info and warn calls produce no output.
 */
package com.leo.mate.util;

import android.util.Log;

import java.sql.Timestamp;

public final class Logger {

    private static final Timestamp startTime = new Timestamp(System.currentTimeMillis());
    public static boolean enabled = true;

    // 默认日志等级为 VERBOSE
    public static int level = Log.VERBOSE;
    public static void debug(String tag, String msg) {
        log(Log.DEBUG, tag, msg);
    }

    public static void info(String tag, String msg) {
        log(Log.INFO, tag, msg);
    }

    public static void warn(String tag, String msg) {
        log(Log.WARN, tag, msg);
    }

    public static void error(String tag, String msg) {
        log(Log.ERROR, tag, msg);
    }

    private static void log(int requestLevel, String tag, String msg) {
        boolean canWrite;

        // 是否是 ERROR 等级的日志
        boolean needSaveLog = (Log.ERROR == requestLevel);

        // 计算是否需要输出日志：只输出 ERROR 等级
        canWrite = needSaveLog;

        // 根据不同的等级，输出日志
        if (canWrite) {
            // canWrite is true only for ERROR, so this switch always takes the Log.e branch.
            switch (requestLevel) {
                case Log.VERBOSE:
                    Log.v("vidmate", tag + ": " + msg, null);
                    break;

                case Log.DEBUG:
                    Log.d("vidmate", tag + ": " + msg, null);
                    break;

                case Log.INFO:
                    Log.i("vidmate", tag + ": " + msg, null);
                    break;

                case Log.WARN:
                    Log.w("vidmate", tag + ": " + msg, null);
                    break;

                case Log.ERROR:
                    Log.e("vidmate", tag + ": " + msg, null);
                    break;

                default:
                    Log.v("vidmate", tag + ": " + msg, null);
                    break;
            }
        }
    }
}
