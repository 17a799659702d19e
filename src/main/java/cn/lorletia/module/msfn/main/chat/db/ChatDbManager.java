/*
 * Saves, lists and removes unsent chat messages in the table that ChatDBHelper creates. Each
 * public method builds its own helper and connection and closes it in finally, so the calls share
 * no open database and can be made in any order; only the Context is kept between calls.
 * insertHistory keeps one row per message id by looking it up and then inserting or updating.
 * deleteHistory removes rows by that id, and getChatDbList reads every row back as ChatDbMsg
 * objects, latest SEND_TIME first. All three methods swallow database exceptions instead of
 * reporting them.
 */
package cn.lorletia.module.msfn.main.chat.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import cn.lorletia.module.msfn.main.entity.chat.ChatDbMsg;

import java.util.ArrayList;
import java.util.List;

/**
 * 没有发送成功消息的数据库管理
 */

public final class ChatDbManager {
    /**
     * The only state kept; every call creates a fresh ChatDBHelper from it.
     */
    private Context context;

    public ChatDbManager(Context context) {
        this.context = context;
    }

    /**
     * 获取所有的聊天消息
     * @return
     */
    public List<ChatDbMsg> getChatDbList() {
        ChatDBHelper chatDBHelper = new ChatDBHelper(context);
        SQLiteDatabase db = null;

        Cursor cur = null;
        // Stays null if opening or querying fails before the list is created. Otherwise the rows
        // read before a failure are returned: for example, a SEND_TIME that Long.parseLong rejects
        // ends the loop and keeps the rows already added.
        List<ChatDbMsg> chatDbMsgList = null;
        try {
            db = chatDBHelper.getReadableDatabase();
            // Takes all columns with no filter, ordered by SEND_TIME compared as text in
            // descending order, so the latest message comes first.
            cur = db.query(ChatDBHelper.TABLE_NAME, null, null, null, null, null,
                    ChatDBHelper.SEND_TIME + " desc");   // 倒序排序
            chatDbMsgList = new ArrayList<>();
            cur.moveToFirst();
            while (!cur.isAfterLast()) {
                // 根据字段名称获取columnName对应的index
                int msgIdColumn = cur.getColumnIndex(ChatDBHelper.MSG_ID);
                int sendUserColumn = cur.getColumnIndex(ChatDBHelper.SEND_ID);
                int toUserColumn = cur.getColumnIndex(ChatDBHelper.TO_ID);
                int contentColumn = cur.getColumnIndex(ChatDBHelper.SEND_CONTENT);
                int msgTypeColumn = cur.getColumnIndex(ChatDBHelper.MSG_TYPE);
                int timeColumn = cur.getColumnIndex(ChatDBHelper.SEND_TIME);
                // 根据column index获取当前Cursor的字段值
                String msgId = cur.getString(msgIdColumn);
                String sendUser = cur.getString(sendUserColumn);
                String toUserTmp = cur.getString(toUserColumn);
                String content = cur.getString(contentColumn);
                int msgType = cur.getInt(msgTypeColumn);
                String time = cur.getString(timeColumn);
                // An empty or null SEND_TIME gives 0 instead of reaching the parse.
                Long timeStamp = 0L;
                if (!TextUtils.isEmpty(time)) {
                    timeStamp = Long.parseLong(time);
                }

                ChatDbMsg chatDbMsg = new ChatDbMsg(msgId, toUserTmp, sendUser, content, msgType, timeStamp);
                chatDbMsgList.add(chatDbMsg);

                cur.moveToNext();
            }
        } catch (Exception e) {
            // 出错时返回已读取的消息
        } finally {
            if (db != null) {
                db.close();
            }
            if (cur != null) {
                cur.close();
            }
        }

        return chatDbMsgList;
    }

    /**
     * 插入没有发送的消息,已存在相同msg_id时更新
     * @param chatDbMsg
     */
    public void insertHistory(ChatDbMsg chatDbMsg) {
        ChatDBHelper chatDBHelper = new ChatDBHelper(context);
        SQLiteDatabase mReadableDb = null;
        Cursor cursor = null;
        try {
            mReadableDb = chatDBHelper.getReadableDatabase();

            String whereExpare = ChatDBHelper.MSG_ID + "=?";
            String[] whereValue = { String.valueOf(chatDbMsg.getMsgId()) };
            cursor = mReadableDb.query(ChatDBHelper.TABLE_NAME, null, whereExpare, whereValue, null, null, "");

            // An empty result means no row has this msg_id yet, so a new row is added. Otherwise
            // every row with that msg_id is overwritten, which keeps repeated saves of the same
            // message from adding duplicates.
            if (null != cursor && !cursor.moveToFirst()) {
                ContentValues cv = getContentValues(chatDbMsg);
                mReadableDb.insert(ChatDBHelper.TABLE_NAME, null, cv);
            } else {
                ContentValues cv = getContentValues(chatDbMsg);
                mReadableDb.update(ChatDBHelper.TABLE_NAME, cv, whereExpare, whereValue);
            }
        } catch (Exception e) {
            // 忽略数据库异常
        } finally {
            if (mReadableDb != null) {
                mReadableDb.close();
            }
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    @NonNull
    private ContentValues getContentValues(ChatDbMsg chatDbMsg) {
        ContentValues cv = new ContentValues();
        cv.put(ChatDBHelper.MSG_ID, chatDbMsg.getMsgId());
        cv.put(ChatDBHelper.SEND_ID, chatDbMsg.getSendUser());
        cv.put(ChatDBHelper.TO_ID, chatDbMsg.getToUser());
        cv.put(ChatDBHelper.SEND_CONTENT, chatDbMsg.getSendMsg());
        cv.put(ChatDBHelper.MSG_TYPE, chatDbMsg.getMsgType());
        // The timestamp is written as its decimal text, which getChatDbList turns back into a
        // number with Long.parseLong.
        cv.put(ChatDBHelper.SEND_TIME, "" + chatDbMsg.getTimeStamp());
        return cv;
    }

    /**
     * 删除相应的history
     * @param msgId
     */
    public void deleteHistory(String msgId) {
        ChatDBHelper chatDBHelper = new ChatDBHelper(context);
        SQLiteDatabase db = null;
        try {
            db = chatDBHelper.getWritableDatabase();
            String whereExpare = ChatDBHelper.MSG_ID + "=?";
            String[] whereValue = { msgId };
            // Removes every row whose msg_id equals msgId; when nothing matches, nothing is
            // removed.
            db.delete(ChatDBHelper.TABLE_NAME, whereExpare, whereValue);
        } catch (Exception e) {
            // 忽略数据库异常
        } finally {
            if (db != null) {
                db.close();
            }
        }
    }
}
