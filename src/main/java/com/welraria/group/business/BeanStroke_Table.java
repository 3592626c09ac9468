/*
 * Maps BeanStroke objects to and from the SQLite table `BeanStroke` for the DBFlow library, across
 * thirteen columns with id as the text primary key. Saving reads every getter and binds the values
 * by position into the prepared insert or update. Loading sets each field from a cursor row by
 * column name, and delete, update and existence checks find the row by id alone. The columns d, st
 * and et are nullable longs bound with bindNumberOrNull and read with a null default, so NULL
 * survives a round trip. One column order runs through the property array, the binders and the SQL
 * strings.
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

public final class BeanStroke_Table extends ModelAdapter<BeanStroke> {

	
  public static final Property<String> id = new Property<String>(BeanStroke.class, "id");

	
  public static final Property<String> username = new Property<String>(BeanStroke.class, "username");

	
  public static final Property<String> r = new Property<String>(BeanStroke.class, "r");

	
  public static final Property<String> c = new Property<String>(BeanStroke.class, "c");

	
  public static final Property<Integer> t = new Property<Integer>(BeanStroke.class, "t");

	
  public static final Property<Long> d = new Property<Long>(BeanStroke.class, "d");

	
  public static final Property<Integer> n = new Property<Integer>(BeanStroke.class, "n");

	
  public static final Property<Integer> x1 = new Property<Integer>(BeanStroke.class, "x1");

	
  public static final Property<Integer> y1 = new Property<Integer>(BeanStroke.class, "y1");

	
  public static final Property<String> p = new Property<String>(BeanStroke.class, "p");

	
  public static final Property<Long> st = new Property<Long>(BeanStroke.class, "st");

	
  public static final Property<Integer> e = new Property<Integer>(BeanStroke.class, "e");

	
  public static final Property<Long> et = new Property<Long>(BeanStroke.class, "et");

  /**
   * Column order for the whole adapter: the binders and the INSERT and UPDATE strings follow it,
   * ending with e and et.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id, username, r, c, t, d, n, x1, y1, p, st, e, et};

  public BeanStroke_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<BeanStroke> getModelClass() {
    return BeanStroke.class;
  }

  @Override
  public final BeanStroke newInstance() {
    return new BeanStroke();
  }

  @Override
  public final Property getProperty(String columnName) {
    // After quoting, "et" becomes `et` and returns et; a name not listed, or one in another case,
    // reaches the default and throws.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`username`": {
        return username;
      }
      case "`c`": {
        return c;
      }
      case "`d`": {
        return d;
      }
      case "`e`": {
        return e;
      }
      case "`n`": {
        return n;
      }
      case "`p`": {
        return p;
      }
      case "`r`": {
        return r;
      }
      case "`t`": {
        return t;
      }
      case "`et`": {
        return et;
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
  public final void bindToInsertValues(ContentValues contentValues, BeanStroke model) {
    // Puts the same thirteen values as the statement binders, keyed by quoted column name, for
    // writes that go through ContentValues.
    contentValues.put("`id`", model.getId());
    contentValues.put("`username`", model.getUsername());
    contentValues.put("`r`", model.getR());
    contentValues.put("`c`", model.getC());
    contentValues.put("`t`", model.getT());
    contentValues.put("`d`", model.getD());
    contentValues.put("`n`", model.getN());
    contentValues.put("`x1`", model.getX1());
    contentValues.put("`y1`", model.getY1());
    contentValues.put("`p`", model.getP());
    contentValues.put("`st`", model.getSt());
    contentValues.put("`e`", model.getE());
    contentValues.put("`et`", model.getEt());
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, BeanStroke model, int start) {
    // Slot numbers are offset by start; with start 2, id lands in slot 3 and et in slot 15, so the
    // caller chooses start to line the values up with the statement's placeholders.
    statement.bindStringOrNull(1 + start, model.getId());
    statement.bindStringOrNull(2 + start, model.getUsername());
    statement.bindStringOrNull(3 + start, model.getR());
    statement.bindStringOrNull(4 + start, model.getC());
    statement.bindLong(5 + start, model.getT());
    statement.bindNumberOrNull(6 + start, model.getD());
    statement.bindLong(7 + start, model.getN());
    statement.bindLong(8 + start, model.getX1());
    statement.bindLong(9 + start, model.getY1());
    statement.bindStringOrNull(10 + start, model.getP());
    statement.bindNumberOrNull(11 + start, model.getSt());
    // e is an int bound with bindLong, while et on the next line is a nullable long that may bind
    // SQL NULL.
    statement.bindLong(12 + start, model.getE());
    statement.bindNumberOrNull(13 + start, model.getEt());
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, BeanStroke model) {
    // Slots 1 to 13 set every column, id included, in the SET order of the UPDATE.
    statement.bindStringOrNull(1, model.getId());
    statement.bindStringOrNull(2, model.getUsername());
    statement.bindStringOrNull(3, model.getR());
    statement.bindStringOrNull(4, model.getC());
    statement.bindLong(5, model.getT());
    statement.bindNumberOrNull(6, model.getD());
    statement.bindLong(7, model.getN());
    statement.bindLong(8, model.getX1());
    statement.bindLong(9, model.getY1());
    statement.bindStringOrNull(10, model.getP());
    statement.bindNumberOrNull(11, model.getSt());
    statement.bindLong(12, model.getE());
    statement.bindNumberOrNull(13, model.getEt());
    // Slot 14 is the WHERE id; binding the model's id here and in slot 1 means the row found is
    // the one that already holds that id.
    statement.bindStringOrNull(14, model.getId());
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, BeanStroke model) {
    // Only id is bound, to the single placeholder of the delete query.
    statement.bindStringOrNull(1, model.getId());
  }

  @Override
  public final void loadFromCursor(FlowCursor flowCursor, BeanStroke model) {
    model.setId(flowCursor.getStringOrDefault("id"));
    model.setUsername(flowCursor.getStringOrDefault("username"));
    model.setR(flowCursor.getStringOrDefault("r"));
    model.setC(flowCursor.getStringOrDefault("c"));
    model.setT(flowCursor.getIntOrDefault("t"));
    // With null as the fallback, a NULL or absent d column leaves the field null instead of
    // turning it into 0.
    model.setD(flowCursor.getLongOrDefault("d", null));
    model.setN(flowCursor.getIntOrDefault("n"));
    model.setX1(flowCursor.getIntOrDefault("x1"));
    model.setY1(flowCursor.getIntOrDefault("y1"));
    model.setP(flowCursor.getStringOrDefault("p"));
    model.setSt(flowCursor.getLongOrDefault("st", null));
    // getIntOrDefault with no fallback yields 0 when the column is NULL or missing, so e cannot
    // read back as null.
    model.setE(flowCursor.getIntOrDefault("e"));
    model.setEt(flowCursor.getLongOrDefault("et", null));
  }

  @Override
  public final boolean exists(BeanStroke model, DatabaseWrapper wrapper) {
    // True when a row with the model's id exists; the other fields play no part.
    return SQLite.selectCountOf()
    .from(BeanStroke.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(BeanStroke model) {
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(id.eq(model.getId()));
    return clause;
  }

  @Override
  public final String getCreationQuery() {
    // All three long columns and the five int columns are declared INTEGER; IF NOT EXISTS lets the
    // statement run again without error.
    return "CREATE TABLE IF NOT EXISTS `BeanStroke`(`id` TEXT, `username` TEXT, `r` TEXT, `c` TEXT, `t` INTEGER, `d` INTEGER, `n` INTEGER, `x1` INTEGER, `y1` INTEGER, `p` TEXT, `st` INTEGER, `e` INTEGER, `et` INTEGER, PRIMARY KEY(`id`))";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `BeanStroke`(`id`,`username`,`r`,`c`,`t`,`d`,`n`,`x1`,`y1`,`p`,`st`,`e`,`et`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    // The WHERE placeholder comes last, which is why bindToUpdateStatement binds id a second time
    // in slot 14.
    return "UPDATE `BeanStroke` SET `id`=?,`username`=?,`r`=?,`c`=?,`t`=?,`d`=?,`n`=?,`x1`=?,`y1`=?,`p`=?,`st`=?,`e`=?,`et`=? WHERE `id`=?";
  }

  @Override
  public final String getTableName() {
    return "`BeanStroke`";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `BeanStroke` WHERE `id`=?";
  }
}
