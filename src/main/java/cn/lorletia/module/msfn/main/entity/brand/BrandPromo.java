package cn.lorletia.module.msfn.main.entity.brand;

/**
 * A promoted image of the brand page; url is the link it opens.
 */
public class BrandPromo {
    private String image;
    private String url;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
