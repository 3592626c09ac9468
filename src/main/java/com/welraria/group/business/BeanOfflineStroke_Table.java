/*
 * Maps BeanOfflineStroke objects to and from the SQLite table `BeanOfflineStroke` for the DBFlow
 * library, with twelve columns keyed by the text column id. Writes take each value from a getter
 * and bind it by position into the insert or update statement. Reads copy a cursor row back
 * through the setters, and delete, update and existence checks all locate the row by id. Two
 * columns, d and st, are nullable longs that keep NULL in both directions, while the int columns
 * are bound as plain longs. The property list, the value map, every binder and all SQL strings
 * share one column order that must stay aligned.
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

public final class BeanOfflineStroke_Table extends ModelAdapter<BeanOfflineStroke> {

	
  public static final Property<String> id = new Property<String>(BeanOfflineStroke.class, "id");

	
  public static final Property<String> username = new Property<String>(BeanOfflineStroke.class, "username");

	
  public static final Property<String> bookId = new Property<String>(BeanOfflineStroke.class, "bookId");

	
  public static final Property<String> c = new Property<String>(BeanOfflineStroke.class, "c");

	
  public static final Property<Integer> t = new Property<Integer>(BeanOfflineStroke.class, "t");

	
  public static final Property<Long> d = new Property<Long>(BeanOfflineStroke.class, "d");

	
  public static final Property<String> pageAddress = new Property<String>(BeanOfflineStroke.class, "pageAddress");

	
  public static final Property<Integer> x1 = new Property<Integer>(BeanOfflineStroke.class, "x1");

	
  public static final Property<Integer> y1 = new Property<Integer>(BeanOfflineStroke.class, "y1");

	
  public static final Property<String> p = new Property<String>(BeanOfflineStroke.class, "p");

	
  public static final Property<Long> st = new Property<Long>(BeanOfflineStroke.class, "st");

	
  public static final Property<Integer> n = new Property<Integer>(BeanOfflineStroke.class, "n");

  /**
   * Order here matches the INSERT column list and the binder slots, from id at the front to n at
   * the end.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id, username, bookId, c, t, d, pageAddress, x1, y1, p, st, n};

  public BeanOfflineStroke_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<BeanOfflineStroke> getModelClass() {
    return BeanOfflineStroke.class;
  }

  @Override
  public final BeanOfflineStroke newInstance() {
    return new BeanOfflineStroke();
  }

  @Override
  public final Property getProperty(String columnName) {
    // Names are quoted before the switch, so pageAddress and `pageAddress` both resolve; any other
    // spelling, including a different case, throws.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`username`": {
        return username;
      }
      case "`pageAddress`": {
        return pageAddress;
      }
      case "`bookId`": {
        return bookId;
      }
      case "`c`": {
        return c;
      }
      case "`d`": {
        return d;
      }
      case "`n`": {
        return n;
      }
      case "`p`": {
        return p;
      }
      case "`t`": {
        return t;
      }
      case "`id`": {
        return id;
      }
      case "`st`": {
        return st;
      }
      case "`x1`": {
        return x1;
      }
      case "`y1`": {
        return y1;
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
  public final void bindToInsertValues(ContentValues contentValues, BeanOfflineStroke model) {
    // Each key is the backtick-quoted column name as written in the CREATE statement.
    contentValues.put("`id`", model.getId());
    contentValues.put("`username`", model.getUsername());
    contentValues.put("`bookId`", model.getBookId());
    contentValues.put("`c`", model.getC());
    contentValues.put("`t`", model.getT());
    contentValues.put("`d`", model.getD());
    contentValues.put("`pageAddress`", model.getPageAddress());
    contentValues.put("`x1`", model.getX1());
    contentValues.put("`y1`", model.getY1());
    contentValues.put("`p`", model.getP());
    contentValues.put("`st`", model.getSt());
    contentValues.put("`n`", model.getN());
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, BeanOfflineStroke model, int start) {
    // Slot k + start holds the k-th column; with start 0, the twelve values fill slots 1 to 12 in
    // the order of the INSERT column list.
    statement.bindStringOrNull(1 + start, model.getId());
    statement.bindStringOrNull(2 + start, model.getUsername());
    statement.bindStringOrNull(3 + start, model.getBookId());
    statement.bindStringOrNull(4 + start, model.getC());
    statement.bindLong(5 + start, model.getT());
    // bindNumberOrNull writes SQL NULL when d is null, unlike the bindLong calls used for the int
    // columns.
    statement.bindNumberOrNull(6 + start, model.getD());
    statement.bindStringOrNull(7 + start, model.getPageAddress());
    statement.bindLong(8 + start, model.getX1());
    statement.bindLong(9 + start, model.getY1());
    statement.bindStringOrNull(10 + start, model.getP());
    statement.bindNumberOrNull(11 + start, model.getSt());
    statement.bindLong(12 + start, model.getN());
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, BeanOfflineStroke model) {
    // The first twelve slots match the SET list in the update query.
    statement.bindStringOrNull(1, model.getId());
    statement.bindStringOrNull(2, model.getUsername());
    statement.bindStringOrNull(3, model.getBookId());
    statement.bindStringOrNull(4, model.getC());
    statement.bindLong(5, model.getT());
    statement.bindNumberOrNull(6, model.getD());
    statement.bindStringOrNull(7, model.getPageAddress());
    statement.bindLong(8, model.getX1());
    statement.bindLong(9, model.getY1());
    statement.bindStringOrNull(10, model.getP());
    statement.bindNumberOrNull(11, model.getSt());
    statement.bindLong(12, model.getN());
    // Slot 13 is the WHERE id value; because slot 1 sets the same id, the statement rewrites the
    // row that matches the model's current id and leaves id unchanged.
    statement.bindStringOrNull(13, model.getId());
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, BeanOfflineStroke model) {
    statement.bindStringOrNull(1, model.getId());
  }

  @Override
  public final void loadFromCursor(FlowCursor flowCursor, BeanOfflineStroke model) {
    model.setId(flowCursor.getStringOrDefault("id"));
    model.setUsername(flowCursor.getStringOrDefault("username"));
    model.setBookId(flowCursor.getStringOrDefault("bookId"));
    model.setC(flowCursor.getStringOrDefault("c"));
    model.setT(flowCursor.getIntOrDefault("t"));
    // Passing null as the default keeps d null when the column is NULL or absent, so a stored NULL
    // reads back as null rather than as a number.
    model.setD(flowCursor.getLongOrDefault("d", null));
    model.setPageAddress(flowCursor.getStringOrDefault("pageAddress"));
    // Int columns use the one-argument getter, which returns 0 for a NULL or missing column.
    model.setX1(flowCursor.getIntOrDefault("x1"));
    model.setY1(flowCursor.getIntOrDefault("y1"));
    model.setP(flowCursor.getStringOrDefault("p"));
    model.setSt(flowCursor.getLongOrDefault("st", null));
    model.setN(flowCursor.getIntOrDefault("n"));
  }

  @Override
  public final boolean exists(BeanOfflineStroke model, DatabaseWrapper wrapper) {
    // Existence depends only on a row with the model's id, whatever the other columns hold.
    return SQLite.selectCountOf()
    .from(BeanOfflineStroke.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(BeanOfflineStroke model) {
    OperatorGroup clause = OperatorGroup.clause();
    // A single equality on id makes up the whole key; exists uses it, and it matches the WHERE of
    // the update and delete queries.
    clause.and(id.eq(model.getId()));
    return clause;
  }

  @Override
  public final String getCreationQuery() {
    // IF NOT EXISTS keeps a second creation from failing; d and st are declared INTEGER to hold
    // the long values.
    return "CREATE TABLE IF NOT EXISTS `BeanOfflineStroke`(`id` TEXT, `username` TEXT, `bookId` TEXT, `c` TEXT, `t` INTEGER, `d` INTEGER, `pageAddress` TEXT, `x1` INTEGER, `y1` INTEGER, `p` TEXT, `st` INTEGER, `n` INTEGER, PRIMARY KEY(`id`))";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `BeanOfflineStroke`(`id`,`username`,`bookId`,`c`,`t`,`d`,`pageAddress`,`x1`,`y1`,`p`,`st`,`n`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `BeanOfflineStroke` SET `id`=?,`username`=?,`bookId`=?,`c`=?,`t`=?,`d`=?,`pageAddress`=?,`x1`=?,`y1`=?,`p`=?,`st`=?,`n`=? WHERE `id`=?";
  }

  @Override
  public final String getTableName() {
    return "`BeanOfflineStroke`";
  }

  @Override
  public final String getDeleteStatementQuery() {
    // bindToDeleteStatement fills the single placeholder with the model's id.
    return "DELETE FROM `BeanOfflineStroke` WHERE `id`=?";
  }
}
