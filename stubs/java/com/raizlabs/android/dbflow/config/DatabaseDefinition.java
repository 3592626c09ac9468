// Stand-in for DBFlow 4.x (not served here): one database, opened by name and version from the holder's
// @Database annotation as "<name>.db" in the app's database folder through Android's SQLite.
package com.raizlabs.android.dbflow.config;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.raizlabs.android.dbflow.annotation.Database;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.transaction.ITransaction;

public class DatabaseDefinition {

    private final SQLiteOpenHelper helper;
    private DatabaseWrapper wrapper;

    DatabaseDefinition(Class<?> databaseClass) {
        Database database = databaseClass.getAnnotation(Database.class);
        if (database == null) {
            throw new IllegalArgumentException(databaseClass + " has no @Database");
        }
        // Tables are created by FlowManager when their adapter is first used.
        helper = new SQLiteOpenHelper(FlowManager.getContext(), database.name() + ".db", null, database.version()) {
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public synchronized DatabaseWrapper getWritableDatabase() {
        if (wrapper == null) {
            wrapper = new DatabaseWrapper(helper.getWritableDatabase());
        }
        return wrapper;
    }

    /**
     * Runs the transaction on this thread inside one SQLite transaction; it is committed only when the
     * transaction returns without an exception. It holds FlowManager's lock throughout, the lock taken
     * before the connection everywhere, so a thread creating a table cannot wait on this transaction
     * while this transaction waits on that thread.
     */
    public void executeTransaction(ITransaction transaction) {
        synchronized (FlowManager.class) {
            DatabaseWrapper database = getWritableDatabase();
            database.beginTransaction();
            try {
                transaction.execute(database);
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }
        }
    }
}
