/*
 * Opens bat_statistics.db, schema version 1, with a log table and an http_log table. Each http_log
 * row holds a URL and its remaining send attempts. insertHttpLog adds one row, and takeHttpLogs
 * reads up to 999 rows and deletes those same rows in one statement.
 */
package com.welriren.impl.stats;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

final class StatisticsDbHelper extends SQLiteOpenHelper {
    protected StatisticsDbHelper(Context context) {
        super(context, "bat_statistics.db", null, 1);
    }

    @Override
    public final void onCreate(SQLiteDatabase database) {
        // The id column is char(36), matching the 36-character text form of a UUID.
        String sql = new StringBuilder("create table if not exists log")
                .append("(id char(36) primary key,msg text not null)").toString();
        database.execSQL(sql);

        sql = new StringBuilder("create table if not exists http_log")
                .append("(id char(36) primary key,msg text not null,times integer not null)").toString();
        database.execSQL(sql);
    }

    @Override
    public final void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
    }

    public final void insertHttpLog(String url, int retry) {
        if (!TextUtils.isEmpty(url) && url.startsWith("http")) {
            try {
                // A random UUID gives each row its own id. An error is printed and the entry is
                // lost.
                getReadableDatabase().execSQL("insert into http_log(id,msg,times) values(?,?,?)", new Object[]{UUID.randomUUID(), url, retry});

            } catch (Throwable error) {
                error.printStackTrace();
            }
        }
    }

    // reads all stored http logs and deletes them from the table
    protected final List<HttpLogEntry> takeHttpLogs() {
        List<HttpLogEntry> logEntries = new ArrayList<>();

        Cursor cursor = null;
        try {
            SQLiteDatabase database = getReadableDatabase();
            // At most 999 rows a take, so that the delete below binds no more ids than SQLite allows;
            // the rest are left for the next take.
            cursor = database.query("http_log", new String[]{"id", "msg", "times"}, null, null, null, null, null, "999");
            // The array is sized from the cursor's row count, so each row read fills exactly one
            // slot.
            Object[] ids = new Object[cursor.getCount()];
            int index = 0;
            while (cursor.moveToNext()) {
                String msg = cursor.getString(cursor.getColumnIndex("msg"));
                int times = cursor.getInt(cursor.getColumnIndex("times"));
                logEntries.add(new HttpLogEntry(msg, times));
                ids[index++] = cursor.getString(cursor.getColumnIndex("id"));
            }

            // Skipped when no rows were read, since an empty "in()" would be invalid SQL.
            if (ids.length > 0) {
                StringBuilder builder = new StringBuilder("delete from http_log where id in(");
                // Example: for 3 rows, this builds "delete from http_log where id in(?,?,?,", and
                // the trailing comma is then removed.
                for (int i = 0; i < ids.length; i++) {
                    builder.append("?,");
                }

                builder.deleteCharAt(builder.length() - 1);
                builder.append(")");
                database.execSQL(builder.toString(), ids);
            }

        } catch (Exception e) {
            e.printStackTrace();
            // Rows that could not be deleted stay stored, so none of them counts as taken.
            logEntries.clear();
        } finally {
            if (cursor != null) cursor.close();
        }

        return logEntries;
    }
}
