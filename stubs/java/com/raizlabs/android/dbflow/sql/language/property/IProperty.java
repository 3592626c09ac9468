// Stand-in for DBFlow 4.x (not served here): a column (or column expression) of a table.
package com.raizlabs.android.dbflow.sql.language.property;

public interface IProperty {

    /** The quoted column name or expression, as it goes into SQL. */
    String getQuery();
}
