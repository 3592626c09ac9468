/*
 * Accessor contract for t and c values, a read-only p string, and a settable list of ZBStrokePoint
 * points.
 */
package com.welraria.group.model;

import com.welraria.common.ZBStrokePoint;

import java.util.List;

public interface DrawModel {

    int getT();

    String getC();

    String getP();


    void setT(int t);

    void setC(String c);

    void setPoints(List<ZBStrokePoint> points);




    List<ZBStrokePoint> getPoints();
}
