/*
 * Carries the update details versionSq, upWay, upCopy, upUrl and version as plain fields with
 * accessors and no logic. It implements Serializable without declaring serialVersionUID, so the
 * JVM computes that id from the class shape, and adding or removing fields changes it.
 */
package cn.lorletia.module.msfn.main.entity.update;

import java.io.Serializable;

public class UpdateInfo implements Serializable
{
    /**
     * Shared key string for storing or looking up an instance; nothing in this class reads it.
     */
    public static final String ITEM_KEY = "item.key";

    private int versionSq;
    private int upWay;
    private String upCopy;
    private String upUrl;
    private String version;

    public int getVersionSq()
    {
        return versionSq;
    }

    public void setVersionSq(int versionSq)
    {
        this.versionSq = versionSq;
    }

    public int getUpWay()
    {
        return upWay;
    }

    public void setUpWay(int upWay)
    {
        this.upWay = upWay;
    }

    public String getUpCopy()
    {
        return upCopy;
    }

    public void setUpCopy(String upCopy)
    {
        this.upCopy = upCopy;
    }

    public String getUpUrl()
    {
        return upUrl;
    }

    public void setUpUrl(String upUrl)
    {
        this.upUrl = upUrl;
    }

    public String getVersion()
    {
        return version;
    }

    public void setVersion(String version)
    {
        this.version = version;
    }
}
