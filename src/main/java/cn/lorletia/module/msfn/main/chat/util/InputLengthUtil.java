/*
 * Static helpers for text input: a null-safe length, and a check of whether the start of a text
 * falls in a set of symbol and emoji code ranges.
 */
package cn.lorletia.module.msfn.main.chat.util;

import android.text.TextUtils;

/**
 * @desc get input length
 */
public class InputLengthUtil {

    /**
     * This counts UTF-16 chars, so null and "" both give 0 and a surrogate pair counts as 2.
     */
    public static int getInputLength(String text) {
        return TextUtils.isEmpty(text) ? 0 : text.length();
    }

    /**
     * Returns true when the count is 1 or 2. Since only the front of the text is inspected, later
     * characters never change the answer.
     */
    public static boolean containsIllegalCharacters(final CharSequence displayName) {
        return containsIllegalCharactersCount(displayName) > 0;
    }

    // Only the first character (or surrogate pair, or char + U+20E3/U+FE0F) is inspected
    public static int containsIllegalCharactersCount(final CharSequence displayName) {
        // The result is 0, 1 or 2: 2 for a matched surrogate pair or a char followed by
        // U+20E3/U+FE0F, 1 for a matched single char.
        int count = 0;
        if (displayName != null) {
            int length = displayName.length();
            int offset = 0;
            // offset is always 0, so this test only skips empty input, which yields 0.
            if (offset < length) {
                char h = displayName.charAt(offset);
                if (0xd800 <= h && h <= 0xdbff) {
                    if (1 < length) {
                        char l = displayName.charAt(1);
                        // Combines the pair into a code point. For U+D83D U+DE00 that is
                        // 0x3D*0x400 + 0x200 + 0x10000 = 0x1F600, which lies inside the checked
                        // range, so the result is 2.
                        final int codePoint = (h - 0xd800) * 0x400 + (l - 0xdc00) + 0x10000;
                        if (0x1d000 <= codePoint && codePoint <= 0x1f77f) {
                            count += 2;
                        }
                    }
                } else if (1 < length && (displayName.charAt(1) == 8419 || displayName.charAt(1) == 65039)) {
                    if (1 < length) {
                        char l = displayName.charAt(1);
                        if (l == 8419) {
                            count += 2;
                        }
                        if (l == 65039) {
                            count += 2;
                        }
                    }
                } else {
                    // A lone BMP char adds 1 when it lies in one of these ranges or equals a
                    // listed value. For example, 0x2600 falls in the 0x2100 to 0x27ff range, while
                    // a letter such as 'A' matches none and gives 0.
                    if (0x1f100 <= h && h <= 0x1f699) {
                        count += 1;
                    } else if (0x2100 <= h && h <= 0x27ff) {
                        count++;
                    } else if (0x2b05 <= h && h <= 0x2b07) {
                        count++;
                    } else if (0x2934 <= h && h <= 0x2935) {
                        count++;
                    } else if (0x3297 <= h && h <= 0x3299) {
                        count++;
                    } else if (0xe001 <= h && h <= 0xe537) {
                        count++;
                    } else if (h == 0x00a9 || h == 0x00ae || h == 0x303d || h == 0x3030
                            || h == 0x2b55 || h == 0x2b1c || h == 0x2b1b
                            || h == 0x2b50 || h == 0x231a || h == 0x2600) {
                        count++;
                    }
                }
            }
        }
        return count;
    }

}
