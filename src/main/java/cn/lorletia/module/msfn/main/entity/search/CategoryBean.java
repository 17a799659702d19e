package cn.lorletia.module.msfn.main.entity.search;

/**
 * A category of the search category popup.
 */
public class CategoryBean {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
