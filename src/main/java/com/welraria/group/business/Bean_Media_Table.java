/*
 * Maps Bean_Media objects to and from a SQLite table for the DBFlow library. Each column has one
 * Property, and the class keeps the SQL for create, insert, update and delete together with code
 * that binds a model's fields into those statements or fills a model from a cursor. All of these
 * share one column order, from id first to isDeleted last, and getProperty, ALL_COLUMN_PROPERTIES
 * and the create statement list the same 15 names, so a column change has to touch each of them. A
 * row is identified only by its text id, which drives exists, the update WHERE clause and the
 * delete.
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

/**
 * Adapter for the Bean_Media model; DBFlow creates it with the database definition and calls its
 * bind and load methods for each read or write.
 */
public final class Bean_Media_Table extends ModelAdapter<Bean_Media> {


    /**
     * 句柄，来标记我们要对哪个内容的DB操作
     */
    public static final Property<String> id = new Property<>(Bean_Media.class, "id");

    /**
     * 获取Bean_Media对应的模型类
     * @return
     */
    @Override
    public final Class<Bean_Media> getModelClass() {
        // DBFlow uses this class to match the adapter with the model type it reads and writes.
        return Bean_Media.class;
    }

    /**
     * 返回表名
     * 最终为: `Bean_Media`
     * @return
     */
    @Override
    public final String getTableName() {
        // The backticks quote the table name as an SQL identifier, the same form used in the SQL
        // strings below.
        return "`" + "Bean_Media" + "`";
    }

    /**
     * 父表的类别
     */
    public static final Property<Integer> relationType = new Property<>(Bean_Media.class, "relationType");

    /**
     * Bean_Media下是否需要更新
     */
    public static final Property<Boolean> isFileNeedUpdate = new Property<>(Bean_Media.class, "isFileNeedUpdate");

    /**
     * 父表的ID
     */
    public static final Property<String> relationId = new Property<>(Bean_Media.class, "relationId");

    /**
     * 媒体内容化的下载地址
     */
    public static final Property<String> mediaUrl = new Property<>(Bean_Media.class, "mediaUrl");

    /**
     * 媒体类别
     */
    public static final Property<Integer> mediaType = new Property<>(Bean_Media.class, "mediaType");

    /**
     * 媒体内容的标题
     */
    public static final Property<String> mediaTitle = new Property<>(Bean_Media.class, "mediaTitle");

    /**
     * 媒体内容的描述内容
     */
    public static final Property<String> mediaContent = new Property<>(Bean_Media.class, "mediaContent");

    /**
     * 媒体内容所处于的页面的地址
     */
    public static final Property<String> pageAddress = new Property<>(Bean_Media.class, "pageAddress");

    /**
     * 该区域在页面上的X坐标
     */
    public static final Property<Integer> x = new Property<>(Bean_Media.class, "x");

    /**
     * 该区域在页面上的Y坐标
     */
    public static final Property<Integer> y = new Property<>(Bean_Media.class, "y");

    /**
     * 该区域在页面上的宽度
     */
    public static final Property<Integer> w = new Property<>(Bean_Media.class, "w");

    /**
     * 该区域在页面上的高度
     */
    public static final Property<Integer> h = new Property<>(Bean_Media.class, "h");

    /**
     * 上传时间
     */
    public static final Property<Long> fileUploadTime = new Property<>(Bean_Media.class, "fileUploadTime");

    /**
     * 记录是否被删除
     */
    public static final Property<Integer> isDeleted = new Property<>(Bean_Media.class, "isDeleted");

    /**
     * 全部的属性值
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES = {id, relationType, isFileNeedUpdate, relationId, mediaUrl, mediaType, mediaTitle, mediaContent, pageAddress, x, y, w, h, fileUploadTime, isDeleted};

    /**
     * 构造方法
     * @param definition 所属数据库的定义
     */
    public Bean_Media_Table(DatabaseDefinition definition) {
        // The definition goes to ModelAdapter, which ties this adapter to its database.
        super(definition);
    }

    /**
     * 根据名称来获取对应的属性值
     * @param columnName 名称
     * @return
     */
    @Override
    public final Property getProperty(String columnName) {
        // quoteIfNeeded adds backticks only when they are missing, so "x" and "`x`" both match the
        // same case.
        columnName = QueryBuilder.quoteIfNeeded(columnName);
        switch (columnName) {
            case "`id`": {
                return id;
            }
            case "`relationType`": {
                return relationType;
            }
            case "`isFileNeedUpdate`": {
                return isFileNeedUpdate;
            }
            case "`relationId`": {
                return relationId;
            }
            case "`mediaUrl`": {
                return mediaUrl;
            }
            case "`mediaType`": {
                return mediaType;
            }
            case "`mediaTitle`": {
                return mediaTitle;
            }
            case "`mediaContent`": {
                return mediaContent;
            }
            case "`pageAddress`": {
                return pageAddress;
            }
            case "`x`": {
                return x;
            }
            case "`y`": {
                return y;
            }
            case "`w`": {
                return w;
            }
            case "`h`": {
                return h;
            }
            case "`fileUploadTime`": {
                return fileUploadTime;
            }
            case "`isDeleted`": {
                return isDeleted;
            }
            default: {
                // A column from another table, such as "bookName", or any unknown name ends here
                // rather than returning null.
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
            }
        }
    }

    /**
     * 获取这个表所有的属性
     * @return
     */
    @Override
    public final IProperty[] getAllColumnProperties() {
        // The static array itself is returned, so changing its contents changes it for every
        // caller; its order matches the INSERT column list.
        return ALL_COLUMN_PROPERTIES;
    }

    /**
     * 数据构建
     * @param contentValues db的所需要的数据
     * @param model 目前表的bean对象
     */
    @Override
    public final void bindToInsertValues(ContentValues contentValues, Bean_Media model) {
        // Keys are the quoted column names, and all 15 columns are written, the same set as the
        // prepared INSERT.
        contentValues.put("`id`", model.getId());
        contentValues.put("`relationType`", model.getRelationType());
        // The boolean becomes 1 or 0 for its INTEGER column.
        contentValues.put("`isFileNeedUpdate`", model.isFileNeedUpdate() ? 1 : 0);
        contentValues.put("`relationId`", model.getRelationId());
        contentValues.put("`mediaUrl`", model.getMediaUrl());
        contentValues.put("`mediaType`", model.getMediaType());
        contentValues.put("`mediaTitle`", model.getMediaTitle());
        contentValues.put("`mediaContent`", model.getMediaContent());
        contentValues.put("`pageAddress`", model.getPageAddress());
        contentValues.put("`x`", model.getX());
        contentValues.put("`y`", model.getY());
        contentValues.put("`w`", model.getW());
        contentValues.put("`h`", model.getH());
        contentValues.put("`fileUploadTime`", model.getFileUploadTime());
        contentValues.put("`isDeleted`", model.getIsDeleted());
    }

    /**
     * Bind to a insert statement.
     *
     * @param sqLiteStatement the sq lite statement
     * @param model           the model
     * @param i               offset added to each bind index
     */
    @Override
    public final void bindToInsertStatement(DatabaseStatement sqLiteStatement, Bean_Media model, int i) {
        // Placeholder n + i holds column n of getCompiledStatementQuery; with i = 0 id is 1 and
        // isDeleted is 15, with i = 15 they are 16 and 30. Text fields use bindStringOrNull so
        // null becomes SQL NULL.
        sqLiteStatement.bindStringOrNull(1 + i, model.getId());
        sqLiteStatement.bindLong(2 + i, model.getRelationType());
        // The flag is third here, not second as in the book table, so the index has to follow this
        // table's own column list.
        sqLiteStatement.bindLong(3 + i, model.isFileNeedUpdate() ? 1 : 0);
        sqLiteStatement.bindStringOrNull(4 + i, model.getRelationId());
        sqLiteStatement.bindStringOrNull(5 + i, model.getMediaUrl());
        sqLiteStatement.bindLong(6 + i, model.getMediaType());
        sqLiteStatement.bindStringOrNull(7 + i, model.getMediaTitle());
        sqLiteStatement.bindStringOrNull(8 + i, model.getMediaContent());
        sqLiteStatement.bindStringOrNull(9 + i, model.getPageAddress());
        // The four area values x, y, w and h are ints widened to long for their INTEGER columns.
        sqLiteStatement.bindLong(10 + i, model.getX());
        sqLiteStatement.bindLong(11 + i, model.getY());
        sqLiteStatement.bindLong(12 + i, model.getW());
        sqLiteStatement.bindLong(13 + i, model.getH());
        sqLiteStatement.bindLong(14 + i, model.getFileUploadTime());
        sqLiteStatement.bindLong(15 + i, model.getIsDeleted());
    }

    /**
     * 设置SQL语句编译所需要的拼接的语句的
     * @param sqLiteStatement 语句拼接
     * @param model 目前表的bean对象
     */
    @Override
    public final void bindToUpdateStatement(DatabaseStatement sqLiteStatement, Bean_Media model) {
        // Placeholders 1 to 15 follow the SET list of getUpdateStatementQuery in order.
        sqLiteStatement.bindStringOrNull(1, model.getId());
        sqLiteStatement.bindLong(2, model.getRelationType());
        sqLiteStatement.bindLong(3, model.isFileNeedUpdate() ? 1 : 0);
        sqLiteStatement.bindStringOrNull(4, model.getRelationId());
        sqLiteStatement.bindStringOrNull(5, model.getMediaUrl());
        sqLiteStatement.bindLong(6, model.getMediaType());
        sqLiteStatement.bindStringOrNull(7, model.getMediaTitle());
        sqLiteStatement.bindStringOrNull(8, model.getMediaContent());
        sqLiteStatement.bindStringOrNull(9, model.getPageAddress());
        sqLiteStatement.bindLong(10, model.getX());
        sqLiteStatement.bindLong(11, model.getY());
        sqLiteStatement.bindLong(12, model.getW());
        sqLiteStatement.bindLong(13, model.getH());
        sqLiteStatement.bindLong(14, model.getFileUploadTime());
        sqLiteStatement.bindLong(15, model.getIsDeleted());
        // The 16th placeholder is the WHERE id, so only the row with the model's id is updated,
        // and SET writes that same id back.
        sqLiteStatement.bindStringOrNull(16, model.getId());
    }

    /**
     * 删除语句拼接
     * @param sqLiteStatement 语句拼接
     * @param model 目前表的bean对象
     */
    @Override
    public final void bindToDeleteStatement(DatabaseStatement sqLiteStatement, Bean_Media model) {
        // The id is the single placeholder of getDeleteStatementQuery.
        sqLiteStatement.bindStringOrNull(1, model.getId());
    }

    /**
     * 从数据库加载数据给Bean_Media对象
     * @param flowCursor 光标
     * @param model 映射的bean对象
     */
    @Override
    public final void loadFromCursor(FlowCursor flowCursor, Bean_Media model) {
        // Each get...OrDefault call looks the column up by name and falls back to a default when
        // the cursor lacks the column or holds NULL.
        model.setId(flowCursor.getStringOrDefault("id"));
        model.setRelationType(flowCursor.getIntOrDefault("relationType"));
        // An index of -1 means the cursor does not carry this column.
        int index_isFileNeedUpdate = flowCursor.getColumnIndex("isFileNeedUpdate");
        if (index_isFileNeedUpdate != -1 && !flowCursor.isNull(index_isFileNeedUpdate)) {
            model.setFileNeedUpdate(flowCursor.getBoolean(index_isFileNeedUpdate));
        } else {
            // A missing or NULL flag is read as false.
            model.setFileNeedUpdate(false);
        }
        model.setRelationId(flowCursor.getStringOrDefault("relationId"));
        model.setMediaUrl(flowCursor.getStringOrDefault("mediaUrl"));
        model.setMediaType(flowCursor.getIntOrDefault("mediaType"));
        model.setMediaTitle(flowCursor.getStringOrDefault("mediaTitle"));
        model.setMediaContent(flowCursor.getStringOrDefault("mediaContent"));
        model.setPageAddress(flowCursor.getStringOrDefault("pageAddress"));
        // The area values load as ints; absent or NULL ones take the cursor's default.
        model.setX(flowCursor.getIntOrDefault("x"));
        model.setY(flowCursor.getIntOrDefault("y"));
        model.setW(flowCursor.getIntOrDefault("w"));
        model.setH(flowCursor.getIntOrDefault("h"));
        model.setFileUploadTime(flowCursor.getLongOrDefault("fileUploadTime"));
        model.setIsDeleted(flowCursor.getIntOrDefault("isDeleted"));
    }

    /**
     * 检查这条记录是否存在
     * 最后的值为    SQLite.selectCountOf().from(Bean_Media.class).where(id.eq(model.getId())).hasData(wrapper);
     * 简化后为       select count(*) from Bean_Media where id = ?
     * @param model
     * @param wrapper
     * @return
     */
    @Override
    public final boolean exists(Bean_Media model, DatabaseWrapper wrapper) {
        // The WHERE clause comes from getPrimaryConditionClause, so existence is decided by id
        // alone, whatever the other fields hold.
        return SQLite.selectCountOf()
        .from(Bean_Media.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
    }

    /**
     * Get the primary condition clause for this Model.
     *
     * @param model the model
     */
    @Override
    public final OperatorGroup getPrimaryConditionClause(Bean_Media model) {
        OperatorGroup clause = OperatorGroup.clause();
        // Only id is used because it is this table's single primary key column.
        clause.and(id.eq(model.getId()));
        return clause;
    }

    /**
     * Returns the compileStatement string for inserts.
     *
     * @return the insert statement string
     */
    @Override
    public final String getCompiledStatementQuery() {
        // 15 columns and 15 placeholders, filled in this order by bindToInsertStatement.
        return "INSERT INTO `Bean_Media`(`id`,`relationType`,`isFileNeedUpdate`,`relationId`,`mediaUrl`,`mediaType`,`mediaTitle`,`mediaContent`,`pageAddress`,`x`,`y`,`w`,`h`,`fileUploadTime`,`isDeleted`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    /**
     * 构建创建表的SQL语句
     * @return
     */
    @Override
    public final String getCreationQuery() {
        // IF NOT EXISTS lets this run again once the table exists. id is TEXT and the primary key,
        // so each id can appear only once.
        return "CREATE TABLE IF NOT EXISTS `Bean_Media`(`id` TEXT, `relationType` INTEGER, `isFileNeedUpdate` INTEGER, `relationId` TEXT, `mediaUrl` TEXT, `mediaType` INTEGER, `mediaTitle` TEXT, `mediaContent` TEXT, `pageAddress` TEXT, `x` INTEGER, `y` INTEGER, `w` INTEGER, `h` INTEGER, `fileUploadTime` INTEGER, `isDeleted` INTEGER, PRIMARY KEY(`id`))";
    }

    /**
     * Returns the compileStatement string for updates.
     *
     * @return the update statement string
     */
    @Override
    public final String getUpdateStatementQuery() {
        // 16 placeholders: 15 SET values, then the WHERE id that bindToUpdateStatement binds at
        // index 16.
        return "UPDATE `Bean_Media` SET `id`=?,`relationType`=?,`isFileNeedUpdate`=?,`relationId`=?,`mediaUrl`=?,`mediaType`=?,`mediaTitle`=?,`mediaContent`=?,`pageAddress`=?,`x`=?,`y`=?,`w`=?,`h`=?,`fileUploadTime`=?,`isDeleted`=? WHERE `id`=?";
    }

    /**
     * 实例化一个Bean_Media实例
     * @return
     */
    @Override
    public final Bean_Media newInstance() {
        // An empty instance that loadFromCursor then fills from a row.
        return new Bean_Media();
    }

    /**
     * Returns the compileStatement string for deletions.
     *
     * @return the delete statement string
     */
    @Override
    public final String getDeleteStatementQuery() {
        // One placeholder, filled with the model's id by bindToDeleteStatement.
        return "DELETE FROM `Bean_Media` WHERE `id`=?";
    }

}
