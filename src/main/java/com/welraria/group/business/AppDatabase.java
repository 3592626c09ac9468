package com.welraria.group.business;

import com.raizlabs.android.dbflow.annotation.Database;

/**
 * The local database of strokes and book data.
 */
@Database(name = AppDatabase.NAME, version = AppDatabase.VERSION)
public final class AppDatabase {
    public static final String NAME = "AppDatabase";

    public static final int VERSION = 1;
}
