/*
 * Chat home screen: view setup places a RecentMessageFragment into the fl_chat_container layout
 * and shows a title bar with the my_chat title.
 */
package cn.lorletia.module.msfn.main.chat.page.home;

import cn.lorletia.module.msfn.R;
import cn.lorletia.module.msfn.main.activity.AbsTitleHandler;
import cn.lorletia.module.msfn.main.chat.page.base.ChatBaseActivity;

/**
 * @描述: IM首页
 */
public class ChatHomeActivity extends ChatBaseActivity {

    private RecentMessageFragment recentMessageFragment;

    @Override
    public int getLayoutViewResID() {
        return R.layout.activity_chat_home;
    }

    @Override
    public void initView() {
        super.initView();
        recentMessageFragment = new RecentMessageFragment();
        // The fragment is added into fl_chat_container, which must exist in activity_chat_home.
        addFragment(recentMessageFragment, R.id.fl_chat_container);
        initTitle();
    }


    @Override
    public AbsTitleHandler initTitleHandler() {
        // The handler is stored in the inherited titleHandler field and also returned.
        titleHandler = new AbsTitleHandler(this)
                .setTitle(getString(R.string.my_chat))
                .showTitleBar(true);
        return titleHandler;
    }


    /**
     * 头布局
     */
    private void initTitle() {
    }
}
