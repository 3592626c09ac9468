/*
 * Maps Bean_Action objects to and from the `Bean_Action` SQLite table through DBFlow's
 * ModelAdapter contract. The static Property fields name each column for query building, and
 * getProperty turns a column name back into its Property. The bind methods copy model getters into
 * statements whose placeholder order is fixed by the SQL strings returned further down.
 * loadFromCursor does the reverse, filling a model made by newInstance from a result row. Row
 * identity for exists, update and delete rests only on the id column, through
 * getPrimaryConditionClause and the WHERE clauses.
 */
package com.welraria.group.business;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

public final class Bean_Action_Table extends ModelAdapter<Bean_Action> {
  /**
   * Primary Key
   */
  public static final Property<String> id = new Property<String>(Bean_Action.class, "id");

  public static final Property<Integer> relationType = new Property<Integer>(Bean_Action.class, "relationType");

  public static final Property<String> relationId = new Property<String>(Bean_Action.class, "relationId");

  public static final Property<Integer> actionType = new Property<Integer>(Bean_Action.class, "actionType");

  public static final Property<String> actionParam = new Property<String>(Bean_Action.class, "actionParam");

  public static final Property<String> pages = new Property<String>(Bean_Action.class, "pages");

  public static final Property<Integer> x = new Property<Integer>(Bean_Action.class, "x");

  public static final Property<Integer> y = new Property<Integer>(Bean_Action.class, "y");

  public static final Property<Integer> w = new Property<Integer>(Bean_Action.class, "w");

  public static final Property<Integer> h = new Property<Integer>(Bean_Action.class, "h");

  public static final Property<Integer> isDeleted = new Property<Integer>(Bean_Action.class, "isDeleted");

  /**
   * Ordered as in the CREATE and INSERT statements; bindToInsertStatement binds the same eleven
   * columns, in the same order, by index.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id, relationType, relationId, actionType, actionParam, pages, x, y, w, h, isDeleted};

  public Bean_Action_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<Bean_Action> getModelClass() {
    return Bean_Action.class;
  }

  @Override
  public final Property getProperty(String name) {
    // The name is brought to backtick-quoted form, so a caller may pass either "x" or "`x`" and
    // still reach the matching case.
    final String quoted = QueryBuilder.quoteIfNeeded(name);
    switch (quoted) {
      case "`pages`": {
        return pages;
      }
      case "`actionParam`": {
        return actionParam;
      }
      case "`relationType`": {
        return relationType;
      }
      case "`isDeleted`": {
        return isDeleted;
      }
      case "`h`": {
        return h;
      }
      case "`w`": {
        return w;
      }
      case "`x`": {
        return x;
      }
      case "`y`": {
        return y;
      }
      case "`id`": {
        return id;
      }
      case "`relationId`": {
        return relationId;
      }
      case "`actionType`": {
        return actionType;
      }
      // Any name outside the eleven columns, including a column of another table, fails here
      // instead of returning null.
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final String getTableName() {
    return "`Bean_Action`";
  }

  @Override
  public final void bindToInsertValues(ContentValues values, Bean_Action model) {
    // Keys carry the same backtick quoting as the SQL strings; int values are boxed into
    // ContentValues, while String values may be null.
    values.put("`id`", model.getId());
    values.put("`relationType`", model.getRelationType());
    values.put("`relationId`", model.getRelationId());
    values.put("`actionType`", model.getActionType());
    values.put("`actionParam`", model.getActionParam());
    values.put("`pages`", model.getPages());
    values.put("`x`", model.getX());
    values.put("`y`", model.getY());
    values.put("`w`", model.getW());
    values.put("`h`", model.getH());
    values.put("`isDeleted`", model.getIsDeleted());
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, Bean_Action model,
      int start) {
    // Placeholder n+start follows the column list of getCompiledStatementQuery, so with start 0 id
    // binds to 1 and isDeleted to 11; a non-zero start shifts all eleven positions together. Null
    // strings bind as SQL NULL, while int getters widen to long.
    statement.bindStringOrNull(1 + start, model.getId());
    statement.bindLong(2 + start, model.getRelationType());
    statement.bindStringOrNull(3 + start, model.getRelationId());
    statement.bindLong(4 + start, model.getActionType());
    statement.bindStringOrNull(5 + start, model.getActionParam());
    statement.bindStringOrNull(6 + start, model.getPages());
    statement.bindLong(7 + start, model.getX());
    statement.bindLong(8 + start, model.getY());
    statement.bindLong(9 + start, model.getW());
    statement.bindLong(10 + start, model.getH());
    statement.bindLong(11 + start, model.getIsDeleted());
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, Bean_Action model) {
    // Positions 1 to 11 fill the SET list of getUpdateStatementQuery in column order.
    statement.bindStringOrNull(1, model.getId());
    statement.bindLong(2, model.getRelationType());
    statement.bindStringOrNull(3, model.getRelationId());
    statement.bindLong(4, model.getActionType());
    statement.bindStringOrNull(5, model.getActionParam());
    statement.bindStringOrNull(6, model.getPages());
    statement.bindLong(7, model.getX());
    statement.bindLong(8, model.getY());
    statement.bindLong(9, model.getW());
    statement.bindLong(10, model.getH());
    statement.bindLong(11, model.getIsDeleted());
    // The twelfth placeholder is the WHERE `id`=? key; it takes the same id as position 1, so the
    // row whose id equals the model's id is rewritten in place.
    statement.bindStringOrNull(12, model.getId());
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, Bean_Action model) {
    // The only placeholder in getDeleteStatementQuery is the id.
    statement.bindStringOrNull(1, model.getId());
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, Bean_Action model) {
    // Each column is read by name, so the cursor's column order does not matter; a column that is
    // absent or NULL yields null for strings and 0 for ints instead of failing.
    model.setId(cursor.getStringOrDefault("id"));
    model.setRelationType(cursor.getIntOrDefault("relationType"));
    model.setRelationId(cursor.getStringOrDefault("relationId"));
    model.setActionType(cursor.getIntOrDefault("actionType"));
    model.setActionParam(cursor.getStringOrDefault("actionParam"));
    model.setPages(cursor.getStringOrDefault("pages"));
    model.setX(cursor.getIntOrDefault("x"));
    model.setY(cursor.getIntOrDefault("y"));
    model.setW(cursor.getIntOrDefault("w"));
    model.setH(cursor.getIntOrDefault("h"));
    model.setIsDeleted(cursor.getIntOrDefault("isDeleted"));
  }

  @Override
  public final boolean exists(Bean_Action model, DatabaseWrapper wrapper) {
    // Counts rows that match the id clause; hasData reports whether that count is above zero, so
    // true means a row with this id is stored.
    return SQLite.selectCountOf()
    .from(Bean_Action.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(Bean_Action model) {
    OperatorGroup clause = OperatorGroup.clause();
    // Only id forms the key, matching PRIMARY KEY(`id`) in the creation query.
    clause.and(id.eq(model.getId()));
    return clause;
  }

  @Override
  public final String getCreationQuery() {
    // IF NOT EXISTS lets the statement run again without error when the table is already there.
    return "CREATE TABLE IF NOT EXISTS `Bean_Action`(`id` TEXT, `relationType` INTEGER, `relationId` TEXT, `actionType` INTEGER, `actionParam` TEXT, `pages` TEXT, `x` INTEGER, `y` INTEGER, `w` INTEGER, `h` INTEGER, `isDeleted` INTEGER, PRIMARY KEY(`id`))";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `Bean_Action` SET `id`=?,`relationType`=?,`relationId`=?,`actionType`=?,`actionParam`=?,`pages`=?,`x`=?,`y`=?,`w`=?,`h`=?,`isDeleted`=? WHERE `id`=?";
  }

  @Override
  public final String getCompiledStatementQuery() {
    // Eleven placeholders, filled by bindToInsertStatement at positions start+1 to start+11.
    return "INSERT INTO `Bean_Action`(`id`,`relationType`,`relationId`,`actionType`,`actionParam`,`pages`,`x`,`y`,`w`,`h`,`isDeleted`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `Bean_Action` WHERE `id`=?";
  }

  @Override
  public final Bean_Action newInstance() {
    // Empty model that loadFromCursor then fills.
    return new Bean_Action();
  }
}
