/*
 * Holds the parsed form of a JSON reply: an error code, an error message of any JSON type, and a
 * result that carries two parallel sections, xlyPbs and ydPbs. Gson fills each field from the key
 * in its @SerializedName, so the JSON keys, not the Java field names, fix the mapping. Every
 * nested class is static and Serializable, so a fully built instance can be written with Java
 * object serialization as one graph. The two sections share one layout but use separate classes,
 * so a page object from one cannot be assigned to the other.
 */
package com.bridador.cn.bridador.a.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Java serialization of this object only succeeds if every object reachable from its fields is
 * serializable too; a new field of a non-serializable type would make writing the whole bean throw
 * NotSerializableException.
 */
public class AccompanyBean implements Serializable {

    /**
     * Boxed Integer, so a reply without "errorCode" leaves it null; unboxing it straight into an
     * int would throw NullPointerException.
     */
    @SerializedName("errorCode")
    private Integer errorCode;
    /**
     * Declared as Object, so Gson picks the Java type from the JSON value: a string becomes
     * String, a number becomes Double, an object becomes a map, and JSON null or a missing key
     * leaves null; callers must check the type before casting.
     */
    @SerializedName("errorMessage")
    private Object errorMessage;
    /**
     * Null when the reply has no "result" key or it is JSON null, so code reaching down to a
     * pbsPage needs a null check at each level.
     */
    @SerializedName("result")
    private ResultDTO result;

    /**
     * Getters and setters only read and write their field; Gson fills fields directly by
     * reflection, so logic added to a setter would not run during parsing.
     */
    public Integer getErrorCode() {
        return errorCode;
    }

    public Object getErrorMessage() {
        return errorMessage;
    }

    public ResultDTO getResult() {
        return result;
    }

    public void setErrorCode(Integer errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMessage(Object errorMessage) {
        this.errorMessage = errorMessage;
    }

    public void setResult(ResultDTO result) {
        this.result = result;
    }

    /**
     * Static, so Gson and Java serialization can create it without an enclosing AccompanyBean
     * instance.
     */
    public static class ResultDTO implements Serializable {

        /**
         * The two sections are read independently; either may be null while the other is present.
         */
        @SerializedName("xlyPbs")
        private XlyPbsDTO xlyPbs;
        @SerializedName("ydPbs")
        private YdPbsDTO ydPbs;

        public XlyPbsDTO getXlyPbs() {
            return xlyPbs;
        }

        public YdPbsDTO getYdPbs() {
            return ydPbs;
        }

        public void setXlyPbs(XlyPbsDTO xlyPbs) {
            this.xlyPbs = xlyPbs;
        }

        public void setYdPbs(YdPbsDTO ydPbs) {
            this.ydPbs = ydPbs;
        }

        /**
         * Same shape as YdPbsDTO but kept as its own type, so a change to this JSON section is
         * made here only and does not reach the other one.
         */
        public static class XlyPbsDTO implements Serializable {

            /**
             * Boxed like errorCode, so null means the key was absent rather than zero.
             */
            @SerializedName("addPbs")
            private Integer addPbs;
            @SerializedName("pbsPage")
            private PbsPageDTO pbsPage;

            public Integer getAddPbs() {
                return addPbs;
            }

            public PbsPageDTO getPbsPage() {
                return pbsPage;
            }

            public void setAddPbs(Integer addPbs) {
                this.addPbs = addPbs;
            }

            public void setPbsPage(PbsPageDTO pbsPage) {
                this.pbsPage = pbsPage;
            }

            /**
             * All text fields are kept exactly as received, including the timestamps in createTime
             * and updateTime; nothing here parses or checks them.
             */
            public static class PbsPageDTO implements Serializable {

                @SerializedName("createTime")
                private String createTime;
                @SerializedName("desc1")
                private String desc1;
                @SerializedName("desc2")
                private String desc2;
                /**
                 * A JSON number read into Integer: a whole value such as 7 or 7.0 fits, while 7.5
                 * or a value above Integer.MAX_VALUE makes Gson reject the whole reply with an
                 * exception.
                 */
                @SerializedName("id")
                private Integer id;
                @SerializedName("pbsAvatar")
                private String pbsAvatar;
                @SerializedName("pbsDesc")
                private String pbsDesc;
                @SerializedName("pbsId")
                private String pbsId;
                @SerializedName("pbsPageId")
                private String pbsPageId;
                @SerializedName("pbsTitle")
                private String pbsTitle;
                /**
                 * qrCode, qrUrl and qrWxUrl are three separate keys; one being filled does not
                 * fill the others.
                 */
                @SerializedName("qrCode")
                private String qrCode;
                @SerializedName("qrUrl")
                private String qrUrl;
                @SerializedName("qrWxUrl")
                private String qrWxUrl;
                @SerializedName("title")
                private String title;
                @SerializedName("updateTime")
                private String updateTime;

                public String getCreateTime() {
                    return createTime;
                }

                public String getDesc1() {
                    return desc1;
                }

                public String getDesc2() {
                    return desc2;
                }

                public Integer getId() {
                    return id;
                }

                public String getPbsAvatar() {
                    return pbsAvatar;
                }

                public String getPbsDesc() {
                    return pbsDesc;
                }

                public String getPbsId() {
                    return pbsId;
                }

                public String getPbsPageId() {
                    return pbsPageId;
                }

                public String getPbsTitle() {
                    return pbsTitle;
                }

                public String getQrCode() {
                    return qrCode;
                }

                public String getQrUrl() {
                    return qrUrl;
                }

                public String getQrWxUrl() {
                    return qrWxUrl;
                }

                public String getTitle() {
                    return title;
                }

                public String getUpdateTime() {
                    return updateTime;
                }

                public void setCreateTime(String createTime) {
                    this.createTime = createTime;
                }

                public void setDesc1(String desc1) {
                    this.desc1 = desc1;
                }

                public void setDesc2(String desc2) {
                    this.desc2 = desc2;
                }

                public void setId(Integer id) {
                    this.id = id;
                }

                public void setPbsAvatar(String pbsAvatar) {
                    this.pbsAvatar = pbsAvatar;
                }

                public void setPbsDesc(String pbsDesc) {
                    this.pbsDesc = pbsDesc;
                }

                public void setPbsId(String pbsId) {
                    this.pbsId = pbsId;
                }

                public void setPbsPageId(String pbsPageId) {
                    this.pbsPageId = pbsPageId;
                }

                public void setPbsTitle(String pbsTitle) {
                    this.pbsTitle = pbsTitle;
                }

                public void setQrCode(String qrCode) {
                    this.qrCode = qrCode;
                }

                public void setQrUrl(String qrUrl) {
                    this.qrUrl = qrUrl;
                }

                public void setQrWxUrl(String qrWxUrl) {
                    this.qrWxUrl = qrWxUrl;
                }

                public void setTitle(String title) {
                    this.title = title;
                }

                public void setUpdateTime(String updateTime) {
                    this.updateTime = updateTime;
                }
            }
        }

        /**
         * Mirrors XlyPbsDTO with its own PbsPageDTO; the two page classes share a simple name, so
         * outside code must qualify which one it means, as XlyPbsDTO.PbsPageDTO or
         * YdPbsDTO.PbsPageDTO.
         */
        public static class YdPbsDTO implements Serializable {

            @SerializedName("addPbs")
            private Integer addPbs;
            @SerializedName("pbsPage")
            private PbsPageDTO pbsPage;

            public Integer getAddPbs() {
                return addPbs;
            }

            public PbsPageDTO getPbsPage() {
                return pbsPage;
            }

            public void setAddPbs(Integer addPbs) {
                this.addPbs = addPbs;
            }

            public void setPbsPage(PbsPageDTO pbsPage) {
                this.pbsPage = pbsPage;
            }

            /**
             * Field-for-field copy of the page type under XlyPbsDTO, mapped from the same JSON
             * keys; a key added to one class is not picked up by the other.
             */
            public static class PbsPageDTO implements Serializable {

                @SerializedName("createTime")
                private String createTime;
                @SerializedName("desc1")
                private String desc1;
                @SerializedName("desc2")
                private String desc2;
                /**
                 * Same Integer rules as the id of the other page type: whole numbers fit,
                 * fractions or out-of-range values fail the parse.
                 */
                @SerializedName("id")
                private Integer id;
                @SerializedName("pbsAvatar")
                private String pbsAvatar;
                @SerializedName("pbsDesc")
                private String pbsDesc;
                @SerializedName("pbsId")
                private String pbsId;
                @SerializedName("pbsPageId")
                private String pbsPageId;
                @SerializedName("pbsTitle")
                private String pbsTitle;
                @SerializedName("qrCode")
                private String qrCode;
                @SerializedName("qrUrl")
                private String qrUrl;
                @SerializedName("qrWxUrl")
                private String qrWxUrl;
                @SerializedName("title")
                private String title;
                @SerializedName("updateTime")
                private String updateTime;

                public String getCreateTime() {
                    return createTime;
                }

                public String getDesc1() {
                    return desc1;
                }

                public String getDesc2() {
                    return desc2;
                }

                public Integer getId() {
                    return id;
                }

                public String getPbsAvatar() {
                    return pbsAvatar;
                }

                public String getPbsDesc() {
                    return pbsDesc;
                }

                public String getPbsId() {
                    return pbsId;
                }

                public String getPbsPageId() {
                    return pbsPageId;
                }

                public String getPbsTitle() {
                    return pbsTitle;
                }

                public String getQrCode() {
                    return qrCode;
                }

                public String getQrUrl() {
                    return qrUrl;
                }

                public String getQrWxUrl() {
                    return qrWxUrl;
                }

                public String getTitle() {
                    return title;
                }

                public String getUpdateTime() {
                    return updateTime;
                }

                public void setCreateTime(String createTime) {
                    this.createTime = createTime;
                }

                public void setDesc1(String desc1) {
                    this.desc1 = desc1;
                }

                public void setDesc2(String desc2) {
                    this.desc2 = desc2;
                }

                public void setId(Integer id) {
                    this.id = id;
                }

                public void setPbsAvatar(String pbsAvatar) {
                    this.pbsAvatar = pbsAvatar;
                }

                public void setPbsDesc(String pbsDesc) {
                    this.pbsDesc = pbsDesc;
                }

                public void setPbsId(String pbsId) {
                    this.pbsId = pbsId;
                }

                public void setPbsPageId(String pbsPageId) {
                    this.pbsPageId = pbsPageId;
                }

                public void setPbsTitle(String pbsTitle) {
                    this.pbsTitle = pbsTitle;
                }

                public void setQrCode(String qrCode) {
                    this.qrCode = qrCode;
                }

                public void setQrUrl(String qrUrl) {
                    this.qrUrl = qrUrl;
                }

                public void setQrWxUrl(String qrWxUrl) {
                    this.qrWxUrl = qrWxUrl;
                }

                public void setTitle(String title) {
                    this.title = title;
                }

                public void setUpdateTime(String updateTime) {
                    this.updateTime = updateTime;
                }
            }
        }
    }

}
