/*
 * Read-only pairing of a store name with its usable coupons, exposed through getters only.
 */
package cn.lorletia.module.msfn.main.entity.order;

import cn.lorletia.module.msfn.main.entity.CouponInfo;

import java.util.List;

/**
 * 结算时一个店铺可用的优惠券。
 */
public class OrderCouponInfo {
    private String storeName;
    /**
     * Null when not filled; getCouponUserVo returns this same list.
     */
    private List<CouponInfo> couponUserVo;

    public String getStoreName() {
        return storeName;
    }

    public List<CouponInfo> getCouponUserVo() {
        return couponUserVo;
    }
}
