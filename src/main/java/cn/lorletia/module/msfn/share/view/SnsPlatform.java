/*
 * A plain holder of public fields for one share-board platform, with no behaviour.
 */
package cn.lorletia.module.msfn.share.view;

/**
 * 分享板上的一个平台：显示文字和图标都是资源名，mKeyword 是点击时回调的平台标识
 */
public class SnsPlatform {
    public String mShowWord;
    public String mKeyword;
    public String mIcon;
    public String mGrayIcon;
    public int mIndex;
}
