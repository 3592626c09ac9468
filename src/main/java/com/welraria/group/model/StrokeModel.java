/*
 * Interface that extends DrawModel with getter and setter pairs for short-named stroke fields, a
 * username and a page address.
 */
package com.welraria.group.model;

public interface StrokeModel extends DrawModel {
    String getP();

    void setP(String p);

    int getN();

    void setN(int n);

    String getR();

    void setR(String r);

    int getX1();

    void setX1(int x1);

    int getY1();

    void setY1(int y1);

    Long getSt();

    void setSt(Long st);

    Long getD();

    void setD(Long d);

    /**
     * E has a getter but no setter here, so each implementation decides how E is set.
     */
    int getE();

    String getUsername();

    void setUsername(String username);

    String getPageAddress();

    void setPageAddress(String pageAddress);

    StrokeModel clone();
}
