/*
 * Wraps a TextView so that each edit first goes through the filters of a RichTextFilterFactory and
 * is then forwarded to the watchers registered here. The constructor attaches a single internal
 * TextWatcher to the view. That watcher passes before-change and on-change events straight to the
 * registered watchers, while afterTextChanged runs every filter on the editable text before
 * notifying them. setRichTextFilterFactory has to be called before any text change and before
 * setRichTextFilterListener, because both read mFactory without a null check.
 */
package cn.lorletia.module.msfn.main.chat.emoticon;

import android.content.Context;
import android.text.Editable;
import android.text.Spannable;
import android.text.TextWatcher;
import android.widget.TextView;

import java.util.HashSet;
import java.util.Set;
import java.util.regex.Pattern;

/**
 * Rich text wrapper for TextView-like widgets, e.g. TextView, EditTextView, ...
 * <p/>
 */

public class RichTextWrapper {
    private TextView mView;
    private RichTextFilterFactory mFactory;
    private RichTextFilterFactory.IRichTextFilterListener richTextFilterListener;

    private TextWatcher mWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start,
                                  int before, int count) {
            for (TextWatcher watcher : mWatchers) {
                watcher.onTextChanged(s, start, before, count);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start,
                                      int count, int after) {
            for (TextWatcher watcher : mWatchers) {
                watcher.beforeTextChanged(s, start, count, after);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            // 先用过滤器处理文本，再通知外部监听
            if (mFactory.getFilters() != null) {
                for (RichTextFilterFactory.IRichTextFilter filter : mFactory.getFilters()) {
                    // Each filter gets the wrapper and the live Editable, so it can change the
                    // spans on s before the outside watchers see the text.
                    filter.filter(RichTextWrapper.this, s);
                }
            }
            for (TextWatcher watcher : mWatchers) {
                watcher.afterTextChanged(s);
            }
        }
    };
    /**
     * Because this is a HashSet, a watcher added twice is called only once, and the order in which
     * watchers are called is not defined.
     */
    private Set<TextWatcher> mWatchers = new HashSet<TextWatcher>();

    public RichTextWrapper(TextView tv) {
        this.mView = tv;
        // This is the only listener placed on the view; watchers added later through
        // addTextChangedListener go into mWatchers and never onto the view itself.
        this.mView.addTextChangedListener(mWatcher);
    }

    public void addTextChangedListener(TextWatcher watcher) {
        mWatchers.add(watcher);
    }

    public void setText(CharSequence text) {
        mView.setText(text);
    }

    public void setText(int resId) {
        mView.setText(resId);
    }

    public void setText(String format, Object... params) {
        // For example, format "%d new" with param 3 sets the text "3 new".
        mView.setText(String.format(format, params));
    }

    public void setText(int resId, Object... params) {
        setText(mView.getContext().getString(resId), params);
    }

    public Spannable getText() {
        CharSequence cs = mView.getText();
        // Returns null when the view holds plain text that is not Spannable, so callers must check
        // the result.
        return cs instanceof Spannable ? (Spannable) cs : null;
    }

    public void setVisibility(int visibility) {
        mView.setVisibility(visibility);
    }

    public Context getContext() {
        return mView.getContext();
    }

    public TextView getTextView() {
        return mView;
    }

    private void init() {
    }

    private Pattern getPatternForTags(String beginTag, String endTag) {
        Pattern pattern = Pattern.compile(convertTagToReg(beginTag) + convertTagToReg
                (endTag));
        return pattern;
    }

    private static String convertTagToReg(String tag) {
        return tag.replace("[", "\\[").replace("]", "\\]");
    }

    public void setRichTextFilterFactory(RichTextFilterFactory factory) {
        mFactory = factory;
    }

    public RichTextFilterFactory.IRichTextFilterListener  getRichTextFilterListener() {
        return richTextFilterListener;
    }

    /**
     * Stores the listener and passes it to each filter in the current factory; filters in a
     * factory set later do not receive it.
     */
    public void setRichTextFilterListener(RichTextFilterFactory.IRichTextFilterListener  l){
        richTextFilterListener=l;

        if (mFactory.getFilters() != null) {
            for (RichTextFilterFactory.IRichTextFilter filter : mFactory.getFilters()) {
                filter.setListener(l);
            }
        }
    }
}
