/*
 * Carries the four strings a client needs before it uploads a file: the bucket, the upload token,
 * a URL prefix and a CDN value. Each is stored and returned unchanged.
 */
package cn.lorletia.module.msfn.main.entity;

/**
 * Upload credentials of v1/file/getToken for the object store.
 */
public class UploadTokenInfo {
    private String bucket;
    /**
     * The class keeps no expiry time, so it cannot tell whether this token is still valid.
     */
    private String token;
    private String urlPre;
    private String cdn;

    public String getBucket() {
        return bucket;
    }

    public void setBucket(String bucket) {
        this.bucket = bucket;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUrlPre() {
        return urlPre;
    }

    public void setUrlPre(String urlPre) {
        this.urlPre = urlPre;
    }

    public String getCdn() {
        return cdn;
    }

    public void setCdn(String cdn) {
        this.cdn = cdn;
    }
}
