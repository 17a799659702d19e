/*
 * Chat connection events: connect failure and disconnect carry no data, while login on another
 * device and server-side removal pass the conversation id.
 */
package cn.lorletia.module.msfn.main.module.callback.chat;

public interface ConnectedCallback {

    /**
     * 链接失败
     */
    public void onConnectedFail();

    /**
     * 连接出错
     */
    public void onDisconnected();

    /**
     * 从另一处登录
     *
     * @param conversationId
     */
    public void onLoginAnotherDevice(String conversationId);

    /**
     * 从服务器删除
     *
     * @param conversationId
     */
    public void onUserRemoved(String conversationId);
}
