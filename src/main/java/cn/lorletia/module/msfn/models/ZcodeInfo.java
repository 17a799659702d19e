package cn.lorletia.module.msfn.models;

/**
 * Data of the Z-code lookup route.
 */
public class ZcodeInfo {
}
