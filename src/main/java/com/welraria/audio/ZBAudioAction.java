/*
 * Holds one timed event in a recording. The recording task creates page-change events with type 1,
 * the elapsed time and the page number.
 */
package com.welraria.audio;

public class ZBAudioAction {
	//页面切换 A(类型)=1 T(时间戳) P(页码)
	int A;
	/**
	 * Milliseconds since the recording started, as computed by ZBAudioTask.
	 */
	double T;
	int P;
	int X;
	int Y;
	int H;
	int W;
	public int getA() {
		return A;
	}
	public void setA(int actionType) {
		this.A = actionType;
	}
	public double getT() {
		return T;
	}
	public void setT(double timestamp) {
		this.T = timestamp;
	}

	public int getP() {
		return P;
	}
	public void setP(int pageNum) {
		this.P = pageNum;
	}
	public int getX() {
		return X;
	}
	public void setX(int posX) {
		this.X = posX;
	}
	public int getY() {
		return Y;
	}
	public void setY(int posY) {
		this.Y = posY;
	}
	public int getH() {
		return H;
	}
	public void setH(int height) {
		this.H = height;
	}
	public int getW() {
		return W;
	}
	public void setW(int width) {
		this.W = width;
	}
	
	
	
	
	
}
