/*
 * Serializable holder that pairs a list of MomentRecordModel entries with a long lastTime value.
 * The setters store the references they are given and make no copies.
 */
package com.welraria.group.model;

import java.io.Serializable;
import java.util.List;

public class MomentModel implements Serializable {
    private long lastTime;
    private List<MomentRecordModel> records;

    public long getLastTime() {
        return lastTime;
    }

    public void setLastTime(long lastTime) {
        this.lastTime = lastTime;
    }

    public List<MomentRecordModel> getRecords() {
        return records;
    }

    public void setRecords(List<MomentRecordModel> records) {
        this.records = records;
    }
}
