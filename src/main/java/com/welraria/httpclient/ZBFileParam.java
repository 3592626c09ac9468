/*
 * Holds one file to upload: its name and its content bytes, both set at construction.
 */
package com.welraria.httpclient;

/**
 * 上传文件参数：文件名和文件内容
 */
public class ZBFileParam {

    private String fileName;
    private byte[] data;

    public ZBFileParam(String fileName, byte[] data) {
        this.fileName = fileName;
        this.data = data;
    }

    public String getFileName() {
        return fileName;
    }

    public byte[] getData() {
        return data;
    }
}
