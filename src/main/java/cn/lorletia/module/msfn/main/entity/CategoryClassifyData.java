/*
 * Data holder for one classify cell of the category grid: an id, the name shown and a logo URL,
 * each read and written through a getter and setter.
 */
package cn.lorletia.module.msfn.main.entity;

/**
 * 分类 cell of the three-column category grid: id, name and logo.
 */
public class CategoryClassifyData {
    private int id;
    private String classifyName;
    private String logoUrl;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getClassifyName() {
        return classifyName;
    }

    public void setClassifyName(String classifyName) {
        this.classifyName = classifyName;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }
}
