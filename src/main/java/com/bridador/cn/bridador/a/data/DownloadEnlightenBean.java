/*
 * Plain mutable holder of a category id, an int check status and a long total size. With only the
 * default constructor, the fields start as null, 0 and 0 until set.
 */
package com.bridador.cn.bridador.a.data;

public class DownloadEnlightenBean {

    private String cateId;
    private int checkStatus;
    private long totalSize;

    public String getCateId() {
        return cateId;
    }

    public int getCheckStatus() {
        return checkStatus;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public void setCateId(String cateId) {
        this.cateId = cateId;
    }

    public void setCheckStatus(int checkStatus) {
        this.checkStatus = checkStatus;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }
}
