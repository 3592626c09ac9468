/*
 * Accessor contract with settable n, r and st values and a read-only user name.
 */
package com.welraria.group.model;

public interface DeleteStrokeModel {

    int getN();
    String getR();
    long getSt();
    String getUserName();

    void setN(int n);
    void setR(String r);
    void setSt(long st);
}
