/*
 * Checks the browse-history store end to end against its SQLite table through HistoryManager. The
 * tests insert ProductHistory rows, read them back with getHistoryList, and delete them by a
 * single id or by a list. One test writes a raw row with HistoryDBHelper's column names to model
 * an earlier day, then deletes it through the manager.
 */
package cn.lorletia.module.msfn.main.ui.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.lorletia.module.msfn.main.entity.history.ProductHistory;

/** The SQLite browse history: a product viewed twice on one day is one row, newest first; deletes by id. */
@RunWith(RobolectricTestRunner.class)
public class HistoryManagerTest {

    private final HistoryManager manager = new HistoryManager(RuntimeEnvironment.getApplication());

    @Test
    public void viewingAgainUpdatesTheDaysRowAndMovesItFirst() {
        manager.insertHistory(new ProductHistory(1, "苹果", "a.png", "10.00", "1kg", "100"));
        manager.insertHistory(new ProductHistory(2, "香蕉", "b.png", "5.00", "2kg", "200"));
        // The same product id comes again on the same day, with a larger last field and a new
        // price. The day's row for id 1 is rewritten rather than added, so two rows remain and id
        // 1 comes back first with 9.50.
        manager.insertHistory(new ProductHistory(1, "苹果", "a.png", "9.50", "1kg", "300"));

        List<ProductHistory> list = manager.getHistoryList();
        assertEquals(2, list.size());
        assertEquals(1, list.get(0).getId());
        assertEquals("9.50", list.get(0).getPrice());
        assertEquals(2, list.get(1).getId());
    }

    @Test
    public void productsWithoutIdAreNotKept() {
        // An id of 0 is dropped by insertHistory, so the list stays empty.
        manager.insertHistory(new ProductHistory(0, "无", "c.png", "1.00", "", "100"));
        assertTrue(manager.getHistoryList().isEmpty());
    }

    @Test
    public void deletesOneOrSeveralById() {
        manager.insertHistory(new ProductHistory(1, "苹果", "a.png", "10.00", "1kg", "100"));
        manager.insertHistory(new ProductHistory(2, "香蕉", "b.png", "5.00", "2kg", "200"));
        manager.insertHistory(new ProductHistory(3, "梨", "c.png", "6.00", "1kg", "300"));

        manager.deleteHistory(2);
        assertEquals(2, manager.getHistoryList().size());

        // Exercises the list overload: after id 2 is gone, removing ids 1 and 3 empties the table.
        manager.deleteHistory(Arrays.asList(1, 3));
        assertTrue(manager.getHistoryList().isEmpty());
    }

    @Test
    public void deletesARowStoredOnAnEarlierDay() {
        SQLiteDatabase db = new HistoryDBHelper(RuntimeEnvironment.getApplication()).getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put(HistoryDBHelper.P_ID, 5);
        // The key joins the product id to another day's date, so this row differs from the one
        // today's insert would make. deleteHistory(5) must still find it by P_ID.
        cv.put(HistoryDBHelper.KEY_ID, "5" + "2000-01-01");
        db.insert(HistoryDBHelper.TABLE_NAME, null, cv);
        db.close();

        manager.deleteHistory(5);
        assertTrue(manager.getHistoryList().isEmpty());
    }
}
