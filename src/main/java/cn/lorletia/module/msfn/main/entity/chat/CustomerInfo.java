package cn.lorletia.module.msfn.main.entity.chat;

/**
 * 客服 info handed to CustomerInfoCallback (no screen reads its fields).
 */
public class CustomerInfo {
}
