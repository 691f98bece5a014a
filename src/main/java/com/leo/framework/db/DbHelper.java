/*
 * Opens the app's single database and builds its tables by reflection. Each class name in TABLES
 * is loaded and instantiated with its no-argument constructor; if it extends BaseTable, it is
 * asked to create or upgrade its own table on the database the helper passes in. getInstance must
 * run before getDb, because the shared database handle is only set there.
 */
package com.leo.framework.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.leo.mate.util.Logger;

/**
 * database helper
 */
public class DbHelper extends SQLiteOpenHelper {
    private final static String TAG = "DbHelper";

    /**
     * all table name and package name
     */
    private final static String[] TABLES = {
            "com.leo.mate.db.CourceTable"
    };

    /**
     * Both are set together in getInstance; the database is opened writable once, and getDb
     * returns that same static handle from any instance.
     */
    private static DbHelper sInstance;
    private static SQLiteDatabase sDb;
    private static String DB_NAME = "course.db";
    /**
     * Raising this value makes SQLiteOpenHelper call onUpgrade on the next open, which then runs
     * onUpgrade for every listed table.
     */
    private static int DB_VERSION = 1;

    public DbHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    /**
     * get a signleton instance
     */
    public synchronized static DbHelper getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new DbHelper(context);
            // getWritableDatabase triggers onCreate on first run, or onUpgrade when the stored
            // version is lower than DB_VERSION.
            sDb = sInstance.getWritableDatabase();
        }

        return sInstance;
    }

    /**
     * get database
     */
    public SQLiteDatabase getDb() {
        return sDb;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        for (int i = 0; i < TABLES.length; i++) {
            String table = TABLES[i];
            try {
                // A name that cannot be loaded or instantiated throws; the exception is printed
                // and the loop moves on, so one bad entry does not stop the other tables.
                Object obj = Class.forName(table).newInstance();
                if (obj instanceof BaseTable) {
                    ((BaseTable) obj).onCreate(db);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        Logger.info(TAG, "create tables finished!");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        for (int i = 0; i < TABLES.length; i++) {
            String table = TABLES[i];
            try {
                // The table's onUpgrade receives no version numbers, so each table decides on its
                // own what to change.
                Object obj = Class.forName(table).newInstance();
                if (obj instanceof BaseTable) {
                    ((BaseTable) obj).onUpgrade(db);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        Logger.info(TAG, "upgrade tables finished!");
    }

}
