// Stand-in for DBFlow 4.x (not served here): "... FROM <table>" of a query or delete; the table is the one of
// the model class's adapter.
package com.raizlabs.android.dbflow.sql.language;

import java.util.List;

public class From<T> {

    final String statement;
    final Class<T> table;

    From(String statement, Class<T> table) {
        this.statement = statement;
        this.table = table;
    }

    public Where<T> where(SQLOperator... conditions) {
        Where<T> where = new Where<>(this);
        for (SQLOperator condition : conditions) {
            where.and(condition);
        }
        return where;
    }

    public List<T> queryList() {
        return new Where<>(this).queryList();
    }
}
