/*
 * Stores and reads product browsing history in the SQLite table defined by HistoryDBHelper. Each
 * public method builds its own helper, opens a connection and closes it before returning, so no
 * connection is held between calls. insertHistory keys a row by the product id joined with
 * TimeRender.getCurDay(), which gives one row per product per day that repeat views overwrite.
 * Both deleteHistory overloads match on p_id, so they clear a product across all days. Exceptions
 * are caught inside each method and never reach the caller.
 */
package cn.lorletia.module.msfn.main.ui.history;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.annotation.NonNull;
import android.util.Log;

import cn.lorletia.module.msfn.main.chat.TimeRender;
import cn.lorletia.module.msfn.main.entity.history.ProductHistory;

import java.util.ArrayList;
import java.util.List;

/**
 * < 数据库增删查改方法 >
 *
 */
public final class HistoryManager{

    /**
     * Used only to build a HistoryDBHelper on each call, and kept for the lifetime of the manager.
     */
    private Context context;

    public HistoryManager(Context context) {
        this.context = context;
    }

    /**
     * 获得所有浏览历史
     */
    public List<ProductHistory> getHistoryList() {
        // Stays null if opening or querying the database throws before the list is made, and the
        // caller then gets null. A later failure returns the rows read so far, and an empty table
        // gives an empty list.
        List<ProductHistory> accountDataList = null;
        HistoryDBHelper historyDBHelper = new HistoryDBHelper(context);
        SQLiteDatabase db = null;
        Cursor cur = null;
        try {
            db = historyDBHelper.getReadableDatabase();
            // Rows are sorted by add_time descending. The column is TEXT, so the order comes from
            // string comparison of the stored times.
            cur = db.query(HistoryDBHelper.TABLE_NAME, null, null, null,
                    null, null, HistoryDBHelper.ADD_TIME + " desc");
            accountDataList = new ArrayList<>();
            // On an empty result moveToFirst fails and isAfterLast is already true, so the loop
            // body never runs.
            cur.moveToFirst();
            while (!cur.isAfterLast()) {
                int product_id_cloume_index = cur.getColumnIndex(HistoryDBHelper.P_ID);
                int product_name_cloume_index = cur
                        .getColumnIndex(HistoryDBHelper.P_NAME);
                int product_image_cloume_index = cur
                        .getColumnIndex(HistoryDBHelper.P_IMAGE);
                int product_price_cloume_index = cur
                        .getColumnIndex(HistoryDBHelper.P_PRICE);
                int product_spec_cloume_index = cur
                        .getColumnIndex(HistoryDBHelper.P_SPEC);
                int product_insert_time_cloume_index = cur
                        .getColumnIndex(HistoryDBHelper.ADD_TIME);
                /**
                 * 根据列索引getString，这样就可以得到指定列的字符串数据。
                 */
                int p_id = cur.getInt(product_id_cloume_index);
                String p_name = cur.getString(product_name_cloume_index);
                String p_image = cur.getString(product_image_cloume_index);
                String p_price = cur.getString(product_price_cloume_index);
                String p_spec = cur.getString(product_spec_cloume_index);
                String p_time = cur.getString(product_insert_time_cloume_index);

                ProductHistory product = new ProductHistory(p_id,p_name,p_image, p_price, p_spec, p_time);
                // Rows whose product id is zero or negative are read but left out of the result.
                if (p_id > 0) {
                    accountDataList.add(product);
                }
                cur.moveToNext();
            }
        } catch (Exception e) {
            Log.e("hhl", " e = " + e.getMessage());
        } finally {
            if (db != null) {
                db.close();
            }
            if (cur != null) {
                cur.close();
            }
        }
        return accountDataList;
    }

    /**
     * 插入或更新浏览历史
     */
    public void insertHistory(ProductHistory product) {
        HistoryDBHelper historyDBHelper = new HistoryDBHelper(context);
        int ptoduct = product.getId();
        // Ids of zero or below are ignored without touching the database, which matches the filter
        // in getHistoryList.
        if(ptoduct > 0){
            SQLiteDatabase db = null;
            Cursor cur = null;
            try {
                db = historyDBHelper.getReadableDatabase();
                String selection = HistoryDBHelper.KEY_ID + "=?";
                // Example: product 12 viewed twice on the same day gives the same key both times,
                // so the second call updates the first row, including its add_time. A view on the
                // next day gives a new key and a second row.
                String key_id = getKey(ptoduct);
                String numbers[] = new String[]{key_id};
                cur = db.query(HistoryDBHelper.TABLE_NAME, null, selection, numbers,
                        null, null, HistoryDBHelper.ADD_TIME + " desc");

                // If no row has this key, a new one is inserted. Otherwise every row with the key
                // is overwritten with the same values.
                if (cur != null && !cur.moveToFirst()) {
                    ContentValues cv = getContentValues(product);
                    db.insert(HistoryDBHelper.TABLE_NAME, null, cv);
                }else{
                    ContentValues cv = getContentValues(product);
                    db.update(HistoryDBHelper.TABLE_NAME, cv, selection, numbers);
                }

            } catch (Exception e) {
            } finally {
                if (db != null) {
                    db.close();
                }
                if (cur != null) {
                    cur.close();
                }
            }
        }

    }

    @NonNull
    private ContentValues getContentValues(ProductHistory product) {
        ContentValues cv = new ContentValues();
        // The key is recomputed from the product id and the current day, so on the same day it
        // equals the selection key built in insertHistory.
        String key_id = getKey(product.getId());
        cv.put(HistoryDBHelper.P_ID, product.getId());
        cv.put(HistoryDBHelper.KEY_ID, key_id);
        cv.put(HistoryDBHelper.P_NAME, product.getName());
        cv.put(HistoryDBHelper.P_IMAGE, product.getImageUrl());
        cv.put(HistoryDBHelper.P_PRICE, product.getPrice());
        cv.put(HistoryDBHelper.P_SPEC, product.getSpec());
        cv.put(HistoryDBHelper.ADD_TIME, product.getTime());
        return cv;
    }

    /**
     * 根据产品id删除
     */
    public void deleteHistory(int  product_id) {
        HistoryDBHelper historyDBHelper = new HistoryDBHelper(context);
        SQLiteDatabase db = null;
        try {
            // Matches on the product id, so the rows for this id from every day are removed.
            String dkey = String.valueOf(product_id);
            db = historyDBHelper.getWritableDatabase();
            String whereClause = HistoryDBHelper.P_ID + "=?";
            String[] whereArgs = {dkey};
            db.delete(HistoryDBHelper.TABLE_NAME, whereClause, whereArgs);
        } catch (Exception e) {
        } finally {
            if (db != null) {
                db.close();
            }
        }
    }

    @NonNull
    private String getKey(int product_id) {
        // Joins the id and TimeRender.getCurDay() with no separator, so a key matches only lookups
        // made on the same day.
        String dkey;
        String times = TimeRender.getCurDay();
        dkey = product_id + times;
        return dkey;
    }

    /**
     * 根据产品id批量删除
     */
    public void deleteHistory(List<Integer> product_ids) {
        // A null list is ignored, and an empty list opens and closes the database without deleting
        // anything. All deletes run on one connection with no transaction, so if an exception
        // stops the loop, the ids earlier in the list stay deleted.
        if(product_ids != null){
            HistoryDBHelper historyDBHelper = new HistoryDBHelper(context);
            SQLiteDatabase db = null;
            try {
                db = historyDBHelper.getWritableDatabase();
                for(Integer product_id : product_ids){
                    String whereClause = HistoryDBHelper.P_ID + "=?";
                    String dkey = String.valueOf(product_id);
                    String[] whereArgs = {dkey};
                    db.delete(HistoryDBHelper.TABLE_NAME, whereClause, whereArgs);
                }
            } catch (Exception e) {
            } finally {
                if (db != null) {
                    db.close();
                }
            }
        }
    }

}
