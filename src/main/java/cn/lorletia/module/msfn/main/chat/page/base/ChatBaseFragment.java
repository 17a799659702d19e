/*
 * Gives chat fragments a BaseFragment with do-nothing defaults: layout id 0, empty view and data
 * setup, and a null title handler, for subclasses to override.
 */
package cn.lorletia.module.msfn.main.chat.page.base;

import android.view.View;

import cn.lorletia.module.msfn.main.activity.AbsTitleHandler;
import cn.lorletia.module.msfn.main.fragment.BaseFragment;

/**
 * @描述: 聊天基类
 */
public class ChatBaseFragment extends BaseFragment {

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public void initView(View view) {

    }

    @Override
    public void initData() {

    }

    @Override
    public AbsTitleHandler initTitleBar() {
        return null;
    }
}
