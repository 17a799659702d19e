/*
 * Read-only pair of pid and classify_name; NewProductAdapter shows classify_name as the cell text.
 */
package cn.lorletia.module.msfn.main.ui.homeSecondary.entiity;

/**
 * 一个二级分类（新品页的标签）。
 */
public class TwoClassifyBean {
    private int pid;
    private String classify_name;

    public int getPid() {
        return pid;
    }

    public String getClassify_name() {
        return classify_name;
    }
}
