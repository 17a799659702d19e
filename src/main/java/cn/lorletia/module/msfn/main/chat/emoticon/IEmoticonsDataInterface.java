package cn.lorletia.module.msfn.main.chat.emoticon;

public interface IEmoticonsDataInterface {

    /**
     * Alpha on a 0–255 scale: 35 is faint, 255 fully opaque.
     */
    int LIGHT_TRANSPARENT = 35;
    int COMPLETE_OPAQUE = 255;

    int getIconId(); // 得到表情图标的 id

    String getText(); // 得到表情的转义符,比如 [jp]

    int getAlphaValue(); // 得到表情转化为图像后 Alpha 的值
}
