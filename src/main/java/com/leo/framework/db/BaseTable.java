package com.leo.framework.db;

import android.database.sqlite.SQLiteDatabase;

/**
 * base table
 */
public abstract class BaseTable {
    /**
     * create table
     */
    protected abstract void onCreate(SQLiteDatabase db);

    /**
     * upgrade table
     */
    protected abstract void onUpgrade(SQLiteDatabase db);
}
