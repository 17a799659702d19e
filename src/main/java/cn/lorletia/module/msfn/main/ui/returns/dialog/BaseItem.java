package cn.lorletia.module.msfn.main.ui.returns.dialog;

/**
 * One row of a BaseListDialog: an id and the name shown for it.
 */
public class BaseItem {
    public int id;
    public String name;

    public BaseItem(int id, String name) {
        this.id = id;
        this.name = name;
    }
}
