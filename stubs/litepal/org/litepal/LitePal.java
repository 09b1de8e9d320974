package org.litepal;

import android.content.Context;
import android.database.Cursor;

import org.litepal.crud.LitePalSupport;
import org.litepal.tablemanager.Connector;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for LitePal (org.litepal, not served), over Android's SQLite. A model class is a table
 * named after the class, lower case, with a column for each field LitePalSupport.columns finds;
 * the table is made the first time the class is used. Conditions are a where clause with '?'
 * followed by its values, which go in as parameters.
 */
public class LitePal {
    public static final String DB_NAME = "litepal.db";
    private static Context sContext;

    public static void initialize(Context context) {
        sContext = context.getApplicationContext();
    }

    public static Context getContext() {
        return sContext;
    }

    public static Query where(String... conditions) {
        return new Query(conditions);
    }

    public static int deleteAll(Class<?> modelClass, String... conditions) {
        String table = LitePalSupport.table(modelClass);
        return Connector.getDatabase().delete(table, conditions.length == 0 ? null : conditions[0], values(conditions));
    }

    static String[] values(String... conditions) {
        return conditions.length <= 1 ? null : Arrays.copyOfRange(conditions, 1, conditions.length);
    }

    /** The rows that match conditions. */
    public static class Query {
        private final String[] mConditions;

        Query(String[] conditions) {
            mConditions = conditions;
        }

        public <T> List<T> find(Class<T> modelClass) {
            String table = LitePalSupport.table(modelClass);
            List<T> found = new ArrayList<>();
            try (Cursor cursor = Connector.getDatabase().query(table, null,
                    mConditions.length == 0 ? null : mConditions[0], values(mConditions), null, null, "id")) {
                while (cursor.moveToNext()) {
                    found.add(LitePalSupport.read(modelClass, cursor));
                }
            }
            return found;
        }
    }
}
