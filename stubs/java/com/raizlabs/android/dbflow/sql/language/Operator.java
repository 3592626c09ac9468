// Stand-in for DBFlow 4.x (not served here): a comparison "column op ?" and the list test "column IN (?, ...)".
package com.raizlabs.android.dbflow.sql.language;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class Operator<T> implements SQLOperator {

    private final String column;
    private final String operation;
    private final T value;

    public Operator(String column, String operation, T value) {
        this.column = column;
        this.operation = operation;
        this.value = value;
    }

    @Override
    public void appendConditionToQuery(StringBuilder query, List<Object> args) {
        // The value is bound as a "?" parameter here, whereas DBFlow writes the escaped value into
        // the SQL text itself.
        query.append(column).append(operation).append('?');
        args.add(value);
    }

    public static class In<T> implements SQLOperator {

        private final String column;
        private final List<T> values;

        public In(String column, Collection<T> values) {
            this.column = column;
            this.values = new ArrayList<>(values);
        }

        @Override
        public void appendConditionToQuery(StringBuilder query, List<Object> args) {
            query.append(column).append(" IN (");
            for (int i = 0; i < values.size(); i++) {
                query.append(i == 0 ? "?" : ",?");
                args.add(values.get(i));
            }
            query.append(')');
        }
    }
}
