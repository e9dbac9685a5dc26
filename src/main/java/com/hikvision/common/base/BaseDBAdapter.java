/*
 * Base for a SQLite store backed by one table. Subclasses supply the database name, version, table
 * name and create statement, and the inner SQLiteOpenHelper uses them to create the table, or to
 * drop and recreate it on a version change. open() must run before any method that uses db, which
 * stays null until then. Transactions and deleteAllData act on that handle, and close() closes the
 * helper.
 */
package com.hikvision.common.base;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.List;

public abstract class BaseDBAdapter<T> {
    final Context context;
    DatabaseHelper DBHelper;
    SQLiteDatabase db;

    public BaseDBAdapter(Context ctx) {
        this.context = ctx;
        // The helper's constructor calls getDBName and getDBVersion during this constructor,
        // before the subclass constructor body runs, so those methods must not rely on subclass
        // fields.
        DBHelper = new DatabaseHelper(context);
    }

    protected abstract String getDBName();

    protected abstract String getTableName();

    protected abstract String getDBCreateSql();

    protected abstract int getDBVersion();

    private class DatabaseHelper extends SQLiteOpenHelper {
        DatabaseHelper(Context context) {
            super(context, getDBName(), null, getDBVersion());
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            try {
                db.execSQL(getDBCreateSql());
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion,
                              int newVersion) {
            try {
                // An upgrade keeps no rows: the table is dropped and rebuilt from the create
                // statement, and SQL errors are only printed.
                db.execSQL("DROP TABLE IF EXISTS " + getTableName());
                onCreate(db);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }

    }

    // ---opens the database---
    public BaseDBAdapter open() {
        db = DBHelper.getWritableDatabase();
        return this;
    }

    // ---closes the database---
    public void close() {
        DBHelper.close();
    }

    public void beginTransaction() {
        db.beginTransaction();
    }

    public void setTransactionSuccessful() {
        db.setTransactionSuccessful();
    }

    public void endTransaction() {
        db.endTransaction();
    }

    public abstract long insertData(T t);

    public abstract boolean updateData(T t);

    public abstract boolean deleteData(T t);

    public boolean deleteAllData() {
        // Returns true only if at least one row was removed, so an empty table gives false.
        return db.delete(getTableName(), null, null) > 0;
    }

    public abstract List<T> getAllData();

}
