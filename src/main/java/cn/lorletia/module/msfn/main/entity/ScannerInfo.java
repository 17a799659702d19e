/*
 * Carries one scan result from decoding to display. The decoder side sets the code type, the code
 * text and the public errcode field, which has no accessor, so callers read and write it directly
 * and must compare it with equals against "14" or "15", not ==. The server side then adds product
 * and traceability details as plain strings, plus an int product id. Every other field sits behind
 * an unchecked getter and setter. The class is Serializable, so a whole result can be passed on as
 * one object.
 */
package cn.lorletia.module.msfn.main.entity;

import java.io.Serializable;

/**
 * 扫码结果. The decoder fills codeType, code and errcode (see ScannerActivity); v1/scanCode/scan and
 * v1/product/getTraceInfo fill the product and traceability fields.
 */
public class ScannerInfo implements Serializable {
    /**
     * Kept as text rather than an enum, so any kind the decoder reports is stored unchanged.
     */
    private String codeType;
    /**
     * Holds the raw decoded text exactly as the decoder gave it.
     */
    private String code;
    /**
     * Decoder error code, read directly by ScannerActivity ("14"/"15" = no network).
     */
    public String errcode;
    /**
     * Defaults to 0 until a product lookup fills it, so a result with no product reads as id 0.
     */
    private int productId;
    private String productName;
    private String brand;
    private String sourceArea;
    private String productionEnterprise;
    private String enterpriseAddress;
    private String productComponet;
    /**
     * Kept as a string, so leading zeros, dashes and extensions survive intact.
     */
    private String servicePhone;
    /**
     * A single string rather than a list. Any structure inside it must be parsed by whoever reads
     * it.
     */
    private String productSkus;
    private String productImgUrl;
    private String inspectionCertificate;
    private String factoryScene;

    public String getCodeType() {
        return codeType;
    }

    public void setCodeType(String codeType) {
        this.codeType = codeType;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public int getProductId() {
        return productId;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getSourceArea() {
        return sourceArea;
    }

    public void setSourceArea(String sourceArea) {
        this.sourceArea = sourceArea;
    }

    public String getProductionEnterprise() {
        return productionEnterprise;
    }

    public void setProductionEnterprise(String productionEnterprise) {
        this.productionEnterprise = productionEnterprise;
    }

    public String getEnterpriseAddress() {
        return enterpriseAddress;
    }

    public void setEnterpriseAddress(String enterpriseAddress) {
        this.enterpriseAddress = enterpriseAddress;
    }

    public String getProductComponet() {
        return productComponet;
    }

    public void setProductComponet(String productComponet) {
        this.productComponet = productComponet;
    }

    public String getServicePhone() {
        return servicePhone;
    }

    public void setServicePhone(String servicePhone) {
        this.servicePhone = servicePhone;
    }

    public String getProductSkus() {
        return productSkus;
    }

    public void setProductSkus(String productSkus) {
        this.productSkus = productSkus;
    }

    public String getProductImgUrl() {
        return productImgUrl;
    }

    public void setProductImgUrl(String productImgUrl) {
        this.productImgUrl = productImgUrl;
    }

    public String getInspectionCertificate() {
        return inspectionCertificate;
    }

    public void setInspectionCertificate(String inspectionCertificate) {
        this.inspectionCertificate = inspectionCertificate;
    }

    public String getFactoryScene() {
        return factoryScene;
    }

    public void setFactoryScene(String factoryScene) {
        this.factoryScene = factoryScene;
    }
}
