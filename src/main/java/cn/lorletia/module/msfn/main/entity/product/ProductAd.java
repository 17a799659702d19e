/*
 * Carries four advertisement strings for a product: an image, a video image, a video and an intro
 * text. The fields are public, so callers can read or write them directly as well as through the
 * getters and setters, and all start null.
 */
package cn.lorletia.module.msfn.main.entity.product;

import java.io.Serializable;

public class ProductAd implements Serializable {
    public String adImg;
    public String videoImg;
    public String adVideo;
    public String adIntro;

    public String getAdImg() {
        return adImg;
    }

    public void setAdImg(String adImg) {
        this.adImg = adImg;
    }

    public String getVideoImg() {
        return videoImg;
    }

    public void setVideoImg(String videoImg) {
        this.videoImg = videoImg;
    }

    public String getAdVideo() {
        return adVideo;
    }

    public void setAdVideo(String adVideo) {
        this.adVideo = adVideo;
    }

    public String getAdIntro() {
        return adIntro;
    }

    public void setAdIntro(String adIntro) {
        this.adIntro = adIntro;
    }


}
