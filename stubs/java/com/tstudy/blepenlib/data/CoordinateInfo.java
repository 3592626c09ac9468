/*
 * Stand-in for the TSTUDY pen SDK (com.tstudy.blepenlib, not served anywhere reachable):
 * one pen sample. state 0 = down, 1 = move, 2 = up; coordinates in app stroke units; the page
 * address is "section.owner.book.page". Offline samples carry the batch size and how many
 * samples of it have been delivered so far.
 */
package com.tstudy.blepenlib.data;

public class CoordinateInfo {
    public int state;
    public String pageAddress;
    public int coordX;
    public int coordY;
    public int coordForce;
    public boolean offline;
    public int totalSize;
    public int receiveSize;

    public CoordinateInfo(int state, String pageAddress, int coordX, int coordY, int coordForce) {
        this.state = state;
        this.pageAddress = pageAddress;
        this.coordX = coordX;
        this.coordY = coordY;
        this.coordForce = coordForce;
    }
}
