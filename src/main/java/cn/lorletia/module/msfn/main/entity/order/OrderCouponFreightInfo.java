package cn.lorletia.module.msfn.main.entity.order;

/**
 * 选择优惠券后的订单费用（v1/order/couponFreight）。The caller reads only whether data came back.
 */
public class OrderCouponFreightInfo {
}
