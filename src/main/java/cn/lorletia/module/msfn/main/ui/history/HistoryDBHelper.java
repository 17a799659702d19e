package cn.lorletia.module.msfn.main.ui.history;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 浏览历史数据库
 *
 */

final class HistoryDBHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "flash_history.db"; // 数据库的名称
    /**
     * Raising this number runs onUpgrade, which drops and recreates the table, so every stored
     * history row is lost on a version bump.
     */
    private static final int DB_VERSION = 2; // 数据库版本
    static final String TABLE_NAME = "browser_history"; // 表名
    static final String ID_ = "id"; // id
    static final String P_ID = "p_id"; // 商品id
    static final String KEY_ID = "key_id"; // 键值id
    static final String P_NAME = "p_name"; // 商品名称
    static final String P_IMAGE = "p_image"; // 商品图片
    static final String P_PRICE = "p_price"; // 商品价格
    static final String P_SPEC = "p_spec"; // 商品规格
    static final String ADD_TIME = "add_time"; // 插入时间

    HistoryDBHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // key_id holds the product id followed by the current day string; HistoryManager looks
        // rows up by key_id and deletes them by p_id, across all days.
        db.execSQL("CREATE TABLE " + TABLE_NAME+" ("+
                ID_+" INTEGER PRIMARY KEY, "+
                P_ID+" INTEGER, "+
                KEY_ID+" TEXT, "+
                P_NAME+" TEXT, "+
                P_IMAGE+" TEXT, "+
                P_PRICE+" TEXT, "+
                P_SPEC+" TEXT, "+
                ADD_TIME+" TEXT"+
                ");");

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // No data is migrated; the old table is discarded before the new one is created.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        onCreate(db);
    }
}
