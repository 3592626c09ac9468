/*
 * Interface that extends DrawModel with getter and setter pairs for short-named stroke fields, a
 * book id, a page address, a username and a list of ZBStrokePoint values.
 */
package com.welraria.group.model;

import com.welraria.common.ZBStrokePoint;

import java.util.List;

public interface OfflineStrokeModel extends DrawModel {
    String getStDate();

    void setStDate(String stDate);

    String getP();

    void setP(String p);

    int getN();

    void setN(int n);

    int getT();

    void setT(int t);

    int getX1();

    void setX1(int x1);

    int getY1();

    void setY1(int y1);

    /**
     * St and D are boxed Long values, unlike the int fields, so an implementation may return null
     * here. Unboxing that null into a long throws a NullPointerException.
     */
    Long getSt();

    void setSt(Long st);

    Long getD();

    void setD(Long d);

    String getBookId();

    void setBookId(String bookId);

    List<ZBStrokePoint> getPoints();

    void setPoints(List<ZBStrokePoint> points);

    String getPageAddress();

    void setPageAddress(String pageAddress);

    String getC();

    void setC(String c);

    String getUsername();

    void setUsername(String username);
}
