package cn.lorletia.module.msfn.main.entity.search;

/**
 * A label of LabelGroupView. product tells a system label from one the user made; viewWidth is
 * the measured width cached by the view.
 */
public class LabelMark {
    private String name;
    private boolean product;
    private int viewWidth;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isProduct() {
        return product;
    }

    public void setProduct(boolean product) {
        this.product = product;
    }

    public int getViewWidth() {
        return viewWidth;
    }

    public void setViewWidth(int viewWidth) {
        this.viewWidth = viewWidth;
    }
}
