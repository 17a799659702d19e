package cn.lorletia.module.msfn.main.ui.product.entity;

/**
 * One selectable spec value of a group, built from the product's skuMap. groupId is the
 * position of its group in the dialog.
 */
public class SkuMapBean {
    private String id;
    private String value;
    private int groupId;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }
}
