/*
 * Base for chat screens built on BaseActivity. It asks for no permissions and gives an empty
 * initView. Subclasses can turn on a receiver for the new-message broadcast, which hands each
 * intent to receiveNewMessage. A subclass that implements ConnectedCallback is set as the ease
 * module's connection callback while resumed and cleared when paused.
 */
package cn.lorletia.module.msfn.main.chat.page.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import cn.lorletia.module.msfn.main.activity.BaseActivity;
import cn.lorletia.module.msfn.main.chat.ChatConstant;
import cn.lorletia.module.msfn.main.module.AppModule;
import cn.lorletia.module.msfn.main.module.callback.chat.ConnectedCallback;

/**
 * @描述: 聊天页面基类，收到新消息广播时交给 receiveNewMessage
 */
public abstract class ChatBaseActivity extends BaseActivity {

    /**
     * Non-null only while registered; both registerReceiver and toUnRegisterReceiver check it, so
     * a repeated call does nothing.
     */
    private BroadcastReceiver newMessageReceiver;

    @Override
    public void initView() {
    }

    @Override
    public String[] requestPermissonList() {
        return new String[0];
    }

    /**
     * A chat screen that hears of connection events does so while it is shown.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (this instanceof ConnectedCallback) {
            AppModule.INSTANCE.easeModule().setConnectedCallback((ConnectedCallback) this);
        }
    }

    @Override
    protected void onPause() {
        if (this instanceof ConnectedCallback) {
            // Cleared before super.onPause so that connection events stop reaching a screen that
            // is no longer in front.
            AppModule.INSTANCE.easeModule().setConnectedCallback(null);
        }
        super.onPause();
    }

    /**
     * 收到新消息
     */
    public void receiveNewMessage(Intent intent) {
    }

    /**
     * 注册新消息广播
     */
    protected void registerReceiver() {
        // The guard keeps a second call from registering a second receiver, which would deliver
        // each broadcast twice.
        if (newMessageReceiver == null) {
            newMessageReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    receiveNewMessage(intent);
                }
            };
            // The broadcast comes from this app only (ChatModule sends it to its own package); from
            // Android 14 on a receiver for it must say so, or registering throws.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                registerReceiver(newMessageReceiver, new IntentFilter(ChatConstant.NEW_MESSAGE_ACTION), Context.RECEIVER_NOT_EXPORTED);
            } else {
                registerReceiver(newMessageReceiver, new IntentFilter(ChatConstant.NEW_MESSAGE_ACTION));
            }
        }
    }

    /**
     * 取消新消息广播
     */
    protected void toUnRegisterReceiver() {
        // The field is reset after unregistering, so a later registerReceiver call builds and
        // registers a new receiver.
        if (newMessageReceiver != null) {
            unregisterReceiver(newMessageReceiver);
            newMessageReceiver = null;
        }
    }

    /**
     * 把 fragment 放进 containerId 对应的布局
     */
    protected void addFragment(Fragment fragment, int containerId) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(containerId, fragment);
        // commit() throws if it is called after the activity's state has been saved.
        transaction.commit();
    }
}
