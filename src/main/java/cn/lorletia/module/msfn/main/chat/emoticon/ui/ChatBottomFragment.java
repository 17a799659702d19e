/*
 * Fragment with take-photo (ll_left) and album (ll_right) entries below the chat. initView makes
 * the fragment the click handler for both views, and onClick forwards each tap to the
 * BottomClickListener set by the host. Taps are ignored while no listener is set.
 */
package cn.lorletia.module.msfn.main.chat.emoticon.ui;

import android.view.View;

import cn.lorletia.module.msfn.R;
import cn.lorletia.module.msfn.main.activity.AbsTitleHandler;
import cn.lorletia.module.msfn.main.fragment.BaseFragment;

/**
 * 聊天底部的拍照和相册入口
 */
public class ChatBottomFragment extends BaseFragment implements View.OnClickListener {
    private View takePhotoView, albumView;
    private BottomClickListener bottomClickListener;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_chat_bottom;
    }

    @Override
    public void initView(View baseView) {
        takePhotoView = baseView.findViewById(R.id.ll_left);
        albumView = baseView.findViewById(R.id.ll_right);
        takePhotoView.setOnClickListener(this);
        albumView.setOnClickListener(this);
    }

    @Override
    public void initData() {
    }

    @Override
    public AbsTitleHandler initTitleBar() {
        return null;
    }

    /**
     * The listener can be set or replaced at any time. onClick reads the current value on each
     * tap.
     */
    public void setOnBottomClickListener(BottomClickListener bottomClickListener) {
        this.bottomClickListener = bottomClickListener;
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the view id, so only the two ids wired in initView trigger a callback.
        int id = v.getId();
        if (id == R.id.ll_left) {
            if (bottomClickListener != null) {
                bottomClickListener.onTakePhotoClick();
            }
        } else if (id == R.id.ll_right) {
            if (bottomClickListener != null) {
                bottomClickListener.onAlbumClick();
            }
        }
    }

    /**
     * Implemented by the host to react to the two entries.
     */
    public interface BottomClickListener {
        void onTakePhotoClick();

        void onAlbumClick();
    }
}
