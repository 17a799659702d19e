package cn.lorletia.module.msfn.main.entity;

/**
 * One classify of v1/classify/getClassifyST (no screen reads its fields).
 */
public class CategoryClassify {
}
