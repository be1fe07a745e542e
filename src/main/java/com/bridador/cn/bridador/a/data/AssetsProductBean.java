/*
 * Holds one product record as a plain Serializable bean with no logic of its own. Every getter
 * returns exactly what its setter last stored, or the Java default (null, 0 or false) if nothing
 * was set.
 */
package com.bridador.cn.bridador.a.data;

import java.io.Serializable;

/**
 * This class is Serializable and declares no explicit serialVersionUID, so its serial form is
 * derived from the class shape. Adding, removing or retyping a field can make instances serialized
 * before the change unreadable afterwards.
 */
public class AssetsProductBean implements Serializable {


    private int id;
    private String pid;
    private String name;
    private String contentType;
    private String productImage;
    /**
     * This field is typed Object, as are updateTime, productDesc, membershipName and
     * membershipRight, so whatever was set comes back unchanged. Callers must check the runtime
     * type before casting, and the value is null until set.
     */
    private Object createTime;
    private Object updateTime;
    /**
     * Prices are plain ints with no unit or currency recorded here. An unset price reads back as
     * 0, and nothing in this class tells that apart from a real zero price.
     */
    private int price;
    private int iosPrice;
    private int guidePrice;
    private int iosGuidePrice;
    private String productType;
    private String status;
    /**
     * Boolean flags read false until set, and their getters use the is prefix rather than get.
     */
    private boolean coinProduct;
    private boolean razProduct;
    private Object productDesc;
    private int dealCount;
    private boolean presentCoopProduct;
    private String srcApp;
    private boolean membershipProduct;
    /**
     * This field and membershipRenewPriority are ints that default to 0, and no range is checked
     * when they are set.
     */
    private int membershipDays;
    private Object membershipName;
    private Object membershipRight;
    private int membershipRenewPriority;
    private String description;

    public String getContentType() {
        return contentType;
    }

    public Object getCreateTime() {
        return createTime;
    }

    public int getDealCount() {
        return dealCount;
    }

    public String getDescription() {
        return description;
    }

    public int getGuidePrice() {
        return guidePrice;
    }

    public int getId() {
        return id;
    }

    public int getIosGuidePrice() {
        return iosGuidePrice;
    }

    public int getIosPrice() {
        return iosPrice;
    }

    public int getMembershipDays() {
        return membershipDays;
    }

    public Object getMembershipName() {
        return membershipName;
    }

    public int getMembershipRenewPriority() {
        return membershipRenewPriority;
    }

    public Object getMembershipRight() {
        return membershipRight;
    }

    public String getName() {
        return name;
    }

    public String getPid() {
        return pid;
    }

    public int getPrice() {
        return price;
    }

    public Object getProductDesc() {
        return productDesc;
    }

    public String getProductImage() {
        return productImage;
    }

    public String getProductType() {
        return productType;
    }

    public String getSrcApp() {
        return srcApp;
    }

    public String getStatus() {
        return status;
    }

    public Object getUpdateTime() {
        return updateTime;
    }

    /**
     * Getters hand back the field itself, so Object and String results may be null whenever the
     * matching setter was never called or was given null.
     */
    public boolean isCoinProduct() {
        return coinProduct;
    }

    public boolean isMembershipProduct() {
        return membershipProduct;
    }

    public boolean isPresentCoopProduct() {
        return presentCoopProduct;
    }

    public boolean isRazProduct() {
        return razProduct;
    }

    /**
     * Setters assign without validation, so null strings and negative numbers are stored
     * unchanged.
     */
    public void setCoinProduct(boolean coinProduct) {
        this.coinProduct = coinProduct;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setCreateTime(Object createTime) {
        this.createTime = createTime;
    }

    public void setDealCount(int dealCount) {
        this.dealCount = dealCount;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setGuidePrice(int guidePrice) {
        this.guidePrice = guidePrice;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIosGuidePrice(int iosGuidePrice) {
        this.iosGuidePrice = iosGuidePrice;
    }

    public void setIosPrice(int iosPrice) {
        this.iosPrice = iosPrice;
    }

    public void setMembershipDays(int membershipDays) {
        this.membershipDays = membershipDays;
    }

    public void setMembershipName(Object membershipName) {
        this.membershipName = membershipName;
    }

    public void setMembershipProduct(boolean membershipProduct) {
        this.membershipProduct = membershipProduct;
    }

    public void setMembershipRenewPriority(int membershipRenewPriority) {
        this.membershipRenewPriority = membershipRenewPriority;
    }

    public void setMembershipRight(Object membershipRight) {
        this.membershipRight = membershipRight;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setPresentCoopProduct(boolean presentCoopProduct) {
        this.presentCoopProduct = presentCoopProduct;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setProductDesc(Object productDesc) {
        this.productDesc = productDesc;
    }

    public void setProductImage(String productImage) {
        this.productImage = productImage;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public void setRazProduct(boolean razProduct) {
        this.razProduct = razProduct;
    }

    public void setSrcApp(String srcApp) {
        this.srcApp = srcApp;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setUpdateTime(Object updateTime) {
        this.updateTime = updateTime;
    }
}
