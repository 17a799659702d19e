/*
 * Holds one product's detail data: ids, prices kept as strings, integer flags and counts, delivery
 * and payment settings, nested merchant and trace objects, SKU and property lists, related
 * products, and an untyped SKU map. Setters store values as given with no checks, and most getters
 * return the field unchanged. Three getters derive their result: getFloatPrice parses the leading
 * part of price, getDiscountPrice turns null or empty into "", and getShopId reads the store id
 * from the nested merchant object.
 */
package cn.lorletia.module.msfn.main.ui.product.entity;

import android.text.TextUtils;

import cn.lorletia.module.msfn.main.entity.product.ProductRecommend;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ProductInfoBean {
    private int id;
    private String productName;
    private String image;
    /**
     * Stored as text; getFloatPrice reads only the part before the first comma, so "9.90,19.90"
     * yields 9.9.
     */
    private String price;
    private String discountPrice;
    private int status;
    private int deleted;
    /**
     * Unlike the price fields, freight is a double and is returned without any conversion.
     */
    private double freight;
    private String line_Price;
    private int freightAffordBy;
    private String sysActivity;
    private int supportExchange;
    private int isScanBuy;
    private String storeActivity;
    private int isTraceSourceAuth;
    private int isQuality;
    private int clickCount;
    private int onlineStatus;
    private String discount;
    private int shopCartNum;
    private int merchantId;
    private int deliveryTemplateId;
    private int paymentMethod;
    private int deliveryMethod;
    private String deliveryAddress;
    private int brandId;
    private int classifyId;
    private String video;
    private String shareUrl;
    private String detailUrl;
    private int storeId;
    private int priceStatus;
    private String maxPrice;
    private String minPrice;
    private int storeCategoryId;
    private MerchantVOBean merchantVO;   //商家信息详情
    private ProductTraceInfoVOBean productTraceInfoVO;  //商品溯源信息
    /**
     * Declared as an ArrayList rather than a List, so the getter and setter expose the concrete
     * type.
     */
    private ArrayList<ProductSkuVOsBean> productSkuVOs;
    /**
     * ProductSpecificationDialog renders entries of this type as name and value rows.
     */
    private List<ProductPropertyVOsBean> productPropertyVOs;
    private List<ProductRecommend> classifyProducts;
    /**
     * Typed as Object, so callers of getSkuMap have to check the type and cast; both setSkuMap
     * overloads write to this field.
     */
    private Object skuMap;
    private int totalStock;
    private int hasCollection;
    private String detailHtml;

    public int getOnlineStatus() {
        return onlineStatus;
    }

    public void setOnlineStatus(int onlineStatus) {
        this.onlineStatus = onlineStatus;
    }

    public int getShopCartNum() {
        return shopCartNum;
    }

    public void setShopCartNum(int shopCartNum) {
        this.shopCartNum = shopCartNum;
    }

    public String getDeliveryAddress() {
        return deliveryAddress;
    }

    public void setDeliveryAddress(String deliveryAddress) {
        this.deliveryAddress = deliveryAddress;
    }

    public String getSysActivity() {
        return sysActivity;
    }

    public void setSysActivity(String sysActivity) {
        this.sysActivity = sysActivity;
    }


    /**
     * Returns whatever either setter stored, which may be null.
     */
    public Object getSkuMap() {
        return skuMap;
    }

    /**
     * When the argument's static type is JSONObject, Java picks this overload over
     * setSkuMap(Object); either way the same field is set.
     */
    public void setSkuMap(JSONObject skuMap) {
        this.skuMap = skuMap;
    }

    public int getTotalStock() {
        return totalStock;
    }

    public void setTotalStock(int totalStock) {
        this.totalStock = totalStock;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getPrice() {
        return price;
    }

    /**
     * Returns 0.0f for a null or empty price. Otherwise it splits on commas and parses the first
     * piece, so "12.5,20" gives 12.5f. Any failure is swallowed and also yields 0.0f. For example,
     * "abc" throws NumberFormatException, and "," splits into an empty array, so indexing [0]
     * throws ArrayIndexOutOfBoundsException. A stored zero and an unparseable price therefore give
     * the same result.
     */
    public float getFloatPrice() {
        if (!TextUtils.isEmpty(price)) {
            try {
                return Float.parseFloat(price.split(",")[0]);
            } catch (Exception e) {
            }
        }
        return 0.0f;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getDiscountPrice() {
        // Never returns null: null and "" both become "", and any other value passes through
        // unchanged.
        return TextUtils.isEmpty(discountPrice) ? "" : discountPrice;
    }

    public void setDiscountPrice(String discountPrice) {
        this.discountPrice = discountPrice;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getDeleted() {
        return deleted;
    }

    public void setDeleted(int deleted) {
        this.deleted = deleted;
    }

    public double getFreight() {
        return freight;
    }

    public void setFreight(double freight) {
        this.freight = freight;
    }

    public int getFreightAffordBy() {
        return freightAffordBy;
    }

    public void setFreightAffordBy(int freightAffordBy) {
        this.freightAffordBy = freightAffordBy;
    }

    public int getSupportExchange() {
        return supportExchange;
    }

    public void setSupportExchange(int supportExchange) {
        this.supportExchange = supportExchange;
    }

    public int getIsScanBuy() {
        return isScanBuy;
    }

    public void setIsScanBuy(int isScanBuy) {
        this.isScanBuy = isScanBuy;
    }

    public int getIsQuality() {
        return isQuality;
    }

    public void setIsQuality(int isQuality) {
        this.isQuality = isQuality;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    public void setDetailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getStoreActivity() {
        return storeActivity;
    }

    public void setStoreActivity(String storeActivity) {
        this.storeActivity = storeActivity;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public int getClickCount() {
        return clickCount;
    }

    public void setClickCount(int clickCount) {
        this.clickCount = clickCount;
    }

    public int getStoreCategoryId() {
        return storeCategoryId;
    }

    public void setStoreCategoryId(int storeCategoryId) {
        this.storeCategoryId = storeCategoryId;
    }

    public int getBrandId() {
        return brandId;
    }

    public void setBrandId(int brandId) {
        this.brandId = brandId;
    }

    public int getClassifyId() {
        return classifyId;
    }

    public void setClassifyId(int classifyId) {
        this.classifyId = classifyId;
    }

    public int getMerchantId() {
        return merchantId;
    }

    /**
     * Computed rather than stored. It gives 0 when merchantVO or its store object is null, and
     * otherwise the store's id. It is separate from the merchantId and storeId fields, which their
     * setters fill independently.
     */
    public int getShopId() {
        int shopId = 0;
        if (merchantVO != null && merchantVO.getStoreVO() != null) {
            MerchantVOBean.StoreVOBean storeVOBean = merchantVO.getStoreVO();
            shopId = storeVOBean.getId();
        }
        return shopId;
    }

    public void setMerchantId(int merchantId) {
        this.merchantId = merchantId;
    }

    public int getDeliveryTemplateId() {
        return deliveryTemplateId;
    }

    public void setDeliveryTemplateId(int deliveryTemplateId) {
        this.deliveryTemplateId = deliveryTemplateId;
    }

    public int getPaymentMethod() {
        return paymentMethod;
    }

    public void setPaymentMethod(int paymentMethod) {
        this.paymentMethod = paymentMethod;
    }

    public int getDeliveryMethod() {
        return deliveryMethod;
    }

    public void setDeliveryMethod(int deliveryMethod) {
        this.deliveryMethod = deliveryMethod;
    }

    public MerchantVOBean getMerchantVO() {
        return merchantVO;
    }

    public void setMerchantVO(MerchantVOBean merchantVO) {
        this.merchantVO = merchantVO;
    }

    public ProductTraceInfoVOBean getProductTraceInfoVO() {
        return productTraceInfoVO;
    }

    public void setProductTraceInfoVO(ProductTraceInfoVOBean productTraceInfoVO) {
        this.productTraceInfoVO = productTraceInfoVO;
    }

    /**
     * Returns the stored list itself, so changes a caller makes show up in this bean.
     */
    public ArrayList<ProductSkuVOsBean> getProductSkuVOs() {
        return productSkuVOs;
    }

    public void setProductSkuVOs(ArrayList<ProductSkuVOsBean> productSkuVOs) {
        this.productSkuVOs = productSkuVOs;
    }

    public List<ProductPropertyVOsBean> getProductPropertyVOs() {
        return productPropertyVOs;
    }

    public void setProductPropertyVOs(List<ProductPropertyVOsBean> productPropertyVOs) {
        this.productPropertyVOs = productPropertyVOs;
    }

    public List<ProductRecommend> getClassifyProducts() {
        return classifyProducts;
    }

    public void setClassifyProducts(List<ProductRecommend> classifyProducts) {
        this.classifyProducts = classifyProducts;
    }

    public int getHasCollection() {
        return hasCollection;
    }

    public void setHasCollection(int hasCollection) {
        this.hasCollection = hasCollection;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public int getIsTraceSourceAuth() {
        return isTraceSourceAuth;
    }

    public void setIsTraceSourceAuth(int isTraceSourceAuth) {
        this.isTraceSourceAuth = isTraceSourceAuth;
    }

    /**
     * Writes the same field as the JSONObject overload but accepts any object, including null.
     */
    public void setSkuMap(Object skuMap) {
        this.skuMap = skuMap;
    }

    /**
     * A plain stored value that is not kept in step with getShopId.
     */
    public int getStoreId() {
        return storeId;
    }

    public void setStoreId(int storeId) {
        this.storeId = storeId;
    }

    public int getPriceStatus() {
        return priceStatus;
    }

    public void setPriceStatus(int priceStatus) {
        this.priceStatus = priceStatus;
    }

    /**
     * Returned as stored and may be null, unlike getDiscountPrice, which maps null to "".
     */
    public String getMaxPrice() {
        return maxPrice;
    }

    public void setMaxPrice(String maxPrice) {
        this.maxPrice = maxPrice;
    }

    public String getMinPrice() {
        return minPrice;
    }

    public void setMinPrice(String minPrice) {
        this.minPrice = minPrice;
    }

    /**
     * The accessor names keep the field's underscore spelling.
     */
    public String getLine_Price() {
        return line_Price;
    }

    public void setLine_Price(String line_Price) {
        this.line_Price = line_Price;
    }

    /**
     * Stored and returned as-is, with no parsing or escaping.
     */
    public String getDetailHtml() {
        return detailHtml;
    }

    public void setDetailHtml(String detailHtml) {
        this.detailHtml = detailHtml;
    }
}
