package cn.lorletia.module.msfn.models;

/**
 * Data of the Z-code demo list route.
 */
public class ZcodeDemoListInfo {
}
