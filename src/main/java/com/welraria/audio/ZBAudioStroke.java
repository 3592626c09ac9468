/*
 * Carries the page number, id and color of one stroke, and is attached to that stroke's first
 * recorded point.
 */
package com.welraria.audio;

public class ZBAudioStroke {
	int P;
	int S;
	String C;
	public int getP() {
		return P;
	}
	public void setP(int pageNum) {
		this.P = pageNum;
	}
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
	
	
}
