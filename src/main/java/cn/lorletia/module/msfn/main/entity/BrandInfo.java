package cn.lorletia.module.msfn.main.entity;

/**
 * 品牌 cell of the three-column category grid: id, name and logo.
 */
public class BrandInfo {
    private int id;
    private String name;
    private String logoUrl;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }
}
