package cn.lorletia.module.msfn.share.view;

/**
 * 分享板的回调处理
 */
public interface ShareBoardlistener {
    /**
     * 对点击分享平台动作的处理
     *
     * @param snsPlatform 被点击的分享平台
     * @param share_media 分享媒体
     */
    void onclick(SnsPlatform snsPlatform, String share_media);
}
