/*
 * Menu row holder with an icon resource id, a title, count text, an optional target Class, a file
 * path and a byte array. The constructors fill different subsets of these, and the one taking a
 * path picks the icon by matching the title's file suffix in getRes(String). The fields are public
 * as well as reachable through accessors.
 */
package com.welraria.group.model;

import com.welraria.group.R;

public class MenuItemBean {

    public byte[] bytes;
    /**
     * Stays 0 when the bean is built with the no-arg or the (title, count) constructor.
     */
    public int res;     //图标id
    public String title;
    public String count;
    public Class clazz;
    public String path;

    public byte[] getBytes() {
        return bytes;
    }

    /**
     * Keeps the caller's array itself, so later writes to that array show through this bean.
     */
    public void setBytes(byte[] bytes) {
        this.bytes = bytes;
    }

    public MenuItemBean() {
    }

    public MenuItemBean(int res, String title) {
        this.res = res;
        this.title = title;
    }

    public MenuItemBean(int res, String title, String count) {
        this.res = res;
        this.title = title;
        this.count = count;
    }

    public MenuItemBean(String title, String count) {
        this.title = title;
        this.count = count;
    }

    public MenuItemBean(int res, String title, Class clazz) {
        this.res = res;
        this.title = title;
        this.clazz = clazz;
    }

    public MenuItemBean(String title, String count, Class clazz) {
        res = res;
        this.title = title;
        this.count = count;
        this.clazz = clazz;
    }

    /**
     * 图标由文件名的后缀决定
     */
    public MenuItemBean(String title, String count, String path) {
        // The icon comes from title, not path, so title must carry the file extension; a null
        // title throws NullPointerException inside getRes.
        res = getRes(title);
        this.title = title;
        this.count = count;
        this.path = path;
    }

    public int getRes() {
        return res;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setRes(int res) {
        this.res = res;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public Class getClazz() {
        return clazz;
    }

    public void setClazz(Class clazz) {
        this.clazz = clazz;
    }

    /**
     * 返回文件对应的文件图标
     */
    public int getRes(String fileName) {
        // Checks suffixes in order with case-sensitive endsWith. For example, "a.docx" gives
        // doc_icon, while "a.JPG", "a.jpeg", "a.pptx" and "a.xlsx" all fall through to
        // unknown_icon.
        if (fileName.endsWith(".jpg")) {
            return R.mipmap.jpg_icon;
        } else if (fileName.endsWith(".mp4")) {
            return R.mipmap.mp4_icon;
        } else if (fileName.endsWith(".mp3")) {
            return R.mipmap.mp3_icon;
        } else if (fileName.endsWith(".doc") || fileName.endsWith(".docx")) {
            return R.mipmap.doc_icon;
        } else if (fileName.endsWith(".pdf")) {
            return R.mipmap.pdf_icon;
        } else if (fileName.endsWith(".png")) {
            return R.mipmap.png_icon;
        } else if (fileName.endsWith(".zip")) {
            return R.mipmap.zip_icon;
        } else if (fileName.endsWith(".ppt")) {
            return R.mipmap.ppt_icon;
        } else if (fileName.endsWith(".xls")) {
            return R.mipmap.xls_icon;
        } else {
            return R.mipmap.unknown_icon;
        }
    }
}
