// Stand-in for DBFlow 4.x (not served here): base of the table beans; each call goes through the bean's
// <Model>_Table adapter on its database. It has no getters, so JSON encoding of the beans sees only their own.
package com.raizlabs.android.dbflow.structure;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

public class BaseModel {

    @SuppressWarnings("unchecked")
    private ModelAdapter<BaseModel> adapter() {
        return (ModelAdapter<BaseModel>) FlowManager.getModelAdapter(getClass());
    }

    /** Returns the new row id; throws SQLException when the row cannot be inserted. */
    public long insert() {
        ModelAdapter<BaseModel> adapter = adapter();
        return adapter.insert(this, adapter.getDatabaseDefinition().getWritableDatabase());
    }

    public long insert(DatabaseWrapper wrapper) {
        return adapter().insert(this, wrapper);
    }

    public boolean update() {
        ModelAdapter<BaseModel> adapter = adapter();
        return adapter.update(this, adapter.getDatabaseDefinition().getWritableDatabase());
    }

    public boolean delete() {
        ModelAdapter<BaseModel> adapter = adapter();
        return adapter.delete(this, adapter.getDatabaseDefinition().getWritableDatabase());
    }

    public boolean exists() {
        ModelAdapter<BaseModel> adapter = adapter();
        return adapter.exists(this, adapter.getDatabaseDefinition().getWritableDatabase());
    }
}
