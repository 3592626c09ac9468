/*
 * Maps Bean_BookColorPage objects to and from the five-column `Bean_BookColorPage` table with the
 * same DBFlow adapter pattern. Property fields serve query building and getProperty resolves names
 * to them. The bind methods fill placeholders by index in the order set by the SQL strings below,
 * and loadFromCursor reads columns back by name. Rows are identified only by the id column for
 * exists, update and delete.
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

public final class Bean_BookColorPage_Table extends ModelAdapter<Bean_BookColorPage> {
  /**
   * Primary key column; it is the key in getPrimaryConditionClause and in the WHERE of the update
   * and delete statements.
   */
  public static final Property<String> id = new Property<String>(Bean_BookColorPage.class, "id");

  public static final Property<String> bookId = new Property<String>(Bean_BookColorPage.class, "bookId");

  public static final Property<String> colorPageId = new Property<String>(Bean_BookColorPage.class, "colorPageId");

  public static final Property<Integer> isDeleted = new Property<Integer>(Bean_BookColorPage.class, "isDeleted");

  /**
   * Declared as Long while the other numeric column is Integer; it is stored in an INTEGER column,
   * bound with bindLong and read with getLongOrDefault, so the full 64-bit value survives the
   * round trip.
   */
  public static final Property<Long> fileUploadTime = new Property<Long>(Bean_BookColorPage.class, "fileUploadTime");

  /**
   * Same order as the CREATE and INSERT column lists, which the bind methods index into.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id, bookId, colorPageId, isDeleted, fileUploadTime};

  public Bean_BookColorPage_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<Bean_BookColorPage> getModelClass() {
    return Bean_BookColorPage.class;
  }

  @Override
  public final Property getProperty(String name) {
    // Plain and backtick-quoted names both resolve to the same Property.
    final String quoted = QueryBuilder.quoteIfNeeded(name);
    switch (quoted) {
      case "`id`": {
        return id;
      }
      case "`bookId`": {
        return bookId;
      }
      case "`colorPageId`": {
        return colorPageId;
      }
      case "`isDeleted`": {
        return isDeleted;
      }
      case "`fileUploadTime`": {
        return fileUploadTime;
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
  public final String getTableName() {
    return "`Bean_BookColorPage`";
  }

  @Override
  public final void bindToInsertValues(ContentValues values, Bean_BookColorPage model) {
    values.put("`id`", model.getId());
    values.put("`bookId`", model.getBookId());
    values.put("`colorPageId`", model.getColorPageId());
    values.put("`isDeleted`", model.getIsDeleted());
    values.put("`fileUploadTime`", model.getFileUploadTime());
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, Bean_BookColorPage model,
      int start) {
    // With start 0 the five values occupy placeholders 1 to 5 of getCompiledStatementQuery; a null
    // string binds as SQL NULL.
    statement.bindStringOrNull(1 + start, model.getId());
    statement.bindStringOrNull(2 + start, model.getBookId());
    statement.bindStringOrNull(3 + start, model.getColorPageId());
    statement.bindLong(4 + start, model.getIsDeleted());
    statement.bindLong(5 + start, model.getFileUploadTime());
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, Bean_BookColorPage model) {
    statement.bindStringOrNull(1, model.getId());
    statement.bindStringOrNull(2, model.getBookId());
    statement.bindStringOrNull(3, model.getColorPageId());
    statement.bindLong(4, model.getIsDeleted());
    statement.bindLong(5, model.getFileUploadTime());
    // Placeholder 6 is the WHERE key and repeats the id bound at 1, so the update targets the row
    // that has this model's id.
    statement.bindStringOrNull(6, model.getId());
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, Bean_BookColorPage model) {
    statement.bindStringOrNull(1, model.getId());
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, Bean_BookColorPage model) {
    // Absent or NULL columns fall back to null for the strings and 0 for isDeleted and
    // fileUploadTime.
    model.setId(cursor.getStringOrDefault("id"));
    model.setBookId(cursor.getStringOrDefault("bookId"));
    model.setColorPageId(cursor.getStringOrDefault("colorPageId"));
    model.setIsDeleted(cursor.getIntOrDefault("isDeleted"));
    model.setFileUploadTime(cursor.getLongOrDefault("fileUploadTime"));
  }

  @Override
  public final boolean exists(Bean_BookColorPage model, DatabaseWrapper wrapper) {
    // True once at least one row with the model's id is counted.
    return SQLite.selectCountOf()
    .from(Bean_BookColorPage.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(Bean_BookColorPage model) {
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(id.eq(model.getId()));
    return clause;
  }

  @Override
  public final String getCreationQuery() {
    // TEXT primary key on id; IF NOT EXISTS keeps a repeat run harmless.
    return "CREATE TABLE IF NOT EXISTS `Bean_BookColorPage`(`id` TEXT, `bookId` TEXT, `colorPageId` TEXT, `isDeleted` INTEGER, `fileUploadTime` INTEGER, PRIMARY KEY(`id`))";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `Bean_BookColorPage` SET `id`=?,`bookId`=?,`colorPageId`=?,`isDeleted`=?,`fileUploadTime`=? WHERE `id`=?";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `Bean_BookColorPage`(`id`,`bookId`,`colorPageId`,`isDeleted`,`fileUploadTime`) VALUES (?,?,?,?,?)";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `Bean_BookColorPage` WHERE `id`=?";
  }

  @Override
  public final Bean_BookColorPage newInstance() {
    // Fresh model for loadFromCursor to fill.
    return new Bean_BookColorPage();
  }
}
