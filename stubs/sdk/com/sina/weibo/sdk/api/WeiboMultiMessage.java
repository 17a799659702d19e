/*
 * Stand-in for the Weibo SDK's WeiboMultiMessage: a Weibo share message (text and web page).
 */
package com.sina.weibo.sdk.api;

public class WeiboMultiMessage {

    public TextObject textObject;
    public WebpageObject mediaObject;
}
