/*
 * Serializable holder for one page entry. It holds an id, a last write time, a page number, and
 * record, resource, user and tag names, plus lists of AdmireModel, CommentModel1, OptimizeModel
 * and ShareModel entries. The getters hand back the stored lists themselves, so callers that
 * change them change this object.
 */
package com.welraria.group.model;

import com.welraria.group.business.OptimizeModel;

import java.io.Serializable;
import java.util.List;

public class InsidePageModel implements Serializable {
    private String id;
    /**
     * lastWriteTime and pageNum are primitives and read 0 when never set, while the string and
     * list fields read null.
     */
    private long lastWriteTime;
    private int pageNum;
    private String recordName;
    private String resourceId;
    private String recordUserName;
    private String tagName;
    /**
     * Java serialization of these lists requires each element type to be Serializable; a
     * non-serializable element throws NotSerializableException when the object is written.
     */
    private List<AdmireModel> admireList;
    private List<CommentModel1> commentList;
    /**
     * OptimizeModel is imported from the business package, while the other element types resolve
     * in this package.
     */
    private List<OptimizeModel> optimizeList;
    private List<ShareModel> shareList;

    public String getRecordUserName() {
        return recordUserName;
    }

    public void setRecordUserName(String recordUserName) {
        this.recordUserName = recordUserName;
    }

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public long getLastWriteTime() {
        return lastWriteTime;
    }

    public void setLastWriteTime(long lastWriteTime) {
        this.lastWriteTime = lastWriteTime;
    }

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public String getRecordName() {
        return recordName;
    }

    public void setRecordName(String recordName) {
        this.recordName = recordName;
    }

    public String getResourceId() {
        return resourceId;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public List<AdmireModel> getAdmireList() {
        return admireList;
    }

    public void setAdmireList(List<AdmireModel> admireList) {
        this.admireList = admireList;
    }

    public List<CommentModel1> getCommentList() {
        return commentList;
    }

    public void setCommentList(List<CommentModel1> commentList) {
        this.commentList = commentList;
    }

    public List<OptimizeModel> getOptimizeList() {
        return optimizeList;
    }

    public void setOptimizeList(List<OptimizeModel> optimizeList) {
        this.optimizeList = optimizeList;
    }

    public List<ShareModel> getShareList() {
        return shareList;
    }

    public void setShareList(List<ShareModel> shareList) {
        this.shareList = shareList;
    }
}
