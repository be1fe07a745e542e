/*
 * Models a nested response as plain beans whose setters store values unchanged. The envelope holds
 * an error code, an error message and a ResultBean. The ResultBean holds a view config string and
 * two lists of VipItemsBean. Each VipItemsBean holds one DataBean, whose items list holds
 * ItemsBean entries, each of which may hold an InteractLessonBean. Nothing is validated, so unset
 * fields stay null or 0. ItemsBean alone adds derived getters, get4X3Image and get16X9Image, which
 * rewrite its image URL; the second first checks for an image bundled in the app assets under the
 * item's vid.
 */
package com.bridador.cn.bridador.a.data;

import app.core.AppContext;
import app.util.io.AssetUtils;

import android.net.Uri;
import android.text.TextUtils;

import java.util.List;

/**
 * Outer envelope. errorCode and errorMessage sit beside result rather than inside it, so a caller
 * can check them before descending. result stays null until setResult is called or a mapper fills
 * the field.
 */
public class MemberHomeBean {

    private ResultBean result;
    /**
     * Primitive int, so a code that was never set reads 0 and cannot be told apart from a code
     * explicitly set to 0.
     */
    private int errorCode;
    /**
     * Stored as given with no default, so it stays null when no message was set.
     */
    private String errorMessage;

    /**
     * Returns the stored reference itself, so edits made to the returned ResultBean change this
     * bean's data too.
     */
    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    /**
     * Payload of the envelope. Both lists hold VipItemsBean, so code written for elements of one
     * list works on the other. The snake_case names appear in the fields and the accessors alike,
     * so renaming them changes the property names that any name-based mapper would match.
     */
    public static class ResultBean {

        /**
         * Kept as a raw string; nothing in this class parses it, so any structure it carries has
         * to be read by the caller.
         */
        private String viewConfig;
        /**
         * The getters return the same list object that was set, with no copy, so changes made
         * through a getter show up in this bean. A list that was never set stays null rather than
         * empty.
         */
        private List<VipItemsBean> icon_items;
        private List<VipItemsBean> more_items;

        public String getViewConfig() {
            return viewConfig;
        }

        public void setViewConfig(String viewConfig) {
            this.viewConfig = viewConfig;
        }

        public List<VipItemsBean> getIcon_items() {
            return icon_items;
        }

        public void setIcon_items(List<VipItemsBean> icon_items) {
            this.icon_items = icon_items;
        }

        public List<VipItemsBean> getMore_items() {
            return more_items;
        }

        public void setMore_items(List<VipItemsBean> more_items) {
            this.more_items = more_items;
        }

    }


    /**
     * One entry of icon_items or more_items, and also the element type that NormalFeatureBean
     * reuses for its list. It pairs string action and view fields with a single nested DataBean.
     */
    public static class VipItemsBean {

        /**
         * actionType and actionValue are independent strings, and nothing here checks that a value
         * fits its type, so they have to be read together by whatever acts on them.
         */
        private String actionType;
        private String actionValue;
        /**
         * contentId and id are separate ints that default to 0, so a 0 may only mean the value was
         * never set.
         */
        private int contentId;
        /**
         * contentType and dataType are separate strings, and no link between them is enforced.
         */
        private String contentType;
        /**
         * A single nested object, not a list like the levels above and below it. It is null until
         * set, so the result of getData() needs a null check before use.
         */
        private DataBean data;
        private int id;
        private String title;
        /**
         * viewParams and viewType are kept as raw strings and are not parsed here.
         */
        private String viewParams;
        private String viewType;
        private String dataType;

        public String getActionType() {
            return actionType;
        }

        public void setActionType(String actionType) {
            this.actionType = actionType;
        }

        public String getActionValue() {
            return actionValue;
        }

        public void setActionValue(String actionValue) {
            this.actionValue = actionValue;
        }

        public int getContentId() {
            return contentId;
        }

        public void setContentId(int contentId) {
            this.contentId = contentId;
        }

        public String getContentType() {
            return contentType;
        }

        public void setContentType(String contentType) {
            this.contentType = contentType;
        }

        public DataBean getData() {
            return data;
        }

        public void setData(DataBean data) {
            this.data = data;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getViewParams() {
            return viewParams;
        }

        public void setViewParams(String viewParams) {
            this.viewParams = viewParams;
        }

        public String getViewType() {
            return viewType;
        }

        public void setViewType(String viewType) {
            this.viewType = viewType;
        }

        public String getDataType() {
            return dataType;
        }

        public void setDataType(String dataType) {
            this.dataType = dataType;
        }

        /**
         * Content attached to one VipItemsBean. Several keys share names with ItemsBean but not
         * Java types: free is Object here and int there, while catetype, game and hot are int here
         * and String there. Values therefore can't be copied between the two classes without
         * conversion.
         */
        public static class DataBean {

            private String bannercover;
            private String brandcover;
            /**
             * cacheexpire, countrycode, free, tags and tags2 are typed Object, so their runtime
             * type depends on whatever filled them. Check it with instanceof before casting.
             */
            private Object cacheexpire;
            private int catetype;
            private int channelid;
            /**
             * count, itemCount and totalCount are three independent ints. None is derived from
             * another or from items.size(), so they can disagree.
             */
            private int count;
            private Object countrycode;
            private String desc;
            private String detail;
            private Object free;
            private int game;
            private int hasPaperbook;
            private int hot;
            private String icon;
            private String icon2;
            private int id;
            private String image;
            private String image16x9;
            private String image21;
            private int itemCount;
            private String largecover;
            private String lastpdate;
            private int memberFree;
            private String name;
            private String pid;
            private String progressNs;
            private String publish;
            private String readGuide;
            private int src;
            private int subcateid;
            /**
             * Stored as subcatename2 but exposed through getSubcatename and setSubcatename. A
             * mapper that matches field names and one that matches accessor names would look for
             * different keys, so check how the bean is filled before renaming either side.
             */
            private String subcatename2;
            private Object tags;
            private Object tags2;
            private String title;
            private int titleIconType;
            private int totalCount;
            private int unlockStatus;
            private String url;
            /**
             * userProgressSum is an int while progressNs is a String, and nothing here keeps the
             * two in step.
             */
            private int userProgressSum;
            private int vid;

            /**
             * Nested ItemsBean list. It is returned as the same object that was set, and it is
             * null when never set.
             */
            private List<ItemsBean> items;

            public String getBannercover() {
                return bannercover;
            }

            public void setBannercover(String bannercover) {
                this.bannercover = bannercover;
            }

            public String getBrandcover() {
                return brandcover;
            }

            public void setBrandcover(String brandcover) {
                this.brandcover = brandcover;
            }

            public Object getCacheexpire() {
                return cacheexpire;
            }

            public void setCacheexpire(Object cacheexpire) {
                this.cacheexpire = cacheexpire;
            }

            public int getCatetype() {
                return catetype;
            }

            public void setCatetype(int catetype) {
                this.catetype = catetype;
            }

            public int getChannelid() {
                return channelid;
            }

            public void setChannelid(int channelid) {
                this.channelid = channelid;
            }

            public int getCount() {
                return count;
            }

            public void setCount(int count) {
                this.count = count;
            }

            public Object getCountrycode() {
                return countrycode;
            }

            public void setCountrycode(Object countrycode) {
                this.countrycode = countrycode;
            }

            public String getDesc() {
                return desc;
            }

            public void setDesc(String desc) {
                this.desc = desc;
            }

            public String getDetail() {
                return detail;
            }

            public void setDetail(String detail) {
                this.detail = detail;
            }

            public Object getFree() {
                return free;
            }

            public void setFree(Object free) {
                this.free = free;
            }

            public int getGame() {
                return game;
            }

            public void setGame(int game) {
                this.game = game;
            }

            public int getHasPaperbook() {
                return hasPaperbook;
            }

            public void setHasPaperbook(int hasPaperbook) {
                this.hasPaperbook = hasPaperbook;
            }

            public int getHot() {
                return hot;
            }

            public void setHot(int hot) {
                this.hot = hot;
            }

            public String getIcon() {
                return icon;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }

            public String getIcon2() {
                return icon2;
            }

            public void setIcon2(String icon2) {
                this.icon2 = icon2;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getImage() {
                return image;
            }

            public void setImage(String image) {
                this.image = image;
            }

            public String getImage16x9() {
                return image16x9;
            }

            public void setImage16x9(String image16x9) {
                this.image16x9 = image16x9;
            }

            public String getImage21() {
                return image21;
            }

            public void setImage21(String image21) {
                this.image21 = image21;
            }

            public int getItemCount() {
                return itemCount;
            }

            public void setItemCount(int itemCount) {
                this.itemCount = itemCount;
            }

            public String getLargecover() {
                return largecover;
            }

            public void setLargecover(String largecover) {
                this.largecover = largecover;
            }

            public String getLastpdate() {
                return lastpdate;
            }

            public void setLastpdate(String lastpdate) {
                this.lastpdate = lastpdate;
            }

            public int getMemberFree() {
                return memberFree;
            }

            public void setMemberFree(int memberFree) {
                this.memberFree = memberFree;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getPid() {
                return pid;
            }

            public void setPid(String pid) {
                this.pid = pid;
            }

            public String getProgressNs() {
                return progressNs;
            }

            public void setProgressNs(String progressNs) {
                this.progressNs = progressNs;
            }

            public String getPublish() {
                return publish;
            }

            public void setPublish(String publish) {
                this.publish = publish;
            }

            public String getReadGuide() {
                return readGuide;
            }

            public void setReadGuide(String readGuide) {
                this.readGuide = readGuide;
            }

            public int getSrc() {
                return src;
            }

            public void setSrc(int src) {
                this.src = src;
            }

            public int getSubcateid() {
                return subcateid;
            }

            public void setSubcateid(int subcateid) {
                this.subcateid = subcateid;
            }

            public String getSubcatename() {
                return subcatename2;
            }

            public void setSubcatename(String subcatename2) {
                this.subcatename2 = subcatename2;
            }

            public Object getTags() {
                return tags;
            }

            public void setTags(Object tags) {
                this.tags = tags;
            }

            public Object getTags2() {
                return tags2;
            }

            public void setTags2(Object tags2) {
                this.tags2 = tags2;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public int getTitleIconType() {
                return titleIconType;
            }

            public void setTitleIconType(int titleIconType) {
                this.titleIconType = titleIconType;
            }

            public int getTotalCount() {
                return totalCount;
            }

            public void setTotalCount(int totalCount) {
                this.totalCount = totalCount;
            }

            public int getUnlockStatus() {
                return unlockStatus;
            }

            public void setUnlockStatus(int unlockStatus) {
                this.unlockStatus = unlockStatus;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public int getUserProgressSum() {
                return userProgressSum;
            }

            public void setUserProgressSum(int userProgressSum) {
                this.userProgressSum = userProgressSum;
            }

            public int getVid() {
                return vid;
            }

            public void setVid(int vid) {
                this.vid = vid;
            }

            public List<ItemsBean> getItems() {
                return items;
            }

            public void setItems(List<ItemsBean> items) {
                this.items = items;
            }


            /**
             * Element of DataBean.items. Beyond its plain fields it holds its own items list, an
             * optional InteractLessonBean, and two getters that derive display image URLs from the
             * image field.
             */
            public static class ItemsBean {

                private String bannercover;
                private String brand;
                private String brandcover;
                private String cateId;
                private String catetype;
                private int channelid;
                /**
                 * commentCount, qipuid, tid, ykid and ykidstr are typed Object, so callers must
                 * check the runtime type before using them as numbers or strings.
                 */
                private Object commentCount;
                private int count;
                private String desc;
                private String description;
                private String detail;
                /**
                 * detailImages and knowImages are single String fields, and nothing in this class
                 * splits them.
                 */
                private String detailImages;
                /**
                 * free is an int here, while DataBean.free is an Object, so the two can't be
                 * assigned to each other directly.
                 */
                private int free;
                private String game;
                private String hasJiaoju;
                private String hot;
                private String icon;
                private int id;
                private String image;
                private String image16x9;
                private String image2;
                private String image23x8;
                /**
                 * Nothing creates a default instance, so this stays null for items that were
                 * filled without it.
                 */
                private InteractLessonBean interactLesson;
                private String knowImages;
                private String largecover;
                private String mediaType;
                private int memberFree;
                /**
                 * memberPrice and price are separate ints; nothing in this class compares them or
                 * derives one from the other.
                 */
                private int memberPrice;
                private String parentZl;
                private String pdate;
                private String pid;
                private int popularity;
                private int price;
                private String progressNs;
                private String publish;
                private Object qipuid;
                private int resourceType;
                private String saleTitle;
                private int src;
                private int studyCount;
                private int subcateid;
                /**
                 * This field has the same split between field name and accessor name as in
                 * DataBean: subcatename2 is read and written through getSubcatename and
                 * setSubcatename.
                 */
                private String subcatename2;
                private Object tags;
                private Object tags2;
                private Object tid;
                private String title;
                private String title2;
                private int totalCount;
                private int unlockStatus;
                private String url;
                private int userProgressSum;
                /**
                 * vid keys the bundled asset lookup in get16X9Image. Its default of 0 still
                 * produces a lookup, for images/0.webp.
                 */
                private int vid;
                private String video;
                /**
                 * viewcount is the only long counter; popularity, studyCount and the other
                 * counters are int and are limited to the int range.
                 */
                private long viewcount;
                private Object ykid;
                private Object ykidstr;
                /**
                 * Holds VideoBean entries, a different element type from DataBean.items, which
                 * holds ItemsBean.
                 */
                private List<VideoBean> items;

                public String getBannercover() {
                    return bannercover;
                }

                public void setBannercover(String bannercover) {
                    this.bannercover = bannercover;
                }

                public String getBrand() {
                    return brand;
                }

                public void setBrand(String brand) {
                    this.brand = brand;
                }

                public String getBrandcover() {
                    return brandcover;
                }

                public void setBrandcover(String brandcover) {
                    this.brandcover = brandcover;
                }

                public String getCateId() {
                    return cateId;
                }

                public void setCateId(String cateId) {
                    this.cateId = cateId;
                }

                public String getCatetype() {
                    return catetype;
                }

                public void setCatetype(String catetype) {
                    this.catetype = catetype;
                }

                public int getChannelid() {
                    return channelid;
                }

                public void setChannelid(int channelid) {
                    this.channelid = channelid;
                }

                public Object getCommentCount() {
                    return commentCount;
                }

                public void setCommentCount(Object commentCount) {
                    this.commentCount = commentCount;
                }

                public int getCount() {
                    return count;
                }

                public void setCount(int count) {
                    this.count = count;
                }

                public String getDesc() {
                    return desc;
                }

                public void setDesc(String desc) {
                    this.desc = desc;
                }

                public String getDescription() {
                    return description;
                }

                public void setDescription(String description) {
                    this.description = description;
                }

                public String getDetail() {
                    return detail;
                }

                public void setDetail(String detail) {
                    this.detail = detail;
                }

                public String getDetailImages() {
                    return detailImages;
                }

                public void setDetailImages(String detailImages) {
                    this.detailImages = detailImages;
                }

                public int getFree() {
                    return free;
                }

                public void setFree(int free) {
                    this.free = free;
                }

                public String getGame() {
                    return game;
                }

                public void setGame(String game) {
                    this.game = game;
                }

                public String getHasJiaoju() {
                    return hasJiaoju;
                }

                public void setHasJiaoju(String hasJiaoju) {
                    this.hasJiaoju = hasJiaoju;
                }

                public String getHot() {
                    return hot;
                }

                public void setHot(String hot) {
                    this.hot = hot;
                }

                public String getIcon() {
                    return icon;
                }

                public void setIcon(String icon) {
                    this.icon = icon;
                }

                public int getId() {
                    return id;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public String getImage() {
                    return image;
                }

                public void setImage(String image) {
                    this.image = image;
                }

                public String getImage16x9() {
                    return image16x9;
                }

                public void setImage16x9(String image16x9) {
                    this.image16x9 = image16x9;
                }

                public String getImage2() {
                    return image2;
                }

                public void setImage2(String image2) {
                    this.image2 = image2;
                }

                public String getImage23x8() {
                    return image23x8;
                }

                public void setImage23x8(String image23x8) {
                    this.image23x8 = image23x8;
                }

                public InteractLessonBean getInteractLesson() {
                    return interactLesson;
                }

                public void setInteractLesson(InteractLessonBean interactLesson) {
                    this.interactLesson = interactLesson;
                }

                public String getKnowImages() {
                    return knowImages;
                }

                public void setKnowImages(String knowImages) {
                    this.knowImages = knowImages;
                }

                public String getLargecover() {
                    return largecover;
                }

                public void setLargecover(String largecover) {
                    this.largecover = largecover;
                }

                public String getMediaType() {
                    return mediaType;
                }

                public void setMediaType(String mediaType) {
                    this.mediaType = mediaType;
                }

                public int getMemberFree() {
                    return memberFree;
                }

                public void setMemberFree(int memberFree) {
                    this.memberFree = memberFree;
                }

                public int getMemberPrice() {
                    return memberPrice;
                }

                public void setMemberPrice(int memberPrice) {
                    this.memberPrice = memberPrice;
                }

                public String getParentZl() {
                    return parentZl;
                }

                public void setParentZl(String parentZl) {
                    this.parentZl = parentZl;
                }

                public String getPdate() {
                    return pdate;
                }

                public void setPdate(String pdate) {
                    this.pdate = pdate;
                }

                public String getPid() {
                    return pid;
                }

                public void setPid(String pid) {
                    this.pid = pid;
                }

                public int getPopularity() {
                    return popularity;
                }

                public void setPopularity(int popularity) {
                    this.popularity = popularity;
                }

                public int getPrice() {
                    return price;
                }

                public void setPrice(int price) {
                    this.price = price;
                }

                public String getProgressNs() {
                    return progressNs;
                }

                public void setProgressNs(String progressNs) {
                    this.progressNs = progressNs;
                }

                public String getPublish() {
                    return publish;
                }

                public void setPublish(String publish) {
                    this.publish = publish;
                }

                public Object getQipuid() {
                    return qipuid;
                }

                public void setQipuid(Object qipuid) {
                    this.qipuid = qipuid;
                }

                public int getResourceType() {
                    return resourceType;
                }

                public void setResourceType(int resourceType) {
                    this.resourceType = resourceType;
                }

                public String getSaleTitle() {
                    return saleTitle;
                }

                public void setSaleTitle(String saleTitle) {
                    this.saleTitle = saleTitle;
                }

                public int getSrc() {
                    return src;
                }

                public void setSrc(int src) {
                    this.src = src;
                }

                public int getStudyCount() {
                    return studyCount;
                }

                public void setStudyCount(int studyCount) {
                    this.studyCount = studyCount;
                }

                public int getSubcateid() {
                    return subcateid;
                }

                public void setSubcateid(int subcateid) {
                    this.subcateid = subcateid;
                }

                public String getSubcatename() {
                    return subcatename2;
                }

                public void setSubcatename(String subcatename2) {
                    this.subcatename2 = subcatename2;
                }

                public Object getTags() {
                    return tags;
                }

                public void setTags(Object tags) {
                    this.tags = tags;
                }

                public Object getTags2() {
                    return tags2;
                }

                public void setTags2(Object tags2) {
                    this.tags2 = tags2;
                }

                public Object getTid() {
                    return tid;
                }

                public void setTid(Object tid) {
                    this.tid = tid;
                }

                public String getTitle() {
                    return title;
                }

                public void setTitle(String title) {
                    this.title = title;
                }

                public String getTitle2() {
                    return title2;
                }

                public void setTitle2(String title2) {
                    this.title2 = title2;
                }

                public int getTotalCount() {
                    return totalCount;
                }

                public void setTotalCount(int totalCount) {
                    this.totalCount = totalCount;
                }

                public int getUnlockStatus() {
                    return unlockStatus;
                }

                public void setUnlockStatus(int unlockStatus) {
                    this.unlockStatus = unlockStatus;
                }

                public String getUrl() {
                    return url;
                }

                public void setUrl(String url) {
                    this.url = url;
                }

                public int getUserProgressSum() {
                    return userProgressSum;
                }

                public void setUserProgressSum(int userProgressSum) {
                    this.userProgressSum = userProgressSum;
                }

                public int getVid() {
                    return vid;
                }

                public void setVid(int vid) {
                    this.vid = vid;
                }

                public String getVideo() {
                    return video;
                }

                public void setVideo(String video) {
                    this.video = video;
                }

                public long getViewcount() {
                    return viewcount;
                }

                public void setViewcount(long viewcount) {
                    this.viewcount = viewcount;
                }

                public Object getYkid() {
                    return ykid;
                }

                public void setYkid(Object ykid) {
                    this.ykid = ykid;
                }

                public Object getYkidstr() {
                    return ykidstr;
                }

                public void setYkidstr(Object ykidstr) {
                    this.ykidstr = ykidstr;
                }

                public List<VideoBean> getItems() {
                    return items;
                }

                public void setItems(List<VideoBean> items) {
                    this.items = items;
                }

                /**
                 * Derives a display URL from image. When image contains "@", the text before the
                 * first "@" is kept and a fixed processing suffix replaces whatever followed it.
                 * For example, "a.jpg@w_200" becomes "a.jpg" followed by the suffix below, while a
                 * value with no "@" is returned unchanged.
                 */
                public String get4X3Image() {
                    // TextUtils.isEmpty is true for both null and an empty string, and either is
                    // returned as is, so the caller still gets null back when no image was set.
                    if (TextUtils.isEmpty(image)) {
                        return image;
                    }
                    if (image.contains("@")) {
                        // split takes a regex, but "@" has no special meaning in one, so this
                        // splits on each literal "@". For "a.png@x@y", temp[0] is "a.png" and both
                        // later parts are dropped.
                        String[] temp = image.split("@");
                        // This guard matters. A value made only of "@" characters, such as "@",
                        // splits into an empty array because split drops trailing empty strings,
                        // so it falls through to the final return unchanged instead of failing on
                        // temp[0]. By contrast, "@abc" gives an empty temp[0], and the result is
                        // the suffix alone.
                        if (temp.length >= 1) {
                            String imgUrl = temp[0];
                            imgUrl += "@c_1,x_120,y_0,w_720,h_540%7Cs_0,w_300,f_png";
                            return imgUrl;
                        }
                    }
                    // Reached when image has no "@", or when it consists only of "@" characters.
                    // In both cases it is returned unchanged.
                    return image;
                }

                /**
                 * Performs the same rewrite as get4X3Image with a different suffix, except that a
                 * bundled asset named after vid is checked first. It reads the image field, not
                 * image16x9.
                 */
                public String get16X9Image() {

                    // With vid 12 this is "images/12.webp"; an unset vid gives "images/0.webp".
                    String fileName = "images/" + getVid() + ".webp";
                    // an image bundled in the assets takes precedence over the remote one
                    if (AssetUtils.assetExists(AppContext.application, fileName)) {
                        // getPath drops the file scheme. For vid 12 the caller receives
                        // "/android_asset/images/12.webp", not a full file URI, and this happens
                        // even when image is null.
                        Uri uri = Uri.parse("file:///android_asset/" + fileName);
                        return uri.getPath();
                    }

                    // Reached only when no asset matched. From here the steps match get4X3Image:
                    // null or empty is returned as is, a value without "@" is unchanged, and
                    // anything after the first "@" is replaced.
                    if (TextUtils.isEmpty(image)) {
                        return image;
                    }
                    if (image.contains("@")) {
                        String[] temp = image.split("@");
                        if (temp.length >= 1) {
                            String imgUrl = temp[0];
                            // For example, "a.jpg@w_200" becomes
                            // "a.jpg@w_400,Q_90,cond_ge,f_webp".
                            imgUrl += "@w_400,Q_90,cond_ge,f_webp";
                            return imgUrl;
                        }
                    }
                    return image;
                }

                /**
                 * Non-static inner class, so each instance is tied to an enclosing ItemsBean and
                 * is created with item.new InteractLessonBean() rather than a plain constructor
                 * call. Its constructor implicitly takes that enclosing instance, so reflective
                 * creation has to supply it as well.
                 */
                public class InteractLessonBean {

                    /**
                     * Every field here is a String, id included, while ItemsBean.id is an int, so
                     * one id must be converted before the two are compared.
                     */
                    private String id;
                    private String publish;
                    private String resourceId;
                    private String resourceName;
                    /**
                     * Stored as given; unlike image in ItemsBean, no getter rewrites it.
                     */
                    private String resourceUrl;
                    private String zhuanlanId;

                    public String getId() {
                        return id;
                    }

                    public void setId(String id) {
                        this.id = id;
                    }

                    public String getPublish() {
                        return publish;
                    }

                    public void setPublish(String publish) {
                        this.publish = publish;
                    }

                    public String getResourceId() {
                        return resourceId;
                    }

                    public void setResourceId(String resourceId) {
                        this.resourceId = resourceId;
                    }

                    public String getResourceName() {
                        return resourceName;
                    }

                    public void setResourceName(String resourceName) {
                        this.resourceName = resourceName;
                    }

                    public String getResourceUrl() {
                        return resourceUrl;
                    }

                    public void setResourceUrl(String resourceUrl) {
                        this.resourceUrl = resourceUrl;
                    }

                    public String getZhuanlanId() {
                        return zhuanlanId;
                    }

                    public void setZhuanlanId(String zhuanlanId) {
                        this.zhuanlanId = zhuanlanId;
                    }
                }
            }
        }
    }
}
