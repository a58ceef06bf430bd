/*
 * Instances are cached per database name, and each keeps one writable database plus a cache of
 * mapped classes. Every entity call first goes through checkTable, which creates the table on
 * first use. insert and update then turn the entity into ContentValues through Property.putValue,
 * and the find methods read each cursor row back into a new instance through Property.setValue.
 * Schema changes between versions are handled only by the DbUpdateListener in the config.
 */
package com.selrono.quwan.dao.orm;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;
import android.util.Log;

import com.selrono.quwan.dao.orm.annotation.Id;
import com.selrono.quwan.dao.orm.annotation.Table;
import com.selrono.quwan.dao.orm.annotation.Transient;
import com.selrono.quwan.dao.orm.exception.AfinalException;
import com.selrono.quwan.dao.orm.table.Property;
import com.selrono.quwan.dao.orm.table.TableId;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A small ORM over SQLite: a class annotated with @Table is a table, its fields are the columns
 * (@Property names a column, @Id marks the key, @Transient leaves a field out). A table is created
 * from its class the first time it is used.
 */
public class TxDb {
    /**
     * Keyed by DaoConfig's database name, shared by all callers and guarded by the synchronized
     * create.
     */
    private static final Map<String, TxDb> daoMap = new HashMap<>();

    private final SQLiteDatabase db;
    private final DaoConfig config;
    /**
     * Filled only by checkTable, so each class is reflected and its create statement run at most
     * once per instance.
     */
    private final Map<Class<?>, TableInfo> tables = new HashMap<>();

    private TxDb(DaoConfig config) {
        this.config = config;
        // getWritableDatabase opens or creates the file now, and it calls SqliteDbHelper.onUpgrade
        // when the stored version is below the config's dbVersion.
        this.db = new SqliteDbHelper(config).getWritableDatabase();
    }

    /**
     * One instance a database name.
     */
    public static synchronized TxDb create(DaoConfig config) {
        // A later config with the same name gets the first instance back, so its debug flag,
        // version and listener have no effect.
        TxDb dao = daoMap.get(config.getDbName());
        if (dao == null) {
            dao = new TxDb(config);
            daoMap.put(config.getDbName(), dao);
        }
        return dao;
    }

    public SQLiteDatabase getOriginDb() {
        return db;
    }

    public void execSql(String sql) {
        debugSql(sql);
        db.execSQL(sql);
    }

    /**
     * The key column is omitted so that SQLite assigns it; the new row id is returned, or -1 if
     * SQLite rejects the row.
     */
    public long insert(Object entity) {
        TableInfo table = checkTable(entity.getClass());
        debugSql("insert into " + table.name);
        return db.insert(table.name, null, toValues(table, entity));
    }

    /**
     * Writes every non-key column, including nulls, so a field left null clears its column; a null
     * where updates every row. Returns the number of rows changed.
     */
    public int update(Object entity, String where, String[] whereArgs) {
        TableInfo table = checkTable(entity.getClass());
        debugSql("update " + table.name + " where " + where);
        return db.update(table.name, toValues(table, entity), where, whereArgs);
    }

    /**
     * An empty or null where deletes every row.
     */
    public int delete(Class<?> clazz, String where, String[] whereArgs) {
        TableInfo table = checkTable(clazz);
        // TextUtils.isEmpty is true for both null and "", and the args are dropped with the where
        // because there are no placeholders left for them.
        if (TextUtils.isEmpty(where)) {
            where = null;
            whereArgs = null;
        }
        debugSql("delete from " + table.name + " where " + where);
        return db.delete(table.name, where, whereArgs);
    }

    /**
     * A null where selects every row.
     */
    public <T> List<T> findAllForList(Class<T> clazz) {
        return findForList(clazz, null, null);
    }

    public <T> T findForObject(Class<T> clazz, String where, String[] whereArgs) {
        // Loads every match and then keeps the first; the query has no order by, so with several
        // matches the choice follows SQLite's row order.
        List<T> list = findForList(clazz, where, whereArgs);
        return list.isEmpty() ? null : list.get(0);
    }

    public <T> List<T> findForList(Class<T> clazz, String where, String[] whereArgs) {
        TableInfo table = checkTable(clazz);
        debugSql("select * from " + table.name + " where " + where);
        List<T> list = new ArrayList<>();
        // Columns are found by name, so their order does not matter. A cursor column with no
        // property is ignored, and a property with no cursor column keeps its default.
        Cursor cursor = db.query(table.name, null, where, whereArgs, null, null, null);
        try {
            while (cursor.moveToNext()) {
                // Needs a no-argument constructor; if one is missing or not accessible, the
                // reflective exception is rethrown as AfinalException with it as the cause.
                T entity = clazz.getDeclaredConstructor().newInstance();
                for (Property property : table.properties) {
                    int index = cursor.getColumnIndex(property.getColumn());
                    if (index >= 0) {
                        property.setValue(entity, cursor, index);
                    }
                }
                list.add(entity);
            }
        } catch (ReflectiveOperationException e) {
            throw (AfinalException) new AfinalException().initCause(e);
        } finally {
            // The cursor is closed even when mapping throws.
            cursor.close();
        }
        return list;
    }

    private ContentValues toValues(TableInfo table, Object entity) {
        ContentValues values = new ContentValues();
        try {
            for (Property property : table.properties) {
                // The key is never written, so SQLite's autoincrement stays in charge of it.
                if (property != table.id) {
                    property.putValue(entity, values);
                }
            }
        } catch (IllegalAccessException e) {
            throw (AfinalException) new AfinalException().initCause(e);
        }
        return values;
    }

    /**
     * Maps the class and creates its table if this database has not yet seen it.
     */
    private synchronized TableInfo checkTable(Class<?> clazz) {
        TableInfo table = tables.get(clazz);
        if (table == null) {
            table = new TableInfo(clazz);
            // For TxLocationDo this builds create table if not exists TxLocation (_id INTEGER
            // primary key autoincrement,lid INTEGER,name TEXT,fid INTEGER), with columns in the
            // order getDeclaredFields gives.
            StringBuilder sql = new StringBuilder("create table if not exists " + table.name + " (");
            for (Property property : table.properties) {
                sql.append(property.getColumn()).append(' ').append(property.getSqlType());
                sql.append(property == table.id ? " primary key autoincrement," : ",");
            }
            // The substring drops the comma after the last column. Because of if not exists, an
            // existing table is left with the columns it already has.
            execSql(sql.substring(0, sql.length() - 1) + ")");
            // Cached only after the create succeeds, so a failed create is tried again on the next
            // call.
            tables.put(clazz, table);
        }
        return table;
    }

    private void debugSql(String sql) {
        if (config.isDebug()) {
            Log.d("TxDb", sql);
        }
    }

    /**
     * The reflected shape of one entity class: table name, key property and all mapped columns.
     */
    private static class TableInfo {
        String name;
        TableId id;
        List<Property> properties = new ArrayList<>();

        TableInfo(Class<?> clazz) {
            Table table = clazz.getAnnotation(Table.class);
            // Uses the @Table value, or the simple class name when the annotation is absent.
            name = table != null ? table.value() : clazz.getSimpleName();
            for (Field field : clazz.getDeclaredFields()) {
                // Static and @Transient fields get no column.
                if (Modifier.isStatic(field.getModifiers()) || field.isAnnotationPresent(Transient.class)) {
                    continue;
                }
                // A TableId is the Property used for the key; if several fields carry @Id, id ends
                // up as the last one reached.
                Property property = field.isAnnotationPresent(Id.class) ? (id = new TableId()) : new Property();
                com.selrono.quwan.dao.orm.annotation.Property column =
                        field.getAnnotation(com.selrono.quwan.dao.orm.annotation.Property.class);
                // An @Property column name is used only when it is non-empty; otherwise the field
                // name is the column.
                property.setColumn(column != null && column.column().length() > 0 ? column.column() : field.getName());
                property.setField(field);
                properties.add(property);
            }
            // A class without any @Id field is rejected with AfinalException.
            if (id == null || properties.isEmpty()) {
                throw new AfinalException();
            }
        }
    }

    private static class SqliteDbHelper extends SQLiteOpenHelper {
        private final DbUpdateListener listener;

        SqliteDbHelper(DaoConfig config) {
            super(config.getContext(), config.getDbName(), null, config.getDbVersion());
            this.listener = config.getDbUpdateListener();
        }

        /**
         * Left empty because tables are created on first use by checkTable, not when the file is
         * created.
         */
        @Override
        public void onCreate(SQLiteDatabase db) {
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Without a listener an upgrade changes only the stored version number, and the
            // existing tables keep their columns.
            if (listener != null) {
                listener.onUpgrade(db, oldVersion, newVersion);
            }
        }
    }

    public interface DbUpdateListener {
        void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);
    }

    /**
     * Settings read when create builds a new instance. The defaults are the file quwan.db, version
     * 1 and no debug logging, and context has no default and is passed straight to
     * SQLiteOpenHelper.
     */
    public static class DaoConfig {
        private Context context;
        private String dbName = "quwan.db";
        private boolean debug;
        private int dbVersion = 1;
        private DbUpdateListener dbUpdateListener;

        public Context getContext() {
            return context;
        }

        public void setContext(Context context) {
            this.context = context;
        }

        public String getDbName() {
            return dbName;
        }

        public void setDbName(String dbName) {
            this.dbName = dbName;
        }

        public boolean isDebug() {
            return debug;
        }

        public void setDebug(boolean debug) {
            this.debug = debug;
        }

        public int getDbVersion() {
            return dbVersion;
        }

        public void setDbVersion(int dbVersion) {
            this.dbVersion = dbVersion;
        }

        public DbUpdateListener getDbUpdateListener() {
            return dbUpdateListener;
        }

        public void setDbUpdateListener(DbUpdateListener dbUpdateListener) {
            this.dbUpdateListener = dbUpdateListener;
        }
    }
}
