/*
 * Records one pen point with its flags and its millisecond offset from the start of the recording.
 */
package com.welraria.audio;

public class ZBAudioStrokePoint {
	/**
	 * Set only on a stroke's first point; later points stay null and belong to the stroke started
	 * before them.
	 */
	ZBAudioStroke S=null;
	int X;
	int Y;
	int F;
	double T;
	public ZBAudioStroke getS() {
		return S;
	}
	public void setS(ZBAudioStroke stroke) {
		this.S = stroke;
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
	public int getF() {
		return F;
	}
	public void setF(int flags) {
		this.F = flags;
	}
	public double getT() {
		return T;
	}
	public void setT(double timestamp) {
		this.T = timestamp;
	}
	
	
}
