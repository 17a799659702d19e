package cn.lorletia.module.msfn.main.ui.product.entity;

/**
 * 商品溯源信息 of a product.
 */
public class ProductTraceInfoVOBean {
}
