package org.litepal.tablemanager;

import android.database.sqlite.SQLiteDatabase;

import org.litepal.LitePal;

/**
 * Stand-in for LitePal (org.litepal, not served): the database LitePal.initialize's context opens.
 */
public class Connector {
    private static SQLiteDatabase sDatabase;

    public static synchronized SQLiteDatabase getDatabase() {
        if (sDatabase == null) {
            sDatabase = LitePal.getContext().openOrCreateDatabase(LitePal.DB_NAME, 0, null);
        }
        return sDatabase;
    }
}
