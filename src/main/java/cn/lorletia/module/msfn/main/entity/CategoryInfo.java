package cn.lorletia.module.msfn.main.entity;

/**
 * Result of v1/classify/allClassify (no screen reads its fields).
 */
public class CategoryInfo {
}
