/*
 * Holds the ordered filters that RichTextWrapper runs over its text after each edit, and defines
 * the filter and click-listener contracts the filters share.
 */
package cn.lorletia.module.msfn.main.chat.emoticon;

import android.text.Spannable;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class RichTextFilterFactory {

    private List<IRichTextFilter> filters;

    public RichTextFilterFactory(IRichTextFilter ... fs) {
        // Arrays.asList returns a fixed-size list backed by the varargs array, so the filters run
        // in the order they were passed and none can be added or removed later.
        filters = Arrays.asList(fs);
    }

    public List<IRichTextFilter> getFilters() {
        return filters;
    }

    public interface IRichTextFilterListener {
        public void onSpanClicked(Object span, Map<String, Object> infoMap);
    }

    public static abstract class BaseRichTextFilter implements IRichTextFilter {
        protected IRichTextFilterListener listener;

        @Override
        public void setListener(IRichTextFilterListener l) {
            this.listener = l;
        }

        @Override
        public void disable() {

        }
    }

    public interface IRichTextFilter {
        public void filter(RichTextWrapper view, Spannable text);
        public void setListener(IRichTextFilterListener l);
        public void disable();
    }
}
