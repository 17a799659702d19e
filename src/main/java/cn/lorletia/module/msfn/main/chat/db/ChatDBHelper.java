/*
 * Defines the SQLite database that keeps chat messages which failed to send, as one table whose
 * column names ChatDbManager reads and writes through these package-level constants. onCreate
 * builds the table the first time the database is opened, and onUpgrade drops and rebuilds it, so
 * raising DB_VERSION discards every stored message.
 */
package cn.lorletia.module.msfn.main.chat.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

final class ChatDBHelper extends SQLiteOpenHelper  {
    private final static int DB_VERSION = 1;
    private final static String DB_NAME = "flash_chat.db";

    // 用于缓存没有发送出去的消息的表(即在聊天页面没有发送出去的消息，保存在这里)
    static final String TABLE_NAME = "chat_no_post";

    /**
     * Declared INTEGER PRIMARY KEY, so SQLite assigns the value itself when an insert leaves it
     * out, as every insert in ChatDbManager does.
     */
    static final String ID_ = "id"; // 输入时保存的id
    static final String MSG_ID = "msg_id";  // 消息的id
    static final String SEND_ID = "send_id";    // 发送人的id
    static final String TO_ID = "to_id"; // 消息接收者id
    static final String SEND_CONTENT = "send_content"; // 发送的内容
    static final String MSG_TYPE = "msg_type";  // 消息类型
    /**
     * Kept as TEXT, so sorting on it compares strings: in descending order "999" comes before
     * "1000".
     */
    static final String SEND_TIME = "send_time"; // 发送消息的时间,用于排序

    ChatDBHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL("CREATE TABLE " + TABLE_NAME + " ("
                + ID_ + " INTEGER PRIMARY KEY, "
                + MSG_ID + " TEXT, "
                + SEND_ID + " TEXT, "
                + TO_ID + " TEXT, "
                + SEND_CONTENT + " TEXT, "
                + MSG_TYPE + " INTEGER, "
                + SEND_TIME + " TEXT" + ");");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        // Create tables again
        onCreate(db);
    }
}
