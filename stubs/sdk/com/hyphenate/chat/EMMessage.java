/*
 * Stand-in for the Hyphenate/Easemob IM SDK's EMMessage: the app only names the type (in
 * ReceivedMsgCallback) and calls none of its members, so the class is empty.
 */
package com.hyphenate.chat;

public class EMMessage {
}
