/*
 * Models one product as a serializable bean extending Item. It holds prices as strings, a fee
 * list, an image list, detail entries, an advertisement and many link and flag fields. Most
 * members are plain getter and setter pairs that store and return references as given. Several
 * string fields start with "" or a marker value, so their getters return that instead of null
 * until set; the rest start null, 0 or false. getFilterProDetail is the only method that derives
 * data, and compareTo treats every pair of items as equal.
 */
package cn.lorletia.module.msfn.main.entity.product;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Comparable<Item> lets it be compared with any Item, not only another ProductItem; for Java
 * serialization to succeed, every non-null object held in its fields must also be serializable.
 */
public class ProductItem extends Item implements Serializable, Comparable<Item> {

    /**
     * Fixed stream version; changing it makes instances serialized under the old value fail to
     * deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 5223474304993500358L;


    /**
     * Primitive boolean, so it reads false until set.
     */
    private boolean couponEntrance;              // 优惠券入口标记

    /**
     * Null until set; the getter hands back this same list object rather than a copy.
     */
    private List<ProductFee> fee;                // 商品价格集合
    private List<ProductImage> images;    // 商品主图
    private String feetag;                         // 价格标签
    /**
     * Starts as "1" rather than null, so callers comparing it get a value even if the server never
     * sends one.
     */
    private String isUp = "1";                     // 待审核
    private String particular = "";                // 货架描述
    private String detailUrl;                      // 商品详情地址
    private String addCartUrl;                     // 加入购物车
    private String support_returns_url;           // 支持换货的链接
    private String leaguerUrl;   // 加盟商商品地址
    private String qualityUrl;   // 品优商链接
    private String certificateUrl;               // 申报证件
    private String isReal;                       // 现货
    private String isSupportProduct;              // 是否跨境商品 1是跨境 0 或空值 不是跨境商品
    private String isSMJG;                       // 是否市面价商品 1是 0或空值 不是市面价商品
    private String isSuyuan;                     // 是否溯源 2是溯源 1是未溯源
    /**
     * Kept as int, so an unset count reads 0, unlike the string fields without defaults, which
     * read null.
     */
    private int supportNum;                    // 支持推荐人数
    private String vedioUrl = "";                  // 商品视频地址
    /**
     * Starts as "N" rather than null.
     */
    private String newFlag = "N";                  // 标识
    private String commision = "";                 // 返佣金额
    private EntView entView;                   // 专区信息
    private String isDf;                           // 此商品是否有分销规则
    private String stock = "";                     //库存"#"表示保供，其它数字代表库存数
    private String feeDetails = "";                // 参考公式
    /**
     * The three prices below are strings with no default, so a caller doing arithmetic must parse
     * them and handle null.
     */
    private String pprice;                         // 供货价
    private String detail = "";                    // 商品详情
    private String price;                          //商品售价
    private String mprice;                         //市场价
    private String genuineUrl = "";                //正品保证
    private String realUrl = "";                   //实拍照片
    private String bkUrl = "";                     //缓存图片
    private String pricename = "";               //商品售价标题
    private String brandId = "";                   //品牌ID
    private String brandName = "";                 //品牌名称
    private String buyUrl = "";                    //立即购买
    private String original = "";                  //网络原图
    private String serviceCall = "";               //客服电话
    /**
     * Plain int flag that starts at 0 and is never interpreted here.
     */
    private int isSecKill=0;                    //  秒杀商品

    /**
     * ProductAd is Serializable, so an attached advertisement can travel inside a serialized
     * ProductItem.
     */
    private ProductAd advertisement;

    public ProductAd getAdvertisement() {
        return advertisement;
    }

    public void setAdvertisement(ProductAd advertisement) {
        this.advertisement = advertisement;
    }

    public String getIsSMJG() {
        return isSMJG;
    }

    public void setIsSMJG(String isSMJG) {
        this.isSMJG = isSMJG;
    }

    /**
     * traceUrl is declared further down; Java lets a method use a field declared later in the
     * class.
     */
    public String getTraceUrl() {
        return traceUrl;
    }

    public void setTraceUrl(String traceUrl) {
        this.traceUrl = traceUrl;
    }

    public String getIsSuyuan() {
        return isSuyuan;
    }

    public void setIsSuyuan(String isSuyuan) {
        this.isSuyuan = isSuyuan;
    }

    private String traceUrl;   // 溯源地址

    public int getIsImported() {
        return isImported;
    }

    public void setIsImported(int isImported) {
        this.isImported = isImported;
    }

    /**
     * Declared after its accessors; the setter passes through any int, not only the 0 and 1 named
     * in the comment.
     */
    private int isImported; //是否进口 0 是国内  1 是进口


    public boolean isCouponEntrance() {
        return couponEntrance;
    }

    public void setCouponEntrance(boolean couponEntrance) {
        this.couponEntrance = couponEntrance;
    }

    public String getEntityId() {
        return entityId;
    }

    public void setEntityId(String entityId) {
        this.entityId = entityId;
    }

    /**
     * Declared after its accessors and null until set.
     */
    private String entityId; // 实体编码

    public int getIsSecKill() {
        return isSecKill;
    }

    public void setIsSecKill(int isSecKill) {
        this.isSecKill = isSecKill;
    }

    public String getOriginal() {
        return original;
    }

    public void setOriginal(String original) {
        this.original = original;
    }

    public String getCertificateUrl() {
        return certificateUrl;
    }

    public void setCertificateUrl(String certificateUrl) {
        this.certificateUrl = certificateUrl;
    }

    public String getBuyUrl() {
        return buyUrl;
    }

    public void setBuyUrl(String buyUrl) {
        this.buyUrl = buyUrl;
    }

    public String getBrandId() {
        return brandId;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getPricename() {
        return pricename;
    }

    public void setPricename(String pricename) {
        this.pricename = pricename;
    }

    public String getRealUrl() {
        return realUrl;
    }

    public void setRealUrl(String realUrl) {
        this.realUrl = realUrl;
    }

    public String getNewFlag() {
        return newFlag;
    }

    public void setNewFlag(String newFlag) {
        this.newFlag = newFlag;
    }

    public String getCommision() {
        return commision;
    }

    public void setCommision(String commision) {
        this.commision = commision;
    }

    public String getIsSupportProduct() {
        return isSupportProduct;
    }

    public void setIsSupportProduct(String isSupportProduct) {
        this.isSupportProduct = isSupportProduct;
    }

    /**
     * Returns the stored list itself, so changes a caller makes through it affect this item.
     */
    public List<ProductFee> getFee() {
        return fee;
    }

    public void setFee(List<ProductFee> fee) {
        this.fee = fee;
    }

    public List<ProductImage> getImages() {
        return images;
    }

    public void setImages(List<ProductImage> images) {
        this.images = images;
    }

    /**
     * Returns the raw string as set, which may be null or not numeric.
     */
    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getMprice() {
        return mprice;
    }

    public void setMprice(String mprice) {
        this.mprice = mprice;
    }

    public String getPprice() {
        return pprice;
    }

    public void setPprice(String pprice) {
        this.pprice = pprice;
    }

    public String getFeetag() {
        return feetag;
    }

    public void setFeetag(String feetag) {
        this.feetag = feetag;
    }

    public String getIsUp() {
        return isUp;
    }

    public void setIsUp(String isUp) {
        this.isUp = isUp;
    }

    public String getParticular() {
        return particular;
    }

    public void setParticular(String particular) {
        this.particular = particular;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    public void setDetailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
    }

    public String getAddCartUrl() {
        return addCartUrl;
    }

    public void setAddCartUrl(String addCartUrl) {
        this.addCartUrl = addCartUrl;
    }

    public String getSupport_returns_url() {
        return support_returns_url;
    }

    public void setSupport_returns_url(String support_returns_url) {
        this.support_returns_url = support_returns_url;
    }

    public String getLeaguerUrl() {
        return leaguerUrl;
    }

    public void setLeaguerUrl(String leaguerUrl) {
        this.leaguerUrl = leaguerUrl;
    }

    public String getQualityUrl() {
        return qualityUrl;
    }

    public void setQualityUrl(String qualityUrl) {
        this.qualityUrl = qualityUrl;
    }

    public String getIsReal() {
        return isReal;
    }

    public void setIsReal(String isReal) {
        this.isReal = isReal;
    }

    public int getSupportNum() {
        return supportNum;
    }

    public void setSupportNum(int supportNum) {
        this.supportNum = supportNum;
    }

    public String getVedioUrl() {
        return vedioUrl;
    }

    public void setVedioUrl(String vedioUrl) {
        this.vedioUrl = vedioUrl;
    }

    public EntView getEntView() {
        return entView;
    }

    public void setEntView(EntView entView) {
        this.entView = entView;
    }

    public String getIsDf() {
        return isDf;
    }

    public void setIsDf(String isDf) {
        this.isDf = isDf;
    }

    public String getStock() {
        return stock;
    }

    public void setStock(String stock) {
        this.stock = stock;
    }

    public String getFeeDetails() {
        return feeDetails;
    }

    public void setFeeDetails(String feeDetails) {
        this.feeDetails = feeDetails;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getGenuineUrl() {
        return genuineUrl;
    }

    public void setGenuineUrl(String genuineUrl) {
        this.genuineUrl = genuineUrl;
    }

    public String getBkUrl() {
        return bkUrl;
    }

    public void setBkUrl(String bkUrl) {
        this.bkUrl = bkUrl;
    }

    public String getServiceCall() {
        return serviceCall;
    }

    public void setServiceCall(String serviceCall) {
        this.serviceCall = serviceCall;
    }


    public int getTable_id() {
        return table_id;
    }

    public void setTable_id(int table_id) {
        this.table_id = table_id;
    }

    /**
     * Declared after its accessors and 0 until set.
     */
    private int table_id;

    @Override
    public int compareTo(Item o) {
        // Returns 0 for every argument, so a stable sort such as Collections.sort leaves item
        // order unchanged, and a TreeSet or TreeMap using this ordering would treat all items as
        // duplicates.
        return 0;
    }

    /**
     * Raw detail list: getProDetail returns it as stored, possibly null or holding entries with
     * blank keys.
     */
    private List<ProDetail> proDetail;

    public List<ProDetail> getProDetail() {
        return proDetail;
    }

    /**
     * Builds a new list on each call and never returns null, dropping entries whose proKey is null
     * or empty by TextUtils.isEmpty. For example, keys "color", "" and null give a one-item list,
     * and a null or empty source gives an empty list.
     */
    public List<ProDetail> getFilterProDetail() {
        List<ProDetail> proDetailList=new ArrayList<>();
        if (proDetail != null&&proDetail.size()>0) {
            // Inside the loop, proDetail names the current element and hides the field of the same
            // name.
            for(ProDetail proDetail:proDetail){
                if(!TextUtils.isEmpty(proDetail.getProKey())){
                    proDetailList.add(proDetail);
                }
            }
        }

        return proDetailList;
    }

    public void setProDetail(List<ProDetail> proDetail) {
        this.proDetail = proDetail;
    }

    public String getProductDetails() {
        return productDetails;
    }

    public void setProductDetails(String productDetails) {
        this.productDetails = productDetails;
    }

    /**
     * Declared after its accessors and null until set; it is separate from both the proDetail list
     * and the detail string.
     */
    private String productDetails;


}
