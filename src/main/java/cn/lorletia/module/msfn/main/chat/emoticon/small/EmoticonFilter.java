/*
 * Rich-text filter that turns emoticon codes in a Spannable into images through Emoticon.INSTANCE.
 * The image scale comes from the IconSize chosen at construction.
 */
package cn.lorletia.module.msfn.main.chat.emoticon.small;

import android.text.Spannable;

import cn.lorletia.module.msfn.main.chat.emoticon.RichTextFilterFactory;
import cn.lorletia.module.msfn.main.chat.emoticon.RichTextWrapper;

public class EmoticonFilter extends RichTextFilterFactory.BaseRichTextFilter {

	/**
	 * Stays 1 when iconSize is null or is neither SMALL nor BIG.
	 */
	private float sizeMultiplier = 1;

	public EmoticonFilter(IconSize iconSize) {
		if (IconSize.SMALL.equals(iconSize)) {
			sizeMultiplier = 1.3f;
		} else if (IconSize.BIG.equals(iconSize)) {
			sizeMultiplier = 1.5f;
		}
	}

	@Override
	public void filter(RichTextWrapper tv, Spannable sp) {
		Emoticon.INSTANCE.transform(tv.getTextView(), sp, sizeMultiplier);
	}

	/** 表情图片大小 */
	public enum IconSize {
		/** 小 */
		SMALL,
		/** 大 */
		BIG
	}

}
