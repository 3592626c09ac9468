// Stand-in for DBFlow 4.x (not served here): entry point of the query builder.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;

public class SQLite {

    /** SELECT of the given columns; with none, all columns. */
    public static Select select(IProperty... properties) {
        return new Select("SELECT " + columns(properties, "*"));
    }

    /** SELECT COUNT(column) (COUNT(*) with none). */
    public static Select selectCountOf(IProperty... properties) {
        return new Select("SELECT COUNT(" + columns(properties, "*") + ")");
    }

    public static Delete delete() {
        return new Delete();
    }

    private static String columns(IProperty[] properties, String none) {
        if (properties.length == 0) {
            return none;
        }
        StringBuilder s = new StringBuilder();
        for (IProperty property : properties) {
            if (s.length() > 0) {
                s.append(',');
            }
            s.append(property.getQuery());
        }
        return s.toString();
    }
}
