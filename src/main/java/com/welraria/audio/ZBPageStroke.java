/*
 * Holds one stroke already on a page, with its id, color and points, for addActionStrokes to copy
 * into a recording. The constructor stores the point list as given, and it must not be null when
 * copied.
 */
package com.welraria.audio;

import com.welraria.common.ZBStrokePoint;

import java.util.List;

public class ZBPageStroke {
	int S;
	String C;
	List<ZBStrokePoint> D;
	public int getS() {
		return S;
	}
	public void setS(int strokeId) {
		this.S = strokeId;
	}
	public String getC() {
		return C;
	}
	public void setC(String color) {
		this.C = color;
	}
	public List<ZBStrokePoint> getD() {
		return D;
	}
	public void setD(List<ZBStrokePoint> points) {
		this.D = points;
	}
	public ZBPageStroke(int strokeId, String color, List<ZBStrokePoint> points) {
		super();
		this.S = strokeId;
		this.C = color;
		this.D = points;
	}
	
	
}
