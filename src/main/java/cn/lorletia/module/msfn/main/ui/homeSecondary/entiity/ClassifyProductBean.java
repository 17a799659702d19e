/*
 * An empty bean with no fields or methods, used as a placeholder product type.
 */
package cn.lorletia.module.msfn.main.ui.homeSecondary.entiity;

public class ClassifyProductBean {
}
