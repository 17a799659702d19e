/*
 * Enum singleton that maps emoticon codes like "[01kb]" to EmoItem entries and turns those codes
 * in text into images or strings. Text is scanned with a regex for a bracket, one to three digits
 * and "kb"; each match is looked up in the map, and unregistered matches are ignored.
 * transform(TextView, ...) attaches sized ImageSpans in place, hasEmoticon reports whether any
 * registered code occurs, and transform(Context, String) swaps codes for string-resource text.
 */
package cn.lorletia.module.msfn.main.chat.emoticon.small;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.widget.TextView;

import cn.lorletia.module.msfn.R;
import cn.lorletia.module.msfn.main.chat.emoticon.EmoItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 描述：表情匹配处理。
 */
public enum Emoticon {
	INSTANCE;

	/** 匹配标记 */
	public static final String FLAG = "[";
	/** 最小匹配长度 */
	private static final int MIN_EMOTICON_LENGTH = 4;
	/** 最大匹配长度 */
	private static final int MAX_EMOTICON_LENGTH = 5;
	/** 正则表达式 */
	private final Pattern PATTERN = Pattern.compile("\\[\\d{1,3}kb\\]");
	/**
	 * Keyed by the full bracketed code. It is filled once in the constructor, and every lookup
	 * needs an exact key match.
	 */
	private Map<String, EmoItem> emoticonMap;

	/**
	 * Registers 80 codes, "[01kb]" to "[80kb]", each paired with its drawable.
	 */
	Emoticon() {
		emoticonMap = new HashMap<String, EmoItem>();
		addEmoticon("[01kb]", R.drawable.emo01kb);
		addEmoticon("[02kb]", R.drawable.emo02kb);
		addEmoticon("[03kb]", R.drawable.emo03kb);
		addEmoticon("[04kb]", R.drawable.emo04kb);
		addEmoticon("[05kb]", R.drawable.emo05kb);
		addEmoticon("[06kb]", R.drawable.emo06kb);
		addEmoticon("[07kb]", R.drawable.emo07kb);
		addEmoticon("[08kb]", R.drawable.emo08kb);
		addEmoticon("[09kb]", R.drawable.emo09kb);
		addEmoticon("[10kb]", R.drawable.emo10kb);
		addEmoticon("[11kb]", R.drawable.emo11kb);
		addEmoticon("[12kb]", R.drawable.emo12kb);
		addEmoticon("[13kb]", R.drawable.emo13kb);
		addEmoticon("[14kb]", R.drawable.emo14kb);
		addEmoticon("[15kb]", R.drawable.emo15kb);
		addEmoticon("[16kb]", R.drawable.emo16kb);
		addEmoticon("[17kb]", R.drawable.emo17kb);
		addEmoticon("[18kb]", R.drawable.emo18kb);
		addEmoticon("[19kb]", R.drawable.emo19kb);
		addEmoticon("[20kb]", R.drawable.emo20kb);
		addEmoticon("[21kb]", R.drawable.emo21kb);
		addEmoticon("[22kb]", R.drawable.emo22kb);
		addEmoticon("[23kb]", R.drawable.emo23kb);
		addEmoticon("[24kb]", R.drawable.emo24kb);
		addEmoticon("[25kb]", R.drawable.emo25kb);
		addEmoticon("[26kb]", R.drawable.emo26kb);
		addEmoticon("[27kb]", R.drawable.emo27kb);
		addEmoticon("[28kb]", R.drawable.emo28kb);
		addEmoticon("[29kb]", R.drawable.emo29kb);
		addEmoticon("[30kb]", R.drawable.emo30kb);
		addEmoticon("[31kb]", R.drawable.emo31kb);
		addEmoticon("[32kb]", R.drawable.emo32kb);
		addEmoticon("[33kb]", R.drawable.emo33kb);
		addEmoticon("[34kb]", R.drawable.emo34kb);
		addEmoticon("[35kb]", R.drawable.emo35kb);
		addEmoticon("[36kb]", R.drawable.emo36kb);
		addEmoticon("[37kb]", R.drawable.emo37kb);
		addEmoticon("[38kb]", R.drawable.emo38kb);
		addEmoticon("[39kb]", R.drawable.emo39kb);
		addEmoticon("[40kb]", R.drawable.emo40kb);
		addEmoticon("[41kb]", R.drawable.emo41kb);
		addEmoticon("[42kb]", R.drawable.emo42kb);
		addEmoticon("[43kb]", R.drawable.emo43kb);
		addEmoticon("[44kb]", R.drawable.emo44kb);
		addEmoticon("[45kb]", R.drawable.emo45kb);
		addEmoticon("[46kb]", R.drawable.emo46kb);
		addEmoticon("[47kb]", R.drawable.emo47kb);
		addEmoticon("[48kb]", R.drawable.emo48kb);
		addEmoticon("[49kb]", R.drawable.emo49kb);
		addEmoticon("[50kb]", R.drawable.emo50kb);
		addEmoticon("[51kb]", R.drawable.emo51kb);
		addEmoticon("[52kb]", R.drawable.emo52kb);
		addEmoticon("[53kb]", R.drawable.emo53kb);
		addEmoticon("[54kb]", R.drawable.emo54kb);
		addEmoticon("[55kb]", R.drawable.emo55kb);
		addEmoticon("[56kb]", R.drawable.emo56kb);
		addEmoticon("[57kb]", R.drawable.emo57kb);
		addEmoticon("[58kb]", R.drawable.emo58kb);
		addEmoticon("[59kb]", R.drawable.emo59kb);
		addEmoticon("[60kb]", R.drawable.emo60kb);
		addEmoticon("[61kb]", R.drawable.emo61kb);
		addEmoticon("[62kb]", R.drawable.emo62kb);
		addEmoticon("[63kb]", R.drawable.emo63kb);
		addEmoticon("[64kb]", R.drawable.emo64kb);
		addEmoticon("[65kb]", R.drawable.emo65kb);
		addEmoticon("[66kb]", R.drawable.emo66kb);
		addEmoticon("[67kb]", R.drawable.emo67kb);
		addEmoticon("[68kb]", R.drawable.emo68kb);
		addEmoticon("[69kb]", R.drawable.emo69kb);
		addEmoticon("[70kb]", R.drawable.emo70kb);
		addEmoticon("[71kb]", R.drawable.emo71kb);
		addEmoticon("[72kb]", R.drawable.emo72kb);
		addEmoticon("[73kb]", R.drawable.emo73kb);
		addEmoticon("[74kb]", R.drawable.emo74kb);
		addEmoticon("[75kb]", R.drawable.emo75kb);
		addEmoticon("[76kb]", R.drawable.emo76kb);
		addEmoticon("[77kb]", R.drawable.emo77kb);
		addEmoticon("[78kb]", R.drawable.emo78kb);
		addEmoticon("[79kb]", R.drawable.emo79kb);
		addEmoticon("[80kb]", R.drawable.emo80kb);
	}

	/**
	* @param replaceText 用于替换的文本
	* @param iconId 图标id
	*/
	private void addEmoticon(String replaceText, int iconId) {
		// Adding a code that is already registered overwrites its entry.
		emoticonMap.put(replaceText, new EmoItem(replaceText, iconId));
	}

	/**
	* 获取表情Map
	* @return 已注册的所有表情
	*/
	public Map<String, EmoItem> getEmotions() {
		// Returns the map itself rather than a copy, so anything a caller puts in or removes
		// affects every later lookup.
		return emoticonMap;
	}

	/**
	* 获取表情列表
	* @return 所有表情的列表
	*/
	public List<EmoItem> getItemList() {
		// A new list on each call. Its order follows HashMap iteration, so it need not match the
		// order of registration.
		return new ArrayList<EmoItem>(emoticonMap.values());
	}

	/**
	* 替换表情
	* <P>
	* 注意：
	* 1.关于UI的操作，必须放在主线程。<br>
	* 2.在转化表情的过程中，把\r替换成\n。<br>
	* </P>
	* @param textView 该参数仅用于计算表情图片的尺寸
	* @param sp
	* @param sizeMultiplier 图片大小与文字比
	*/
	public void transform(TextView textView, Spannable sp, float sizeMultiplier) {
		Matcher matcher = null;

		// 把\r替换成\n
		String text = sp.toString().replace("\r", "\n");
		// Replacing "\r" with "\n" keeps the length, so match offsets in this string stay valid as
		// positions in sp.
		matcher = PATTERN.matcher(text);

		while (matcher.find()) {
			// Matches that are not registered, such as "[1kb]" or "[100kb]", give null and are
			// skipped.
			EmoItem item = getMatchedItem(text.substring(matcher.start(), matcher.end()));

			// The check stops a second span from being stacked on the same code when transform
			// runs again over already-processed text.
			if (item != null && !alreadyExists(item, sp, matcher.start())) {
				// The image is a square scaled from the text size, for example 40 px text with a
				// multiplier of 1.3 gives 52 px.
				int size = (int) (textView.getTextSize() * sizeMultiplier);
				Drawable img = textView.getResources().getDrawable(item.iconId);
				img.setBounds(0, 0, size, size); // 实际占用空间与图片大小
				ImageSpan span = new ImageSpan(img, item.text);

				// The span end is start plus the code length, which equals the match length
				// because the map key is the matched text.
				sp.setSpan(span, matcher.start(), matcher.start() + item.text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
	}

	/**
	* 是否包含表情
	* @param text
	* @return 是否包含表情
	*/
	public boolean hasEmoticon(String text) {
		// Null or empty text gives false without scanning.
		if (!TextUtils.isEmpty(text)) {
			Matcher matcher = PATTERN.matcher(text);
			EmoItem item = null;
			while (matcher.find()) {
				item = getMatchedItem(text.substring(matcher.start(), matcher.end()));

				if (item != null) {
					// Returns as soon as the first registered code is found.
					return true;
				}
			}
		}

		return false;
	}

	/**
	 * Returns "" for null or empty input. Otherwise each registered code is replaced with the
	 * string from its text resource.
	 */
	public String transform(Context ctx, String subTitle) {
		String transitionStr = "";
		if (TextUtils.isEmpty(subTitle)) {
			transitionStr = "";
		} else {
			transitionStr = subTitle;
			Matcher matcher = PATTERN.matcher(subTitle);
			while(matcher.find()){
				String matchStr = subTitle.substring(matcher.start(), matcher.end());
				// 匹配到表情的key值
				EmoItem item = getMatchedItem(matchStr);
				if (item != null) {
					// String.replace swaps every occurrence of that code at once, so later matches
					// of the same code find nothing left to change. The matcher still runs over
					// the unchanged subTitle.
					transitionStr = transitionStr.replace(item.getText(), ctx.getString(item.getTextId()));
				}
			}
		}
		return transitionStr;
	}

	// 判断是否已存在
	private boolean alreadyExists(EmoItem item, Spannable sp, int start) {
		boolean alreadyExists = false;
		// Only ImageSpans over this code's range whose source equals the code count as already
		// present.
		ImageSpan[] allSpans = sp.getSpans(start, item.text.length() + start, ImageSpan.class);

		if (allSpans != null) {
			for (ImageSpan span : allSpans) {
				if (item.text.equals(span.getSource())) {
					alreadyExists = true;
					break;
				}
			}
		}

		return alreadyExists;
	}

	private EmoItem getMatchedItem(String text) {
		return emoticonMap.get(text);
	}
}
