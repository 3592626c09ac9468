// Stand-in for DBFlow 4.x (not served here): a typed column of a table, from which query conditions are made.
package com.raizlabs.android.dbflow.sql.language.property;

import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.Operator;

import java.util.Collection;

public class Property<T> implements IProperty {

    private final String query;

    /** The table is the model class; names here are unique per query, so only the column name is kept. */
    public Property(Class<?> table, String columnName) {
        this(QueryBuilder.quoteIfNeeded(columnName));
    }

    private Property(String query) {
        this.query = query;
    }

    @Override
    public String getQuery() {
        return query;
    }

    public Operator<T> eq(T value) {
        return new Operator<>(query, "=", value);
    }

    public Operator<T> lessThan(T value) {
        return new Operator<>(query, "<", value);
    }

    public Operator<T> greaterThan(T value) {
        return new Operator<>(query, ">", value);
    }

    public Operator.In<T> in(Collection<T> values) {
        return new Operator.In<>(query, values);
    }

    /** The expression "this + other", e.g. x + w. */
    public Property<T> plus(IProperty property) {
        return new Property<>(query + " + " + property.getQuery());
    }
}
