/*
 * Maps Bean_Book objects to and from a SQLite table for the DBFlow library. Each column has one
 * Property. The class holds the SQL text for create, insert, update and delete, binds a model's
 * fields into those statements and reads them back from a cursor. The bind methods,
 * ALL_COLUMN_PROPERTIES and the SQL strings all share one column order, from id first to bookType
 * last, so adding, dropping or moving a column means changing every one of them together. Rows are
 * keyed by the text id alone, and that key drives exists, the update WHERE clause and the delete.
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
 * 协助Dbflow生成SQL语句的类
 */
public final class Bean_Book_Table extends ModelAdapter<Bean_Book> {


    /**
     * 句柄，来标记我们要对哪个内容的DB操作
     */
    public static final Property<String> id = new Property<>(Bean_Book.class, "id");

    /**
     * 获取Bean_Book对应的模型类
     * @return
     */
    @Override
    public final Class<Bean_Book> getModelClass() {
        // DBFlow uses this class to match the adapter with the model type it reads and writes.
        return Bean_Book.class;
    }

    /**
     * 返回表名
     * 最终为: `Bean_Book`
     * @return
     */
    @Override
    public final String getTableName() {
        // The backticks quote the table name as an SQL identifier, the same quoted form written
        // into every SQL string below.
        return "`" + "Bean_Book" + "`";
    }

    /**
     * Bean_Book下是否需要更新
     */
    public static final Property<Boolean> isImgNeedUpdate = new Property<>(Bean_Book.class, "isImgNeedUpdate");

    /**
     * 书的名字
     */
    public static final Property<String> bookName = new Property<>(Bean_Book.class, "bookName");

    /**
     * 书的页面宽度
     */
    public static final Property<Double> pageWidth = new Property<>(Bean_Book.class, "pageWidth");

    /**
     * 书的页面高度
     */
    public static final Property<Double> pageHeight = new Property<>(Bean_Book.class, "pageHeight");

    /**
     * 书的页面总个数
     */
    public static final Property<Integer> pageCount = new Property<>(Bean_Book.class, "pageCount");

    /**
     * 书的头页
     */
    public static final Property<Integer> headPage = new Property<>(Bean_Book.class, "headPage");

    /**
     * 书的尾页
     */
    public static final Property<Integer> tailPage = new Property<>(Bean_Book.class, "tailPage");

    /**
     * 书的起始页地址
     */
    public static final Property<String> startPageAddress = new Property<>(Bean_Book.class, "startPageAddress");

    /**
     * 是否发布过
     */
    public static final Property<Integer> isDeployed = new Property<>(Bean_Book.class, "isDeployed");

    /**
     * 点的类别
     */
    public static final Property<Integer> dotType = new Property<>(Bean_Book.class, "dotType");

    /**
     * 公司ID
     */
    public static final Property<String> companyId = new Property<>(Bean_Book.class, "companyId");

    /**
     * 记录是否被删除
     */
    public static final Property<Integer> isDeleted = new Property<>(Bean_Book.class, "isDeleted");

    /**
     * 上传时间
     */
    public static final Property<Long> fileUploadTime = new Property<>(Bean_Book.class, "fileUploadTime");

    /**
     * 书类别
     */
    public static final Property<Integer> bookType = new Property<>(Bean_Book.class, "bookType");

    /**
     * 全部的属性值
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES = {id, isImgNeedUpdate, bookName, pageWidth, pageHeight, pageCount, headPage, tailPage, startPageAddress, isDeployed, dotType, companyId, isDeleted, fileUploadTime, bookType};

    /**
     * 构造方法
     * @param definition 所属数据库的定义
     */
    public Bean_Book_Table(DatabaseDefinition definition) {
        // The definition goes to ModelAdapter, which ties this adapter to the database it belongs
        // to.
        super(definition);
    }

    /**
     * 根据名称来获取对应的属性值
     * @param columnName 名称
     * @return
     */
    @Override
    public final Property getProperty(String columnName) {
        // quoteIfNeeded adds backticks only when they are missing, so "bookName" and "`bookName`"
        // both reach the same case below.
        columnName = QueryBuilder.quoteIfNeeded(columnName);
        switch (columnName) {
            case "`id`": {
                return id;
            }
            case "`isImgNeedUpdate`": {
                return isImgNeedUpdate;
            }
            case "`bookName`": {
                return bookName;
            }
            case "`pageWidth`": {
                return pageWidth;
            }
            case "`pageHeight`": {
                return pageHeight;
            }
            case "`pageCount`": {
                return pageCount;
            }
            case "`headPage`": {
                return headPage;
            }
            case "`tailPage`": {
                return tailPage;
            }
            case "`startPageAddress`": {
                return startPageAddress;
            }
            case "`isDeployed`": {
                return isDeployed;
            }
            case "`dotType`": {
                return dotType;
            }
            case "`companyId`": {
                return companyId;
            }
            case "`isDeleted`": {
                return isDeleted;
            }
            case "`fileUploadTime`": {
                return fileUploadTime;
            }
            case "`bookType`": {
                return bookType;
            }
            default: {
                // A name from another table, such as "mediaUrl", or a misspelt column ends here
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
        // The static array itself is returned, so a caller that writes into it changes it for
        // every later caller; its order matches the INSERT column list.
        return ALL_COLUMN_PROPERTIES;
    }

    /**
     * 数据构建
     * @param contentValues db的所需要的数据
     * @param model 目前表的bean对象
     */
    @Override
    public final void bindToInsertValues(ContentValues contentValues, Bean_Book model) {
        // Each key is the quoted column name, and all 15 columns get an entry, so this path writes
        // the same columns as the prepared INSERT.
        contentValues.put("`id`", model.getId());
        // The boolean is stored as 1 or 0 because the column is declared INTEGER.
        contentValues.put("`isImgNeedUpdate`", model.isImgNeedUpdate() ? 1 : 0);
        contentValues.put("`bookName`", model.getBookName());
        contentValues.put("`pageWidth`", model.getPageWidth());
        contentValues.put("`pageHeight`", model.getPageHeight());
        contentValues.put("`pageCount`", model.getPageCount());
        contentValues.put("`headPage`", model.getHeadPage());
        contentValues.put("`tailPage`", model.getTailPage());
        contentValues.put("`startPageAddress`", model.getStartPageAddress());
        contentValues.put("`isDeployed`", model.getIsDeployed());
        contentValues.put("`dotType`", model.getDotType());
        contentValues.put("`companyId`", model.getCompanyId());
        contentValues.put("`isDeleted`", model.getIsDeleted());
        contentValues.put("`fileUploadTime`", model.getFileUploadTime());
        contentValues.put("`bookType`", model.getBookType());
    }

    /**
     * Bind to a insert statement.
     *
     * @param sqLiteStatement the sq lite statement
     * @param model           the model
     * @param i               offset added to each bind index
     */
    @Override
    public final void bindToInsertStatement(DatabaseStatement sqLiteStatement, Bean_Book model, int i) {
        // Placeholder n + i holds column n of getCompiledStatementQuery; with i = 0 id binds to 1
        // and bookType to 15, and with i = 15 they bind to 16 and 30. Text fields use
        // bindStringOrNull so a null value becomes SQL NULL.
        sqLiteStatement.bindStringOrNull(1 + i, model.getId());
        sqLiteStatement.bindLong(2 + i, model.isImgNeedUpdate() ? 1 : 0);
        sqLiteStatement.bindStringOrNull(3 + i, model.getBookName());
        // Width and height go in as doubles to match their REAL columns.
        sqLiteStatement.bindDouble(4 + i, model.getPageWidth());
        sqLiteStatement.bindDouble(5 + i, model.getPageHeight());
        sqLiteStatement.bindLong(6 + i, model.getPageCount());
        sqLiteStatement.bindLong(7 + i, model.getHeadPage());
        sqLiteStatement.bindLong(8 + i, model.getTailPage());
        sqLiteStatement.bindStringOrNull(9 + i, model.getStartPageAddress());
        sqLiteStatement.bindLong(10 + i, model.getIsDeployed());
        sqLiteStatement.bindLong(11 + i, model.getDotType());
        sqLiteStatement.bindStringOrNull(12 + i, model.getCompanyId());
        sqLiteStatement.bindLong(13 + i, model.getIsDeleted());
        // The upload time is a long, so it is bound whole into an INTEGER column.
        sqLiteStatement.bindLong(14 + i, model.getFileUploadTime());
        sqLiteStatement.bindLong(15 + i, model.getBookType());
    }

    /**
     * 设置SQL语句编译所需要的拼接的语句的
     * @param sqLiteStatement 语句拼接
     * @param model 目前表的bean对象
     */
    @Override
    public final void bindToUpdateStatement(DatabaseStatement sqLiteStatement, Bean_Book model) {
        // Placeholders 1 to 15 follow the SET list of getUpdateStatementQuery in order.
        sqLiteStatement.bindStringOrNull(1, model.getId());
        sqLiteStatement.bindLong(2, model.isImgNeedUpdate() ? 1 : 0);
        sqLiteStatement.bindStringOrNull(3, model.getBookName());
        sqLiteStatement.bindDouble(4, model.getPageWidth());
        sqLiteStatement.bindDouble(5, model.getPageHeight());
        sqLiteStatement.bindLong(6, model.getPageCount());
        sqLiteStatement.bindLong(7, model.getHeadPage());
        sqLiteStatement.bindLong(8, model.getTailPage());
        sqLiteStatement.bindStringOrNull(9, model.getStartPageAddress());
        sqLiteStatement.bindLong(10, model.getIsDeployed());
        sqLiteStatement.bindLong(11, model.getDotType());
        sqLiteStatement.bindStringOrNull(12, model.getCompanyId());
        sqLiteStatement.bindLong(13, model.getIsDeleted());
        sqLiteStatement.bindLong(14, model.getFileUploadTime());
        sqLiteStatement.bindLong(15, model.getBookType());
        // The 16th placeholder is the WHERE id, so the row chosen is the one whose id equals the
        // model's id; SET writes that same id back, leaving the key unchanged.
        sqLiteStatement.bindStringOrNull(16, model.getId());
    }

    /**
     * 删除语句拼接
     * @param sqLiteStatement 语句拼接
     * @param model 目前表的bean对象
     */
    @Override
    public final void bindToDeleteStatement(DatabaseStatement sqLiteStatement, Bean_Book model) {
        // The id is the only placeholder in getDeleteStatementQuery.
        sqLiteStatement.bindStringOrNull(1, model.getId());
    }

    /**
     * 从数据库加载数据给Bean_Book对象
     * @param flowCursor 光标
     * @param model 映射的bean对象
     */
    @Override
    public final void loadFromCursor(FlowCursor flowCursor, Bean_Book model) {
        // Each get...OrDefault call looks the column up by name and returns a default when the
        // cursor lacks that column or holds NULL there, so a partial projection still loads.
        model.setId(flowCursor.getStringOrDefault("id"));
        // An index of -1 means the cursor does not include this column.
        int index_isImgNeedUpdate = flowCursor.getColumnIndex("isImgNeedUpdate");
        if (index_isImgNeedUpdate != -1 && !flowCursor.isNull(index_isImgNeedUpdate)) {
            model.setImgNeedUpdate(flowCursor.getBoolean(index_isImgNeedUpdate));
        } else {
            // A missing or NULL flag is read as false.
            model.setImgNeedUpdate(false);
        }
        // From here on every column uses the same by-name lookup with a default fallback.
        model.setBookName(flowCursor.getStringOrDefault("bookName"));
        model.setPageWidth(flowCursor.getDoubleOrDefault("pageWidth"));
        model.setPageHeight(flowCursor.getDoubleOrDefault("pageHeight"));
        model.setPageCount(flowCursor.getIntOrDefault("pageCount"));
        model.setHeadPage(flowCursor.getIntOrDefault("headPage"));
        model.setTailPage(flowCursor.getIntOrDefault("tailPage"));
        model.setStartPageAddress(flowCursor.getStringOrDefault("startPageAddress"));
        model.setIsDeployed(flowCursor.getIntOrDefault("isDeployed"));
        model.setDotType(flowCursor.getIntOrDefault("dotType"));
        model.setCompanyId(flowCursor.getStringOrDefault("companyId"));
        model.setIsDeleted(flowCursor.getIntOrDefault("isDeleted"));
        model.setFileUploadTime(flowCursor.getLongOrDefault("fileUploadTime"));
        model.setBookType(flowCursor.getIntOrDefault("bookType"));
    }

    /**
     * 检查这条记录是否存在
     * 最后的值为    SQLite.selectCountOf().from(Bean_Book.class).where(id.eq(model.getId())).hasData(wrapper);
     * 简化后为       select count(*) from Bean_Book where id = ?
     * @param model
     * @param wrapper
     * @return
     */
    @Override
    public final boolean exists(Bean_Book model, DatabaseWrapper wrapper) {
        // The count query takes its WHERE clause from getPrimaryConditionClause, so a record is
        // judged to exist by its id alone.
        return SQLite.selectCountOf()
        .from(Bean_Book.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
    }

    /**
     * Get the primary condition clause for this Model.
     *
     * @param model the model
     */
    @Override
    public final OperatorGroup getPrimaryConditionClause(Bean_Book model) {
        // Only id goes into the clause because it is the table's single primary key column.
        OperatorGroup clause = OperatorGroup.clause();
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
        // 15 columns and 15 placeholders; bindToInsertStatement fills them in this exact order.
        return "INSERT INTO `Bean_Book`(`id`,`isImgNeedUpdate`,`bookName`,`pageWidth`,`pageHeight`,`pageCount`,`headPage`,`tailPage`,`startPageAddress`,`isDeployed`,`dotType`,`companyId`,`isDeleted`,`fileUploadTime`,`bookType`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    /**
     * 构建创建表的SQL语句
     * @return
     */
    @Override
    public final String getCreationQuery() {
        // IF NOT EXISTS lets this run again without failing once the table is there. id is TEXT
        // and the primary key, so a second row with the same id is rejected.
        return "CREATE TABLE IF NOT EXISTS `Bean_Book`(`id` TEXT, `isImgNeedUpdate` INTEGER, `bookName` TEXT, `pageWidth` REAL, `pageHeight` REAL, `pageCount` INTEGER, `headPage` INTEGER, `tailPage` INTEGER, `startPageAddress` TEXT, `isDeployed` INTEGER, `dotType` INTEGER, `companyId` TEXT, `isDeleted` INTEGER, `fileUploadTime` INTEGER, `bookType` INTEGER, PRIMARY KEY(`id`))";
    }

    /**
     * Returns the compileStatement string for updates.
     *
     * @return the update statement string
     */
    @Override
    public final String getUpdateStatementQuery() {
        // 16 placeholders: 15 SET values followed by the WHERE id, bound by bindToUpdateStatement.
        return "UPDATE `Bean_Book` SET `id`=?,`isImgNeedUpdate`=?,`bookName`=?,`pageWidth`=?,`pageHeight`=?,`pageCount`=?,`headPage`=?,`tailPage`=?,`startPageAddress`=?,`isDeployed`=?,`dotType`=?,`companyId`=?,`isDeleted`=?,`fileUploadTime`=?,`bookType`=? WHERE `id`=?";
    }

    /**
     * 实例化一个Bean_Book实例
     * @return
     */
    @Override
    public final Bean_Book newInstance() {
        // The empty instance that loadFromCursor then fills column by column.
        return new Bean_Book();
    }

    /**
     * Returns the compileStatement string for deletions.
     *
     * @return the delete statement string
     */
    @Override
    public final String getDeleteStatementQuery() {
        // One placeholder, filled with the model's id by bindToDeleteStatement.
        return "DELETE FROM `Bean_Book` WHERE `id`=?";
    }

}
