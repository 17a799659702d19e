/*
 * Manages the chat input's extra panel area and the soft keyboard. Opening the emoticon panel
 * hides the keyboard and, 120 ms later, replaces fl_extra with a lazily built
 * EmoticonGroupFragment, recording it as the shown panel. Closing removes the recorded panel, and
 * opening the keyboard focuses the attached EditText and closes any panel. deleteEmotion removes a
 * trailing emoticon code as one unit, or else one char.
 */
package cn.lorletia.module.msfn.main.chat.emoticon.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import cn.lorletia.module.msfn.R;
import cn.lorletia.module.msfn.main.chat.emoticon.EmoItem;
import cn.lorletia.module.msfn.main.chat.emoticon.small.Emoticon;
import cn.lorletia.module.msfn.main.chat.util.ImeUtil;

/**
 * 聊天的自定义输入ui
 */
public class CustomInputFragment extends Fragment {

    /**
     * Built on the first open and reused afterwards.
     */
    private EmoticonGroupFragment emoticonGroupFragment;
    private OnEmoticonListener onEmoticonListener;
    /**
     * Set only when the delayed replace runs. A close call within those 120 ms sees null and
     * removes nothing.
     */
    private Fragment currentShownExtraFragment;
    private Handler handler;
    private EditText etInput;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Delayed panel swaps run on the main thread.
        handler = new Handler(Looper.getMainLooper());
        View view = inflater.inflate(R.layout.fragment_custom_input, container, false);
        return view;
    }

    public void setEmoticonClickable(boolean b) {

    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A panel still waiting to be swapped in is dropped with the view.
        handler.removeCallbacksAndMessages(null);
    }

    public void openEmoticonView() {
        if (emoticonGroupFragment == null) {
            // The listener is passed at creation only. Setting a new one later does not reach an
            // already built panel.
            emoticonGroupFragment = createEmoticonSelectFragment();
        }
        openExtraFragment(emoticonGroupFragment);
    }

    private EmoticonGroupFragment createEmoticonSelectFragment() {
        EmoticonGroupFragment selectFragment = new EmoticonGroupFragment();
        selectFragment.setOnEmoticonListener(onEmoticonListener);
        return selectFragment;
    }

    private void openExtraFragment(final Fragment fragment) {
        closeKeyboard();
        // The panel swap runs 120 ms after the keyboard hide request, not right away.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // commitAllowingStateLoss means the commit does not throw if the activity state
                // has already been saved.
                getChildFragmentManager().beginTransaction().replace(R.id.fl_extra, fragment).commitAllowingStateLoss();
                currentShownExtraFragment = fragment;
            }
        }, 120);
    }

    public void closeExtraFragment() {
        if (currentShownExtraFragment != null) {
            getChildFragmentManager().beginTransaction().remove(currentShownExtraFragment).commitAllowingStateLoss();
            currentShownExtraFragment = null;
        }
    }

    public void closeAllFragment() {
        closeExtraFragment();
        closeKeyboard();
    }

    public void openKeyboard() {
        if (etInput != null) {
            // Focus is requested only when an EditText has been attached through setEtInput.
            etInput.requestFocus();
        }
        ImeUtil.showIME(getActivity(), etInput);
        closeExtraFragment();
    }

    public void closeKeyboard() {
        ImeUtil.hideIME(getActivity());
    }

    /**
     * 添加/删除表情回调
     */
    public interface OnEmoticonListener {
        void onAddEmoticon(EmoItem item);

        void onDeleteEmotion();
    }

    public void setOnEmoticonListener(OnEmoticonListener onEmoticonListener) {
        this.onEmoticonListener = onEmoticonListener;
    }

    public void deleteEmotion(EditText editText) {
        // Examples: "ab[01kb]" becomes "ab"; "ab[x" becomes "ab[" because "[x" is not registered;
        // "[01kb]c" becomes "[01kb]" because the suffix after the last "[" is not a key.
        String inputValue = editText.getText().toString();
        if (!TextUtils.isEmpty(inputValue)) {
            int end = inputValue.lastIndexOf("[");
            if (end != -1) {
                String name = inputValue.substring(end);
                if (Emoticon.INSTANCE.getEmotions().containsKey(name)) {
                    inputValue = inputValue.substring(0, end);
                } else {
                    inputValue = inputValue.substring(0, inputValue.length() - 1);
                }
            } else {
                inputValue = inputValue.substring(0, inputValue.length() - 1);
            }

            // Resetting the text moves the cursor, so it is placed back at the end.
            editText.setText(inputValue);
            editText.setSelection(inputValue.length());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // With a panel showing, only the keyboard is hidden and the panel stays. Otherwise both
        // are closed.
        if (currentShownExtraFragment == null) {
            closeAllFragment();
        } else {
            closeKeyboard();
        }
    }

    public void setEtInput(EditText etInput) {
        this.etInput = etInput;
    }
}
