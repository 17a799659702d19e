/*
 * A Serializable data holder for one coupon. It keeps ids, integer codes for status, read state
 * and scope, the end of validity, and money values as strings, plus a local selection flag.
 * Accessors store and return values as given, with no parsing or checks.
 */
package cn.lorletia.module.msfn.main.entity;

import java.io.Serializable;

/**
 * @description: coupon entity
 */
public class CouponInfo implements Serializable {
    /**
     * No serialVersionUID is declared, so Java derives one from the class shape. Adding or
     * renaming fields therefore makes previously serialized instances unreadable.
     */
    private int id;
    private int status;
    /**
     * Read state is an int code rather than a boolean, and its values are not defined here.
     */
    private int isReaded;
    private String effectiveEnd;
    private int storeId;
    private String ruleExplain;
    /**
     * faceValue and thresholdValue stay strings, so callers must parse them before comparing them
     * or doing arithmetic.
     */
    private String faceValue;
    private int applyScopeType;
    private String applyScopeTypeDesc;
    private String thresholdValue;
    private String couponName;
    private String tipsDesc;
    /**
     * Defaults to false. Because the accessors are isSelect and setSelect, bean-style
     * introspection sees a property named select.
     */
    private boolean isSelect;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getIsReaded() {
        return isReaded;
    }

    public void setIsReaded(int isReaded) {
        this.isReaded = isReaded;
    }

    public String getEffectiveEnd() {
        return effectiveEnd;
    }

    public void setEffectiveEnd(String effectiveEnd) {
        this.effectiveEnd = effectiveEnd;
    }

    public int getStoreId() {
        return storeId;
    }

    public void setStoreId(int storeId) {
        this.storeId = storeId;
    }

    public String getRuleExplain() {
        return ruleExplain;
    }

    public void setRuleExplain(String ruleExplain) {
        this.ruleExplain = ruleExplain;
    }

    public String getFaceValue() {
        return faceValue;
    }

    public void setFaceValue(String faceValue) {
        this.faceValue = faceValue;
    }

    public int getApplyScopeType() {
        return applyScopeType;
    }

    public void setApplyScopeType(int applyScopeType) {
        this.applyScopeType = applyScopeType;
    }

    public String getApplyScopeTypeDesc() {
        return applyScopeTypeDesc;
    }

    public void setApplyScopeTypeDesc(String applyScopeTypeDesc) {
        this.applyScopeTypeDesc = applyScopeTypeDesc;
    }

    public String getThresholdValue() {
        return thresholdValue;
    }

    public void setThresholdValue(String thresholdValue) {
        this.thresholdValue = thresholdValue;
    }

    public String getCouponName() {
        return couponName;
    }

    public void setCouponName(String couponName) {
        this.couponName = couponName;
    }

    public String getTipsDesc() {
        return tipsDesc;
    }

    public void setTipsDesc(String tipsDesc) {
        this.tipsDesc = tipsDesc;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
