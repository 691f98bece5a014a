/*
 * Stores 33000 rows in http_log, then calls takeHttpLogs. The call must return some rows, and the
 * table must then hold exactly the rows it did not return, so each row taken is deleted and none
 * is taken twice.
 */
package com.welriren.impl.stats;

import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class StatisticsDbHelperTest {

    @Test
    public void moreKeptReportsThanSqliteBindsAreTakenOnceEach() {
        StatisticsDbHelper helper = new StatisticsDbHelper(RuntimeEnvironment.getApplication());
        SQLiteDatabase database = helper.getWritableDatabase();
        // a long time offline: more rows than one statement may bind
        int kept = 33000;
        // One transaction commits all 33000 inserts at once, instead of one commit per row.
        database.beginTransaction();
        for (int i = 0; i < kept; i++) {
            database.execSQL("insert into http_log(id,msg,times) values(?,?,?)",
                    new Object[]{"id" + i, "http://api2.adnetwork.example/imp/" + i, 3});
        }
        database.setTransactionSuccessful();
        database.endTransaction();

        int taken = helper.takeHttpLogs().size();
        // Any count above zero passes, so takeHttpLogs may take only part of the rows.
        assertFalse(taken == 0);
        assertEquals("what is taken is no longer kept", kept - taken,
                DatabaseUtils.queryNumEntries(database, "http_log"));
    }
}
