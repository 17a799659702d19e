/*
 * Pairs an emoticon's escape text with a drawable id and reports it as fully opaque.
 * getCharSequence turns that text into a span that shows the icon in place of the characters.
 */
package cn.lorletia.module.msfn.main.chat.emoticon;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;

public class EmoItem implements IEmoticonsDataInterface {

    public String text;
    public int iconId;
    public int textId;

    /**
     * With this constructor textId keeps its default of 0.
     */
    public EmoItem(String text, int iconId) {
        this.text = text;
        this.iconId = iconId;
    }

    public EmoItem(String text, int iconId, int textId) {
        this.text = text;
        this.iconId = iconId;
        this.textId = textId;
    }

    public CharSequence getCharSequence(Context context) {
        SpannableString sp = new SpannableString(text);
        // The span covers the whole text, so "[jp]" is drawn as one image over all four
        // characters.
        sp.setSpan(new ImageSpan(context, iconId), 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return sp;
    }

    @Override
    public int getIconId() {
        return iconId;
    }

    @Override
    public String getText() {
        return text;
    }

    @Override
    public int getAlphaValue() {
        return IEmoticonsDataInterface.COMPLETE_OPAQUE;
    }

    public int getTextId() {
        return textId;
    }
}
