/*
 * Holds one video's data as a Serializable bean whose identity is its vid alone. equals and
 * hashCode both use vid, so beans with the same vid match in sets and lists whatever their other
 * fields. Two image helpers derive sized image URLs by keeping the text of image before the first
 * '@' and adding a fixed suffix. getVideoType classifies the video from src and, when src is 2,
 * from whether qipuid or ykidstr holds non-blank text.
 */
package com.bridador.cn.bridador.a.data;

import android.text.TextUtils;

import java.io.Serializable;

public class VideoBean implements Serializable{
    private int tid;
    private int channelid;
    private int ykid;
    private String ykidstr;
    private String title;
    private long viewcount;
    private String source;
    private int subcateid;
    private int commentCount;
    private int memberFree;
    private String qipuid;
    private String desc;
    private int free;
    private String url;
    private int unlockStatus;

    @Override
    public boolean equals(Object obj) {
        // Two VideoBeans with equal vid are equal even if, say, their titles differ; the
        // instanceof test is already false for null.
        if(obj != null && obj instanceof VideoBean){
            return getVid() == ((VideoBean) obj).getVid();
        }
        // Anything that is not a VideoBean falls back to Object's identity comparison, which
        // returns false for null.
        return super.equals(obj);
    }

    /** Follows equals, so beans with the same vid share a hash. */
    @Override
    public int hashCode() {
        return getVid();
    }

    public String get16X9Image(){
        // A null or empty image is returned unchanged.
        String result = image;
        if(TextUtils.isEmpty(image)){
            return result;
        }
        // An image with no '@' is also returned unchanged.
        if(image.contains("@")){
            String[] arr = image.split("@");
            // The length check matters when image is only '@' characters: split drops trailing
            // empty strings, so "@" yields an empty array and image is returned as is.
            if(arr != null && arr.length >= 1){
                // Only the text before the first '@' is kept, so "a.jpg@x@y" becomes "a.jpg"
                // followed by this suffix.
                result = arr[0] + "@w_400,Q_90,cond_ge,f_webp";
            }
        }
        return result;
    }

    public String get4X3Image(){
        // Same steps as get16X9Image, differing only in the suffix appended.
        String result = image;
        if(TextUtils.isEmpty(image)){
            return result;
        }
        if(image.contains("@")){
            String[] arr = image.split("@");
            if(arr != null && arr.length >= 1){
                result = arr[0] + "@c_1,x_120,y_0,w_720,h_540%7Cs_0,w_300,f_png";
            }
        }
        return result;
    }


    private int checkStatus;
    private String image;
    private String pdate;
    /**
     * vid drives equals and hashCode, so changing it on a bean held in a HashSet or as a HashMap
     * key leaves it filed under its old hash.
     */
    private int vid;

    private int src;

    public int getTid() {
        return tid;
    }

    public void setTid(int tid) {
        this.tid = tid;
    }

    public int getChannelid() {
        return channelid;
    }

    public void setChannelid(int channelid) {
        this.channelid = channelid;
    }

    public int getYkid() {
        return ykid;
    }

    public void setYkid(int ykid) {
        this.ykid = ykid;
    }

    public String getYkidstr() {
        return ykidstr;
    }

    public void setYkidstr(String ykidstr) {
        this.ykidstr = ykidstr;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getViewcount() {
        return viewcount;
    }

    public void setViewcount(long viewcount) {
        this.viewcount = viewcount;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public int getSubcateid() {
        return subcateid;
    }

    public void setSubcateid(int subcateid) {
        this.subcateid = subcateid;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public int getMemberFree() {
        return memberFree;
    }

    public void setMemberFree(int memberFree) {
        this.memberFree = memberFree;
    }

    public String getQipuid() {
        return qipuid;
    }

    public void setQipuid(String qipuid) {
        this.qipuid = qipuid;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getFree() {
        return free;
    }

    public void setFree(int free) {
        this.free = free;
    }

    public int getCheckStatus() {
        return checkStatus;
    }

    public void setCheckStatus(int status) {
        this.checkStatus = status;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getUnlockStatus() {
        return unlockStatus;
    }

    public void setUnlockStatus(int unlockStatus) {
        this.unlockStatus = unlockStatus;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getPdate() {
        return pdate;
    }

    public void setPdate(String pdate) {
        this.pdate = pdate;
    }

    public int getVid() {
        return vid;
    }

    public void setVid(int vid) {
        this.vid = vid;
    }

    public int getSrc() {
        return src;
    }

    public void setSrc(int src) {
        this.src = src;
    }
    private long updateTime;

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * When src is 1 the result is MP4. When src is 2 the result is IQIYI if qipuid is non-blank,
     * otherwise YK if ykidstr is non-blank, otherwise UNKNOWN. Any other src gives UNKNOWN.
     */
    public int getVideoType(){
        // Starts as UNKNOWN, which is returned for any src other than 1 or 2, and for src 2 when
        // neither id is usable.
        int result = VideoType.UNKNOWN;
        switch (src){
            case 1:
                result = VideoType.MP4;
                break;
            case 2:
                // qipuid is tested before ykidstr, so when both are present the result is IQIYI.
                if(!TextUtils.isEmpty(qipuid)){
                    // The trim check makes a whitespace-only qipuid count as blank, so "  " falls
                    // through to the ykidstr test.
                    if(!TextUtils.isEmpty(qipuid.trim())){
                        return VideoType.IQIYI;
                    }
                }
                if(!TextUtils.isEmpty(ykidstr)){
                    if(!TextUtils.isEmpty(ykidstr.trim())){
                        return VideoType.YK;
                    }
                }

                break;
        }
        return result;
    }
}
