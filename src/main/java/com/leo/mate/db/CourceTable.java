/*
 * Stores course items in one SQLite table with an automatic _id plus timestamp, title and content
 * columns, using the database handle taken from DbHelper when the object is built. insert writes
 * one row per item, queryAll maps each row back into a CourseItem, count reports the row count and
 * reset drops and recreates the table. Both read methods close their cursor on every path and
 * catch exceptions, returning null or 0 instead.
 */
package com.leo.mate.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.leo.framework.app.VidmateApplication;
import com.leo.framework.db.BaseTable;
import com.leo.framework.db.DbHelper;
import com.leo.mate.model.CourseItem;

import java.util.ArrayList;
import java.util.List;

public class CourceTable extends BaseTable {

	// columns
	private final String timestampColumn = "timestamp";
	private final String titleColumn = "title";
	private final String contentColumn = "content";

	private final String tableName = "cource";
	/**
	 * An INTEGER PRIMARY KEY makes SQLite assign row ids itself; the id is not read back into
	 * CourseItem.
	 */
	private final String createSql = "CREATE TABLE IF NOT EXISTS " + tableName + "( " + "_id INTEGER PRIMARY KEY" + ","
			+ (this.timestampColumn + " INTEGER") + "," + (this.titleColumn + " TEXT") + ","
			+ (this.contentColumn + " TEXT") + ");";
	private SQLiteDatabase db = DbHelper.getInstance(VidmateApplication.getInstance()).getDb();

	/**
	 * Also called by reset right after the drop, to recreate an empty table.
	 */
	protected void onCreate(SQLiteDatabase db) {
		db.execSQL(this.createSql);
	}

	protected void onUpgrade(SQLiteDatabase db) {
	}

	public final void insert(CourseItem item) {
		ContentValues values = new ContentValues();
		values.put(this.timestampColumn, item.getTimestamp());
		values.put(this.titleColumn, item.getTitle());
		values.put(this.contentColumn, item.getContent());

		this.db.insert(this.tableName, null, values);
	}

	public final List<CourseItem> queryAll() {
		Cursor mCursor = null;
		try {
			List<CourseItem> list = null;

			mCursor = db.query(tableName, // table
					new String[] { timestampColumn, titleColumn, contentColumn }, // columns
					null, // where
					null, // whereArgs
					null, // groupBy
					null, // having
					null); // orderBy

			// An empty table yields null rather than an empty list, and an exception also ends in
			// null, so callers must handle null.
			if (mCursor != null && mCursor.getCount() > 0) {
				list = new ArrayList<CourseItem>();

				mCursor.moveToFirst();
				do {
					CourseItem item = new CourseItem();
					// Column indices are looked up by name, so the order of the projection above
					// does not affect the mapping.
					item.setTimestamp(
							mCursor.getLong(mCursor.getColumnIndex(timestampColumn)));
					item.setTitle(
							mCursor.getString(mCursor.getColumnIndex(titleColumn)));
					item.setContent(
							mCursor.getString(mCursor.getColumnIndex(contentColumn)));

					list.add(item);

				} while (mCursor.moveToNext());
			}

			return list;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (mCursor != null)
				mCursor.close();
		}

		return null;
	}

	public final int count() {
		Cursor mCursor = null;
		try {
			mCursor = db.query(tableName, // table
					new String[] { timestampColumn }, // columns
					null, // where
					null, // whereArgs
					null, // groupBy
					null, // having
					null); // orderBy

			// With a one-column projection the cursor's row count is the number of stored items;
			// any exception falls through to return 0.
			return mCursor.getCount();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (mCursor != null)
				mCursor.close();
		}

		return 0;
	}

	public final void reset() {
		// Dropping and recreating removes every row, so count returns 0 and queryAll returns null
		// afterwards.
		db.execSQL("DROP TABLE IF EXISTS " + tableName);
		onCreate(db);
	}

}
