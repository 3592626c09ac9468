// Stand-in for DBFlow 4.x (not served here): the DELETE part of a statement.
package com.raizlabs.android.dbflow.sql.language;

public class Delete {

    Delete() {
    }

    public <T> From<T> from(Class<T> table) {
        return new From<>("DELETE", table);
    }
}
