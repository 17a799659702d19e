/*
 * Holds the header data of a brand page as name, logo URL, background, label and declaration
 * strings. Each is stored and returned unchanged by plain accessors.
 */
package cn.lorletia.module.msfn.main.entity.brand;

/**
 * 品牌信息 of the brand page.
 */
public class BrandBaseInfo {
    private String name;
    private String logoUrl;
    private String background;
    /**
     * Labels shown as the brand tiles (see BrandActivity.setTile).
     */
    private String label;
    /**
     * Free text shown as it is. No length or format limit is applied here.
     */
    private String declaration;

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

    public String getBackground() {
        return background;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getDeclaration() {
        return declaration;
    }

    public void setDeclaration(String declaration) {
        this.declaration = declaration;
    }
}
