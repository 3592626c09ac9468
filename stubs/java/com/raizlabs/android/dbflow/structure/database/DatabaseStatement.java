// Stand-in for DBFlow 4.x (not served here): its DatabaseStatement interface together with its Android
// implementation, around a compiled android.database.sqlite.SQLiteStatement.
package com.raizlabs.android.dbflow.structure.database;

import android.database.sqlite.SQLiteStatement;

public class DatabaseStatement {

    private final SQLiteStatement statement;

    DatabaseStatement(SQLiteStatement statement) {
        this.statement = statement;
    }

    public void bindStringOrNull(int index, String s) {
        if (s == null) {
            statement.bindNull(index);
        } else {
            statement.bindString(index, s);
        }
    }

    public void bindLong(int index, long value) {
        statement.bindLong(index, value);
    }

    public void bindNumberOrNull(int index, Number number) {
        if (number == null) {
            statement.bindNull(index);
        } else {
            statement.bindLong(index, number.longValue());
        }
    }

    public void bindDouble(int index, double value) {
        statement.bindDouble(index, value);
    }

    /** Row id of the new row; throws SQLException when the insert fails (e.g. a duplicate primary key). */
    public long executeInsert() {
        return statement.executeInsert();
    }

    public long executeUpdateDelete() {
        return statement.executeUpdateDelete();
    }

    public void close() {
        statement.close();
    }
}
