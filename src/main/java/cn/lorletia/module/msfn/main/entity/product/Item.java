package cn.lorletia.module.msfn.main.entity.product;

/**
 * Base of ProductItem. It carries no data of its own.
 */
public class Item {
}
