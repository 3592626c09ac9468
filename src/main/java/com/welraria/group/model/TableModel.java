/*
 * Parcelable area made of four doubles (height, width, x, y) that carries a list of BeanStroke, so
 * the whole thing can pass between Android components in a Parcel. writeToParcel flattens the
 * strokes to a fastjson string. Android rebuilds instances through CREATOR, which calls the
 * protected Parcel constructor to parse that string back into objects.
 */
package com.welraria.group.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSON;
import com.welraria.group.business.BeanStroke;

import java.util.List;

public class TableModel implements Parcelable {
    private double height;
    private double width;
    private double x;
    private double y;

    private List<BeanStroke> strokeList;

    /**
     * Leaves every coordinate at 0.0 and strokeList null until the setters run.
     */
    public TableModel() {

    }

    /**
     * Must read the fields in exactly the order writeToParcel writes them: height, width, x, y, then the strokes as JSON.
     */
    protected TableModel(Parcel in) {
        height = in.readDouble();
        width = in.readDouble();
        x = in.readDouble();
        y = in.readDouble();
        // parseArray builds new BeanStroke objects from the JSON text. Any BeanStroke state that
        // fastjson does not serialize is therefore lost across the parcel.
        strokeList = JSON.parseArray(in.readString(), BeanStroke.class);
    }

    public static final Creator<TableModel> CREATOR = new Creator<TableModel>() {
        @Override
        public TableModel createFromParcel(Parcel in) {
            return new TableModel(in);
        }

        @Override
        public TableModel[] newArray(int size) {
            // Only allocates the array. Each slot stays null until Android fills it.
            return new TableModel[size];
        }
    };

    public double getHeight() {
        return height;
    }

    public void setHeight(double height) {
        this.height = height;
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

    public List<BeanStroke> getStrokeList() {
        return strokeList;
    }

    public void setStrokeList(List<BeanStroke> strokeList) {
        this.strokeList = strokeList;
    }

    @Override
    public int describeContents() {
        // Returns 0 because nothing written here is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(height);
        dest.writeDouble(width);
        dest.writeDouble(x);
        dest.writeDouble(y);
        // The strokes travel as one JSON string rather than as parcelable items, so BeanStroke
        // does not need to implement Parcelable.
        dest.writeString(JSON.toJSONString(strokeList));
    }
}
