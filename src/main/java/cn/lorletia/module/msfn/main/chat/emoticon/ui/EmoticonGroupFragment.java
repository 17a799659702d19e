/*
 * Fragment for the emoticon panel. It puts a fresh EmoticonFragment into fl_container and routes
 * both a picked emoticon and a click on the delete key to the OnEmoticonListener set from outside.
 */
package cn.lorletia.module.msfn.main.chat.emoticon.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.lorletia.module.msfn.R;
import cn.lorletia.module.msfn.main.chat.emoticon.EmoItem;

/**
 * 表情面板：表情页和删除键，选中的表情和删除都交给 OnEmoticonListener
 */
public class EmoticonGroupFragment extends Fragment {

    /**
     * Read at click time, so a listener set after the view is created still takes effect; clicks
     * made while it is null are dropped.
     */
    private CustomInputFragment.OnEmoticonListener onEmoticonListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_emoticon_group, container, false);
        EmoticonFragment emoticonFragment = new EmoticonFragment();
        emoticonFragment.setOnEmoticonSelectListener(new EmoticonGridAdapter.OnEmoticonSelectListener() {
            @Override
            public void onEmoticonSelected(EmoItem emo) {
                if (onEmoticonListener != null) {
                    onEmoticonListener.onAddEmoticon(emo);
                }
            }
        });
        // replace() clears any page already in the container, so a recreated view holds only one;
        // allowing state loss keeps the commit from throwing after state has been saved.
        getChildFragmentManager().beginTransaction().replace(R.id.fl_container, emoticonFragment).commitAllowingStateLoss();
        view.findViewById(R.id.iv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onEmoticonListener != null) {
                    onEmoticonListener.onDeleteEmotion();
                }
            }
        });
        return view;
    }

    public void setOnEmoticonListener(CustomInputFragment.OnEmoticonListener onEmoticonListener) {
        this.onEmoticonListener = onEmoticonListener;
    }
}
