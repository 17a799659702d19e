/*
 * Holds a price range and a member-price flag that together act as a product filter, with -1
 * marking an unset bound. isPriceValid and isHasFilter decide whether any filter is active, and
 * the ForReq getters replace unset bounds with values fit for a request.
 */
package cn.lorletia.module.msfn.main.entity.product;

import java.io.Serializable;

public class ProductFilter implements Serializable {
    public static final float EMPTY_FLAG = -1f;
    public static final float MAX_VALUE = 1000000000f;
    private static final long serialVersionUID = -2663847270860207290L;
    private float minValue;  //综合售价范围的最小值
    private float maxValue;  //综合售价范围的最大值
    private boolean discount; //是否有会员价格

    /**
     * Starts empty, with both bounds at -1 and discount false, so isHasFilter is false.
     */
    public ProductFilter() {
        this.reset();
    }

    public ProductFilter(float minValue, float maxValue, boolean discount) {
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.discount = discount;
    }

    public void reset() {
        minValue = EMPTY_FLAG;
        maxValue = EMPTY_FLAG;
        discount = false;
    }

    public void setValue(float minValue, float maxValue, boolean discount) {
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.discount = discount;
    }

    public float getMinValue() {
        return minValue;
    }

    public void setMinValue(float minValue) {
        this.minValue = minValue;
    }

    public float getMaxValue() {
        return maxValue;
    }


    public void setMaxValue(float maxValue) {
        this.maxValue = maxValue;
    }

    public boolean isDiscount() {
        return discount;
    }

    public void setDiscount(boolean discount) {
        this.discount = discount;
    }

    /**
     * A null argument gives false; bounds match when their difference is 0, so two -1 values match
     * but a NaN bound never does.
     */
    public boolean isEqual(ProductFilter pFilter) {
        boolean isEqual = false;
        if (pFilter != null) {
            boolean isMinSame = (minValue - pFilter.getMinValue() == 0);
            boolean isMaxSame = (maxValue - pFilter.getMaxValue() == 0);
            boolean isCheckSame = (discount == pFilter.isDiscount());
            isEqual = (isMinSame && isMaxSame && isCheckSame);
        }
        return isEqual;
    }

    // 是否为有效是有价格信息，有一个有效就是有效的
    public boolean isPriceValid() {
        // Valid if one bound is >= 0 and the other is negative, or if both are >= 0 with max >=
        // min; for example 50/-1 passes, while 100/50 and -1/-1 fail.
        return (minValue >= 0 && maxValue < 0 || minValue < 0 && maxValue >= 0 || (minValue >= 0 && maxValue >= 0 && maxValue >= minValue));
    }

    public boolean isHasFilter() {
        // A discount flag alone, with both bounds at -1, still counts as a filter.
        return this.isPriceValid() || this.isDiscount();
    }

    //获取有效的pricer传给后台
    public float getMinForReq() {
        return minValue < 0 ? 0 : minValue;
    }

    public float getMaxForReq() {
        // An unset max becomes MAX_VALUE, so a 50/-1 filter is requested as 50 to 1000000000.
        return maxValue < 0 ? MAX_VALUE : maxValue;
    }
}
