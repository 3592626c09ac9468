/*
 * Serializable snapshot of one pen: its name, three serial strings, a connection state, a battery
 * level and an int dot type. Only penState has an initializer. Every other field stays null or
 * zero until its setter runs.
 */
package com.welraria.group.model;

import com.welraria.group.pen.ZBPenStateEnum;

import java.io.Serializable;

public class PenInfoModel implements Serializable {
    private String penName;
    private String penSerial;
    private String tdSerial;
    private String zbSerial;
    /**
     * Starts as UnConnected so a fresh instance always reports a defined state. setPenState
     * accepts null, and getPenState then returns null.
     */
    private ZBPenStateEnum penState = ZBPenStateEnum.UnConnected;
    /**
     * Kept as text rather than a number, so any numeric parsing or range check is left to the
     * caller.
     */
    private String batteryPercent;
    private int dotType;

    public String getPenName() {
        return penName;
    }

    public void setPenName(String penName) {
        this.penName = penName;
    }

    public String getPenSerial() {
        return penSerial;
    }

    public void setPenSerial(String penSerial) {
        this.penSerial = penSerial;
    }

    public String getTdSerial() {
        return tdSerial;
    }

    public void setTdSerial(String tdSerial) {
        this.tdSerial = tdSerial;
    }

    public String getZbSerial() {
        return zbSerial;
    }

    public void setZbSerial(String zbSerial) {
        this.zbSerial = zbSerial;
    }

    public ZBPenStateEnum getPenState() {
        return penState;
    }

    public void setPenState(ZBPenStateEnum penState) {
        this.penState = penState;
    }

    public String getBatteryPercent() {
        return batteryPercent;
    }

    public void setBatteryPercent(String batteryPercent) {
        this.batteryPercent = batteryPercent;
    }

    public int getDotType() {
        return dotType;
    }

    public void setDotType(int dotType) {
        this.dotType = dotType;
    }
}
