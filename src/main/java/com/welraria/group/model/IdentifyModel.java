/*
 * Parcelable holder for one identified item on a page. It carries ids, a name, type and value,
 * flags, a page number and sort order, a box of x, y, width and height, table row and column
 * counts, an image string, a table type and a list of BeanStroke strokes. The Parcel constructor
 * and writeToParcel must move fields in the same order, and CREATOR is how Android rebuilds an
 * instance from a Parcel. strokeList is left out of both methods, so it reads null on any copy
 * that has crossed a Parcel.
 */
package com.welraria.group.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.welraria.group.business.BeanStroke;

import java.util.List;

public class IdentifyModel implements Parcelable {
    private String designId;
    /**
     * Geometry is kept as doubles (x, y, width, height), while page, sort and the row and column
     * counts are ints.
     */
    private double height;
    private String identifyId;
    private String identifyName;
    private String identifyType;
    private String identifyValue;
    private int isModify;
    private int isTable;
    private String num;
    private String itemValue;
    private int page;
    private String recordId;
    private int sort;
    private double width;
    private double x;
    private double y;
    private int colNum;
    private int rowNum;
    private String img;
    private String tableType;
    /**
     * Never written to or read from the Parcel, so only the original object in memory keeps its
     * strokes.
     */
    private List<BeanStroke> strokeList;

    /**
     * Empty constructor for building an instance field by field through the setters.
     */
    public IdentifyModel() {
    }

    /**
     * Reads each value in exactly the order writeToParcel wrote it, because a Parcel has no field
     * names. For example, reading page before num would misread num's bytes as page, along with
     * every value after it.
     */
    protected IdentifyModel(Parcel in) {
        designId = in.readString();
        height = in.readDouble();
        identifyId = in.readString();
        identifyName = in.readString();
        identifyType = in.readString();
        identifyValue = in.readString();
        isModify = in.readInt();
        isTable = in.readInt();
        num = in.readString();
        page = in.readInt();
        recordId = in.readString();
        sort = in.readInt();
        width = in.readDouble();
        x = in.readDouble();
        y = in.readDouble();
        colNum = in.readInt();
        rowNum = in.readInt();
        img = in.readString();
        tableType = in.readString();
        // itemValue is the last value in both methods, so a new field can be added by appending it
        // after itemValue in the constructor and in writeToParcel alike.
        itemValue = in.readString();
    }

    /**
     * Android looks up this static Creator by this exact name to unparcel the class; newArray only
     * allocates an array of nulls of the given size.
     */
    public static final Creator<IdentifyModel> CREATOR = new Creator<IdentifyModel>() {
        @Override
        public IdentifyModel createFromParcel(Parcel in) {
            return new IdentifyModel(in);
        }

        @Override
        public IdentifyModel[] newArray(int size) {
            return new IdentifyModel[size];
        }
    };

    public String getDesignId() {
        return designId;
    }

    public void setDesignId(String designId) {
        this.designId = designId;
    }

    public double getHeight() {
        return height;
    }

    public void setHeight(double height) {
        this.height = height;
    }

    public String getIdentifyId() {
        return identifyId;
    }

    public void setIdentifyId(String identifyId) {
        this.identifyId = identifyId;
    }

    public String getIdentifyName() {
        return identifyName;
    }

    public void setIdentifyName(String identifyName) {
        this.identifyName = identifyName;
    }

    public String getIdentifyType() {
        return identifyType;
    }

    public void setIdentifyType(String identifyType) {
        this.identifyType = identifyType;
    }

    public String getIdentifyValue() {
        return identifyValue;
    }

    public void setIdentifyValue(String identifyValue) {
        this.identifyValue = identifyValue;
    }

    public int getIsModify() {
        return isModify;
    }

    public void setIsModify(int isModify) {
        this.isModify = isModify;
    }

    public int getIsTable() {
        return isTable;
    }

    public void setIsTable(int isTable) {
        this.isTable = isTable;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public String getRecordId() {
        return recordId;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public double getWidth() {
        return width;
    }

    public void setWidth(double width) {
        this.width = width;
    }

    public double getX() {
        return x;
    }

    public void setX(double x) {
        this.x = x;
    }

    public double getY() {
        return y;
    }

    public void setY(double y) {
        this.y = y;
    }

    public int getColNum() {
        return colNum;
    }

    public void setColNum(int colNum) {
        this.colNum = colNum;
    }

    public int getRowNum() {
        return rowNum;
    }

    public void setRowNum(int rowNum) {
        this.rowNum = rowNum;
    }

    public List<BeanStroke> getStrokeList() {
        return strokeList;
    }

    public void setStrokeList(List<BeanStroke> strokeList) {
        this.strokeList = strokeList;
    }

    @Override
    public int describeContents() {
        // Returns 0 because none of the parcelled fields is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // flags is not used; strings go through writeString, which also accepts null, so any unset
        // string comes back as null.
        dest.writeString(designId);
        dest.writeDouble(height);
        dest.writeString(identifyId);
        dest.writeString(identifyName);
        dest.writeString(identifyType);
        dest.writeString(identifyValue);
        dest.writeInt(isModify);
        dest.writeInt(isTable);
        dest.writeString(num);
        dest.writeInt(page);
        dest.writeString(recordId);
        dest.writeInt(sort);
        dest.writeDouble(width);
        dest.writeDouble(x);
        dest.writeDouble(y);
        dest.writeInt(colNum);
        dest.writeInt(rowNum);
        dest.writeString(img);
        dest.writeString(tableType);
        dest.writeString(itemValue);
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getTableType() {
        return tableType;
    }

    public void setTableType(String tableType) {
        this.tableType = tableType;
    }

    public String getItemValue() {
        return itemValue;
    }

    public void setItemValue(String itemValue) {
        this.itemValue = itemValue;
    }
}
