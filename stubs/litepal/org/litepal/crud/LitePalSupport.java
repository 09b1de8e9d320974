package org.litepal.crud;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.tablemanager.Connector;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Stand-in for LitePal (org.litepal, not served): a model that saves itself as one row of its
 * class's table (see LitePal). Its row id is the column "id".
 */
public class LitePalSupport {
    private static final Set<Class<?>> sTables = new HashSet<>();
    private transient long baseObjId;

    public long getBaseObjId() {
        return baseObjId;
    }

    /** Sets the row id this model stands for; 0 makes the next save() a new row. */
    public void assignBaseObjId(int baseObjId) {
        this.baseObjId = baseObjId;
    }

    public boolean isSaved() {
        return baseObjId > 0;
    }

    /** Inserts this model as a new row, or updates its row if it has one. */
    public boolean save() {
        SQLiteDatabase db = Connector.getDatabase();
        String table = table(getClass());
        if (isSaved()) {
            return db.update(table, values(), "id = ?", new String[]{String.valueOf(baseObjId)}) > 0;
        }
        baseObjId = db.insert(table, null, values());
        return baseObjId > 0;
    }

    /**
     * Updates every row that matches conditions with this model's values, or inserts it as a new
     * row when none matches.
     */
    public boolean saveOrUpdate(String... conditions) {
        if (conditions == null || conditions.length == 0) {
            return save();
        }
        String[] args = new String[conditions.length - 1];
        System.arraycopy(conditions, 1, args, 0, args.length);
        if (Connector.getDatabase().update(table(getClass()), values(), conditions[0], args) > 0) {
            return true;
        }
        baseObjId = 0;
        return save();
    }

    private ContentValues values() {
        ContentValues values = new ContentValues();
        try {
            for (Field field : columns(getClass())) {
                Object value = field.get(this);
                if (value == null) {
                    values.putNull(field.getName());
                } else if (value instanceof Boolean) {
                    values.put(field.getName(), (Boolean) value ? 1 : 0);
                } else {
                    values.put(field.getName(), value.toString());
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return values;
    }

    /** The table of modelClass, made if it isn't there yet. */
    public static String table(Class<?> modelClass) {
        String table = modelClass.getSimpleName().toLowerCase(Locale.ROOT);
        synchronized (sTables) {
            if (sTables.add(modelClass)) {
                StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS " + table
                        + " (id INTEGER PRIMARY KEY AUTOINCREMENT");
                for (Field field : columns(modelClass)) {
                    Class<?> type = field.getType();
                    boolean integer = type == int.class || type == long.class || type == boolean.class;
                    sql.append(", ").append(field.getName()).append(integer ? " INTEGER" : " TEXT");
                }
                Connector.getDatabase().execSQL(sql.append(")").toString());
            }
        }
        return table;
    }

    /** A model read back from the cursor's current row. */
    public static <T> T read(Class<T> modelClass, Cursor cursor) {
        try {
            T model = modelClass.getDeclaredConstructor().newInstance();
            ((LitePalSupport) model).baseObjId = cursor.getLong(cursor.getColumnIndexOrThrow("id"));
            for (Field field : columns(modelClass)) {
                int column = cursor.getColumnIndexOrThrow(field.getName());
                Class<?> type = field.getType();
                if (cursor.isNull(column)) {
                    continue;
                } else if (type == int.class) {
                    field.setInt(model, cursor.getInt(column));
                } else if (type == long.class) {
                    field.setLong(model, cursor.getLong(column));
                } else if (type == boolean.class) {
                    field.setBoolean(model, cursor.getInt(column) != 0);
                } else {
                    field.set(model, cursor.getString(column));
                }
            }
            return model;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The fields stored: each String, int, long and boolean field that is not static or transient. */
    private static List<Field> columns(Class<?> modelClass) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = modelClass; c != null && c != LitePalSupport.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                Class<?> type = field.getType();
                if (!Modifier.isStatic(modifiers) && !Modifier.isTransient(modifiers)
                        && (type == String.class || type == int.class || type == long.class || type == boolean.class)) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }
}
