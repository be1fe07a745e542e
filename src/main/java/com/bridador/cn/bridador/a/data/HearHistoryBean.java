/*
 * Plain data holder for one row of the HEAR_HISTORY_BEAN table, with sixteen fields that match
 * that table's columns one for one. HearHistoryBeanDao builds new instances through the full
 * constructor when it reads rows, refreshes existing instances through the setters, and reads
 * every field back through the getters when it binds values for a write. No method here validates
 * or derives anything; each accessor only reads or writes its field.
 */
package com.bridador.cn.bridador.a.data;

public class HearHistoryBean {
    /**
     * Primary key held as a primitive, so it is never null and a new bean starts at 0; the DAO
     * overwrites it with the SQLite row id after an insert.
     */
    private long id;
    private int is_finished;
    private int program_count;
    private int star;
    private int popularity;
    /**
     * The String fields may be null; the DAO then leaves that column unbound, so it stores SQL
     * NULL and reads back as null.
     */
    private String description;
    private String title;
    private String update_time;
    private String large_thumb;
    private String medium_thumb;
    private String small_thumb;
    /**
     * Stored in an INTEGER NOT NULL column, like all the numeric fields, so it reads back as 0
     * when never set.
     */
    private long hear_time;
    private String pid;
    private int memberFree;
    private int src;
    private long albumId;
/**
 * Parameters follow the table's column order 0 to 15, which readEntity relies on when it passes
 * cursor values by position; swapping two parameters of the same type would compile and silently
 * store values in the wrong fields.
 */
public HearHistoryBean(long id, int is_finished, int program_count, int star,
        int popularity, String description, String title, String update_time,
        String large_thumb, String medium_thumb, String small_thumb,
        long hear_time, String pid, int memberFree, int src, long albumId) {
    this.id = id;
    this.is_finished = is_finished;
    this.program_count = program_count;
    this.star = star;
    this.popularity = popularity;
    this.description = description;
    this.title = title;
    this.update_time = update_time;
    this.large_thumb = large_thumb;
    this.medium_thumb = medium_thumb;
    this.small_thumb = small_thumb;
    this.hear_time = hear_time;
    this.pid = pid;
    this.memberFree = memberFree;
    this.src = src;
    this.albumId = albumId;
}
/**
 * Leaves every number at 0 and every String null, so the DAO can fill the bean through setters
 * afterwards.
 */
public HearHistoryBean() {
}
public long getAlbumId() {
    return this.albumId;
}
public String getDescription() {
    return this.description;
}
public long getHear_time() {
    return this.hear_time;
}
public long getId() {
    return this.id;
}
public int getIs_finished() {
    return this.is_finished;
}
public String getLarge_thumb() {
    return this.large_thumb;
}
public String getMedium_thumb() {
    return this.medium_thumb;
}
public int getMemberFree() {
    return this.memberFree;
}
public String getPid() {
    return this.pid;
}
public int getPopularity() {
    return this.popularity;
}
public int getProgram_count() {
    return this.program_count;
}
public String getSmall_thumb() {
    return this.small_thumb;
}
public int getSrc() {
    return this.src;
}
public int getStar() {
    return this.star;
}
public String getTitle() {
    return this.title;
}
public String getUpdate_time() {
    return this.update_time;
}
public void setAlbumId(long albumId) {
    this.albumId = albumId;
}
public void setDescription(String description) {
    this.description = description;
}
public void setHear_time(long hear_time) {
    this.hear_time = hear_time;
}
public void setId(long id) {
    this.id = id;
}
public void setIs_finished(int is_finished) {
    this.is_finished = is_finished;
}
public void setLarge_thumb(String large_thumb) {
    this.large_thumb = large_thumb;
}
public void setMedium_thumb(String medium_thumb) {
    this.medium_thumb = medium_thumb;
}
public void setMemberFree(int memberFree) {
    this.memberFree = memberFree;
}
public void setPid(String pid) {
    this.pid = pid;
}
public void setPopularity(int popularity) {
    this.popularity = popularity;
}
public void setProgram_count(int program_count) {
    this.program_count = program_count;
}
public void setSmall_thumb(String small_thumb) {
    this.small_thumb = small_thumb;
}
public void setSrc(int src) {
    this.src = src;
}
public void setStar(int star) {
    this.star = star;
}
public void setTitle(String title) {
    this.title = title;
}
public void setUpdate_time(String update_time) {
    this.update_time = update_time;
}
}
