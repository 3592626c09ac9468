// Stand-in for DBFlow 4.x (not served here): the WHERE / ORDER BY part and the calls that run the statement on
// the model's database, with every value bound as a parameter.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import java.util.ArrayList;
import java.util.List;

public class Where<T> {

    private final From<T> from;
    private final OperatorGroup conditions = OperatorGroup.clause();
    private String orderBy;

    Where(From<T> from) {
        this.from = from;
    }

    public Where<T> and(SQLOperator condition) {
        conditions.and(condition);
        return this;
    }

    public Where<T> orderBy(IProperty property, boolean ascending) {
        // A second call replaces the earlier order here, whereas DBFlow adds each call as a
        // further ORDER BY term.
        orderBy = property.getQuery() + (ascending ? " ASC" : " DESC");
        return this;
    }

    private ModelAdapter<T> adapter() {
        return FlowManager.getModelAdapter(from.table);
    }

    private DatabaseWrapper database() {
        return adapter().getDatabaseDefinition().getWritableDatabase();
    }

    private String query(List<Object> args, String limit) {
        StringBuilder query = new StringBuilder(from.statement).append(" FROM ").append(adapter().getTableName());
        if (!conditions.isEmpty()) {
            query.append(" WHERE ");
            // The conditions are written inside parentheses here; DBFlow's Where writes them
            // without parentheses, which matches the same rows.
            conditions.appendConditionToQuery(query, args);
        }
        if (orderBy != null) {
            query.append(" ORDER BY ").append(orderBy);
        }
        if (limit != null) {
            query.append(" LIMIT ").append(limit);
        }
        return query.toString();
    }

    private List<T> load(String limit) {
        List<Object> args = new ArrayList<>();
        String query = query(args, limit);
        ModelAdapter<T> adapter = adapter();
        List<T> list = new ArrayList<>();
        FlowCursor cursor = database().rawQuery(query, args);
        try {
            while (cursor.moveToNext()) {
                T model = adapter.newInstance();
                adapter.loadFromCursor(cursor, model);
                list.add(model);
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    public List<T> queryList() {
        return load(null);
    }

    /** The first matching row, or null. */
    public T querySingle() {
        List<T> list = load("1");
        return list.isEmpty() ? null : list.get(0);
    }

    /** For SQLite.selectCountOf(...): the counted value. */
    public long count() {
        return count(database());
    }

    private long count(DatabaseWrapper wrapper) {
        List<Object> args = new ArrayList<>();
        String query = query(args, null);
        return wrapper.queryLong(query, args);
    }

    public boolean hasData(DatabaseWrapper wrapper) {
        return count(wrapper) > 0;
    }

    /** Runs a DELETE. */
    public void execute() {
        List<Object> args = new ArrayList<>();
        String query = query(args, null);
        database().executeUpdateDelete(query, args);
    }
}
