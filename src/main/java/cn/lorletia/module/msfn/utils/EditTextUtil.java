package cn.lorletia.module.msfn.utils;

import android.text.InputFilter;
import android.text.Spanned;
import android.widget.EditText;

import java.util.regex.Pattern;

/**
 * Input filters that refuse any edit whose result would not match the allowed form; an empty
 * field is always allowed.
 */
public class EditTextUtil {

    /**
     * Positive whole numbers of at most maxLength digits, without a leading zero.
     */
    public static void setPositiveIntInputFilter(EditText editText, int maxLength) {
        editText.setFilters(new InputFilter[]{new PatternFilter(Pattern.compile("[1-9]\\d{0," + (maxLength - 1) + "}"))});
    }

    /**
     * Amounts with at most two decimals, e.g. "12", "12." or "12.50".
     */
    public static void setPriceNumberInputFilter(EditText editText) {
        editText.setFilters(new InputFilter[]{new PatternFilter(Pattern.compile("(0|[1-9]\\d*)(\\.\\d{0,2})?"))});
    }

    private static class PatternFilter implements InputFilter {

        private final Pattern pattern;

        PatternFilter(Pattern pattern) {
            this.pattern = pattern;
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            String result = new StringBuilder(dest)
                    .replace(dstart, dend, source.subSequence(start, end).toString())
                    .toString();
            if (result.isEmpty() || pattern.matcher(result).matches()) {
                return null;
            }
            return dest.subSequence(dstart, dend);
        }
    }
}
