// Stand-in for DBFlow 4.x (not served here): only the name-quoting helper the <Model>_Table classes call.
package com.raizlabs.android.dbflow.sql;

public class QueryBuilder {

    /** "id" becomes "`id`"; a name already in backticks is returned as it is. */
    public static String quoteIfNeeded(String name) {
        if (name.startsWith("`") && name.endsWith("`") && name.length() > 1) {
            return name;
        }
        return "`" + name + "`";
    }
}
