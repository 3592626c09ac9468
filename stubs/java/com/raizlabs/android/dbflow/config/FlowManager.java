// Stand-in for DBFlow 4.x (not served here): holds the context, opens the @Database holders and finds each
// model's adapter, which is the hand-written class "<model class name>_Table" next to the model.
package com.raizlabs.android.dbflow.config;

import android.content.Context;

import com.raizlabs.android.dbflow.annotation.Table;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

import java.util.HashMap;
import java.util.Map;

public class FlowManager {

    private static Context context;
    private static final Map<Class<?>, DatabaseDefinition> databases = new HashMap<>();
    private static final Map<Class<?>, ModelAdapter<?>> adapters = new HashMap<>();

    /** Starts anew: databases are opened again (in the new context's folder) and their tables created. */
    public static synchronized void init(FlowConfig flowConfig) {
        context = flowConfig.context;
        databases.clear();
        adapters.clear();
    }

    public static void init(Context context) {
        init(new FlowConfig.Builder(context).build());
    }

    public static Context getContext() {
        if (context == null) {
            throw new IllegalStateException("FlowManager.init() has not been called");
        }
        return context;
    }

    public static synchronized DatabaseDefinition getDatabase(Class<?> databaseClass) {
        DatabaseDefinition definition = databases.get(databaseClass);
        if (definition == null) {
            definition = new DatabaseDefinition(databaseClass);
            databases.put(databaseClass, definition);
        }
        return definition;
    }

    /**
     * The adapter of a model class: "<model>_Table", built for the database named in the model's @Table,
     * whose table is created (IF NOT EXISTS) the first time it is asked for.
     */
    @SuppressWarnings("unchecked")
    public static synchronized <T> ModelAdapter<T> getModelAdapter(Class<T> modelClass) {
        ModelAdapter<T> adapter = (ModelAdapter<T>) adapters.get(modelClass);
        if (adapter == null) {
            Table table = modelClass.getAnnotation(Table.class);
            if (table == null) {
                throw new IllegalArgumentException("Model adapter not found for " + modelClass + ": it has no @Table");
            }
            DatabaseDefinition definition = getDatabase(table.database());
            try {
                adapter = (ModelAdapter<T>) Class.forName(modelClass.getName() + "_Table")
                        .getConstructor(DatabaseDefinition.class).newInstance(definition);
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException("Model adapter not found for " + modelClass, e);
            }
            definition.getWritableDatabase().execSQL(adapter.getCreationQuery());
            adapters.put(modelClass, adapter);
        }
        return adapter;
    }
}
