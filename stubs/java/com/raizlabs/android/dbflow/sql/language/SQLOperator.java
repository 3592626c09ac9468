// Stand-in for DBFlow 4.x (not served here): one condition of a WHERE clause; it writes its SQL with "?" and
// adds the values to bind, in order.
package com.raizlabs.android.dbflow.sql.language;

import java.util.List;

public interface SQLOperator {

    void appendConditionToQuery(StringBuilder query, List<Object> args);
}
