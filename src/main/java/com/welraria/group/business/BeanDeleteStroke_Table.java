/*
 * Maps BeanDeleteStroke objects to and from the SQLite table `BeanDeleteStroke` for the DBFlow
 * library. Saving fills the insert or update statement from the model's getters in a fixed column
 * order, and loading copies a cursor row back through the setters. Deletes, updates and existence
 * checks all find the row by its text primary key, id. The five column properties, the column
 * array and every SQL string list the columns in the same order, so a column added in one place
 * must be added in all of them.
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

public final class BeanDeleteStroke_Table extends ModelAdapter<BeanDeleteStroke> {

	
  public static final Property<String> id = new Property<String>(BeanDeleteStroke.class, "id");

	
  public static final Property<String> userName = new Property<String>(BeanDeleteStroke.class, "userName");

	
  public static final Property<String> r = new Property<String>(BeanDeleteStroke.class, "r");

	
  public static final Property<Integer> n = new Property<Integer>(BeanDeleteStroke.class, "n");

	
  public static final Property<Long> st = new Property<Long>(BeanDeleteStroke.class, "st");

  /**
   * Same order as the placeholders in the insert statement; getAllColumnProperties returns this
   * array as is, so every caller shares this one array.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id, userName, r, n, st};

  public BeanDeleteStroke_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<BeanDeleteStroke> getModelClass() {
    return BeanDeleteStroke.class;
  }

  @Override
  public final BeanDeleteStroke newInstance() {
    return new BeanDeleteStroke();
  }

  @Override
  public final Property getProperty(String columnName) {
    // Quoting first lets both id and `id` reach the same case; the match is case sensitive, so ID
    // falls to the default and throws.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`userName`": {
        return userName;
      }
      case "`n`": {
        return n;
      }
      case "`r`": {
        return r;
      }
      case "`id`": {
        return id;
      }
      case "`st`": {
        return st;
      }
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
  public final void bindToInsertValues(ContentValues contentValues, BeanDeleteStroke model) {
    // Keys carry backticks to match the quoted column names of the table.
    contentValues.put("`id`", model.getId());
    contentValues.put("`userName`", model.getUserName());
    contentValues.put("`r`", model.getR());
    contentValues.put("`n`", model.getN());
    contentValues.put("`st`", model.getSt());
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, BeanDeleteStroke model, int start) {
    // Indices are shifted by start so the caller can place these five values after others in one
    // statement; with start 0, id goes to slot 1 and st to slot 5, matching the INSERT
    // placeholders.
    statement.bindStringOrNull(1 + start, model.getId());
    statement.bindStringOrNull(2 + start, model.getUserName());
    statement.bindStringOrNull(3 + start, model.getR());
    statement.bindLong(4 + start, model.getN());
    statement.bindLong(5 + start, model.getSt());
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, BeanDeleteStroke model) {
    // Slots 1 to 5 fill the SET list and slot 6 fills the WHERE, so the row updated is the one
    // whose id equals the model's current id.
    statement.bindStringOrNull(1, model.getId());
    statement.bindStringOrNull(2, model.getUserName());
    statement.bindStringOrNull(3, model.getR());
    statement.bindLong(4, model.getN());
    statement.bindLong(5, model.getSt());
    statement.bindStringOrNull(6, model.getId());
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, BeanDeleteStroke model) {
    statement.bindStringOrNull(1, model.getId());
  }

  @Override
  public final void loadFromCursor(FlowCursor flowCursor, BeanDeleteStroke model) {
    // Columns are read by bare name, and the OrDefault getters hand back a default rather than
    // failing when a column is missing from the cursor or holds NULL.
    model.setId(flowCursor.getStringOrDefault("id"));
    model.setUserName(flowCursor.getStringOrDefault("userName"));
    model.setR(flowCursor.getStringOrDefault("r"));
    model.setN(flowCursor.getIntOrDefault("n"));
    model.setSt(flowCursor.getLongOrDefault("st"));
  }

  @Override
  public final boolean exists(BeanDeleteStroke model, DatabaseWrapper wrapper) {
    // Counts rows matching the primary key clause, so the answer depends only on id.
    return SQLite.selectCountOf()
    .from(BeanDeleteStroke.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(BeanDeleteStroke model) {
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(id.eq(model.getId()));
    return clause;
  }

  @Override
  public final String getCreationQuery() {
    // IF NOT EXISTS makes repeated creation a no-op; id is the only key column.
    return "CREATE TABLE IF NOT EXISTS `BeanDeleteStroke`(`id` TEXT, `userName` TEXT, `r` TEXT, `n` INTEGER, `st` INTEGER, PRIMARY KEY(`id`))";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `BeanDeleteStroke`(`id`,`userName`,`r`,`n`,`st`) VALUES (?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `BeanDeleteStroke` SET `id`=?,`userName`=?,`r`=?,`n`=?,`st`=? WHERE `id`=?";
  }

  @Override
  public final String getTableName() {
    return "`BeanDeleteStroke`";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `BeanDeleteStroke` WHERE `id`=?";
  }
}
