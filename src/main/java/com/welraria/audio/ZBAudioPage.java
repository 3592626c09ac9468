/*
 * Describes one page seen during a recording; ZBAudioTask looks pages up by PageAddress, so that
 * string identifies a page within one task.
 */
package com.welraria.audio;

public class ZBAudioPage {
	int PageNum;
	String PageAddress;
	String PicUrl;
	public int getPageNum() {
		return PageNum;
	}
	public void setPageNum(int pageNum) {
		PageNum = pageNum;
	}
	public String getPageAddress() {
		return PageAddress;
	}
	public void setPageAddress(String pageAddress) {
		PageAddress = pageAddress;
	}
	public String getPicUrl() {
		return PicUrl;
	}
	public void setPicUrl(String picUrl) {
		PicUrl = picUrl;
	}
	
	
	
	
}
