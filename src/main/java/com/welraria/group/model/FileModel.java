/*
 * Describes one attached file and maps a type string to a drawable resource for its icon. A file
 * read from elsewhere is built with the empty constructor and filled through setters. A file
 * picked locally is built with the four-argument constructor, which leaves fileId and fileUrl
 * null. getRes reads only its argument, not this object's fileType, so a caller passes the type in
 * explicitly.
 */
package com.welraria.group.model;

import com.welraria.group.R;

import java.io.Serializable;

/**
 * An attached file of a notice or task. filePath is the local file of a file still to upload.
 */
public class FileModel implements Serializable {
    private String fileId;
    private String fileName;
    private String fileType;
    private String fileSize;
    private String fileUrl;
    private String filePath;

    public FileModel() {
    }

    /**
     * The argument order is name, size, type, path, which differs from the field order. fileSize
     * is a String, so the size is stored as whatever text the caller formats.
     */
    public FileModel(String fileName, String fileSize, String fileType, String filePath) {
        this.fileName = fileName;
        this.fileSize = fileSize;
        this.fileType = fileType;
        this.filePath = filePath;
    }

    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public String getFileSize() {
        return fileSize;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    /**
     * 返回文件类型对应的图标
     */
    public int getRes(String fileType) {
        // A null type gets the unknown icon here, because calling toLowerCase on null would throw.
        if (fileType == null) {
            return R.mipmap.unknown_icon;
        }
        // Lower-casing first makes the match case-insensitive, so "JPG" and "Jpeg" both reach the
        // jpg icon. The value must be the bare extension: "image/jpeg" or ".jpg" fall through to
        // the default.
        switch (fileType.toLowerCase()) {
            case "jpg":
            case "jpeg":
                return R.mipmap.jpg_icon;
            case "png":
                return R.mipmap.png_icon;
            case "mp4":
                return R.mipmap.mp4_icon;
            case "mp3":
                return R.mipmap.mp3_icon;
            case "doc":
            case "docx":
                return R.mipmap.doc_icon;
            case "pdf":
                return R.mipmap.pdf_icon;
            case "zip":
                return R.mipmap.zip_icon;
            case "ppt":
            case "pptx":
                return R.mipmap.ppt_icon;
            case "xls":
            case "xlsx":
                return R.mipmap.xls_icon;
            // Any type not listed above gets the unknown icon, so this method never returns
            // without a resource.
            default:
                return R.mipmap.unknown_icon;
        }
    }
}
