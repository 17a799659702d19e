/*
 * Drives the app's message screens end to end, mostly through taps on real views and checks
 * against the server's own message lists. Helpers climb from the main screen to the 我的 tab, then
 * through its bell to the message center, and from there into the activity and order notice lists.
 * The order-notice tests seed the server first by submitting orders, then check paging, deletion,
 * read marking and clearing. Row helpers add the list's header count to each data position, so
 * every test counts notices from zero.
 */
package cn.lorletia.module.msfn.main.ui.user.msg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;

import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import cn.lorletia.module.msfn.AppTestBase;
import cn.lorletia.module.msfn.R;
import cn.lorletia.module.msfn.main.ui.CQMainActivity;
import cn.lorletia.module.msfn.main.ui.home.message.MessageDetailActivity;
import cn.lorletia.module.msfn.main.ui.home.MainFragment;
import cn.lorletia.module.msfn.main.ui.home.MyCqeFragment;
import cn.lorletia.module.msfn.main.ui.order.OrderDetailActivity;
import cn.lorletia.module.msfn.main.ui.user.login.LoginActivity;
import cn.lorletia.module.msfn.main.ui.user.msg.entity.MessageBean;
import cn.lorletia.module.msfn.main.ui.user.msg.entity.MessageCenterItem;
import cn.lorletia.module.msfn.network.YYHttpCreator;
import cn.lorletia.module.msfn.widget.pulltorefresh.PullToRefreshListView;
import okhttp3.Request;
import okhttp3.Response;

/** The message center, order and activity notices, the older message screens. */
public class MessageJobsTest extends AppTestBase {

    /** From the start: the main screen switched to its 我的 tab. */
    private static MainFragment myPage() {
        // Clicking rlyt_myZone switches the pager, and the page shows up asynchronously, so the
        // wait polls until the shown page is a MyCqeFragment.
        CQMainActivity main = mainScreen();
        MainFragment fragment = (MainFragment) main.getSupportFragmentManager().findFragmentById(R.id.main_fragment);
        fragment.rlyt_myZone.performClick();
        waitFor("my page", () -> shownPage(fragment) instanceof MyCqeFragment);
        return fragment;
    }

    /** From the start, logged in: the 我的 tab's bell opens the message center. */
    private static MessageCenterActivity openMessageCenter() {
        // Logging in first matters because, logged out, the same bell starts LoginActivity
        // instead, as the last test shows.
        logIn();
        MainFragment fragment = myPage();
        shownPage(fragment).getView().findViewById(R.id.image_msg).performClick();
        return next(fragment.getActivity());
    }

    /**
     * Rebuilds the tag FragmentPagerAdapter gives its pages, "android:switcher:<pager id>:<item>",
     * so this finds the current page only if the pager's adapter names pages that way; otherwise
     * it returns null.
     */
    private static Fragment shownPage(MainFragment fragment) {
        int item = fragment.viewPager.getCurrentItem();
        return fragment.getChildFragmentManager()
                .findFragmentByTag("android:switcher:" + fragment.viewPager.getId() + ":" + item);
    }

    /**
     * All three message list screens hold their list under R.id.pull_refresh, and this unwraps the
     * plain ListView inside it.
     */
    private static ListView listOf(android.app.Activity activity) {
        return ((PullToRefreshListView) activity.findViewById(R.id.pull_refresh)).getRefreshableView();
    }

    /** The adapter row at position, as the list shows it. */
    private static View row(ListView list, int position) {
        // The adapter a ListView returns counts header rows, so data position 0 with one header is
        // adapter index 1; a null convertView makes the adapter build a fresh row.
        int header = list.getHeaderViewsCount();
        return list.getAdapter().getView(position + header, null, list);
    }

    private static void clickRow(ListView list, int position) {
        // Adds the header count for the same reason as row, so position 0 taps the first data row
        // and not the header.
        shadowOf(list).performItemClick(position + list.getHeaderViewsCount());
    }

    private String get(String pathAndQuery) throws Exception {
        // Queries the server directly through YYHttpCreator's client, and try-with-resources
        // closes the response once the body has been read as a string.
        Request r = new Request.Builder().url(server.baseUrl() + "/api/" + pathAndQuery).build();
        try (Response resp = YYHttpCreator.getClient().newCall(r).execute()) {
            return resp.body().string();
        }
    }

    /** The center shows the two message kinds with the newest message and an unread dot. */
    @Test
    public void messageCenterShowsTheNewestMessageOfEachKind() {
        MessageCenterActivity center = openMessageCenter();
        ListView list = listOf(center);
        // The item at header + 1 is the second message kind; the rows below are read only once its
        // id is nonzero, which marks the index as loaded.
        waitFor("the message index", () -> ((MessageCenterItem) list.getAdapter().getItem(list.getHeaderViewsCount() + 1)).getId() != 0);
        assertEquals(View.VISIBLE, center.findViewById(R.id.pull_refresh).getVisibility());
        View activityRow = row(list, 0);
        assertTrue(texts(activityRow).contains("全场化肥满300减30，平台券满200减20，活动至月底。"));
        assertEquals(View.VISIBLE, activityRow.findViewById(R.id.iv_red_point).getVisibility());
        View notifyRow = row(list, 1);
        assertTrue(texts(notifyRow).containsAll(java.util.Arrays.asList("通知消息", "您在沃土农资旗舰店的订单已确认收货，交易完成。")));
        assertEquals(View.VISIBLE, notifyRow.findViewById(R.id.iv_red_point).getVisibility());

        // Row 0 is the activity kind, so a tap there must start MessageActionActivity.
        clickRow(list, 0);
        assertEquals(MessageActionActivity.class.getName(), shadowOf(center).getNextStartedActivity().getComponent().getClassName());
    }

    /** Order notices are listed and marked read; one is deleted, one opens its order, then all are cleared. */
    @Test
    public void orderNoticesAreReadDeletedClearedAndOpenTheirOrder() throws Exception {
        MessageCenterActivity center = openMessageCenter();
        ListView centerList = listOf(center);
        clickRow(centerList, 1);
        MessageNotifyActivity notify = next(center);
        ListView list = listOf(notify);
        // Counts data rows only: for example, 4 adapter entries with one header and one footer
        // give 4 − 1 − 1 = 2 notices.
        waitFor("the order notices", () -> list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 2);
        // Opening the list should mark its page read on the server, so the test polls the server's
        // ORDER list until no entry says UNREAD.
        waitFor("the page marked read", () -> !get("v1/message/lists?p=1&pSize=20&type=ORDER").contains("UNREAD"));

        MessageBean finished = (MessageBean) list.getAdapter().getItem(list.getHeaderViewsCount());
        assertEquals("交易完成", finished.getTitle());
        // Calls the long-click listener directly, with the header-adjusted position, to delete the
        // first notice, 交易完成.
        list.getOnItemLongClickListener().onItemLongClick(list, row(list, 0), list.getHeaderViewsCount(), 0);
        waitFor("the notice deleted", () -> list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 1);
        assertFalse(get("v1/message/lists?p=1&pSize=20&type=ORDER").contains("交易完成"));

        // Only one notice is left, so row 0 is now the other order, and it must carry order id
        // 1002.
        clickRow(list, 0);
        // peek leaves the intent queued, so next(notify) on the following line can still pick up
        // the detail screen.
        Intent intent = shadowOf(notify).peekNextStartedActivity();
        assertEquals("1002", intent.getStringExtra("FLAG_ORDER_ID"));
        OrderDetailActivity detail = next(notify);
        waitFor("the order", () -> texts(detail.getWindow().getDecorView()).toString().contains("确认收货"));

        // The toolbar's right button clears the whole list; the empty view must show, and the
        // server must no longer list the remaining notice.
        notify.findViewById(R.id.toolbar_right_btn).performClick();
        waitFor("the list cleared", () -> notify.findViewById(R.id.ll_empty).getVisibility() == View.VISIBLE);
        assertFalse(get("v1/message/lists?p=1&pSize=20&type=ORDER").contains("订单已发货"));
    }

    /** Past one page of notices a pull-up adds the next page under the first; a long press opens no order. */
    @Test
    public void pullUpAddsTheNextPageOfNoticesAndALongPressOpensNoOrder() throws Exception {
        MessageCenterActivity center = openMessageCenter();
        for (int i = 0; i < 23; i++) { // each order submitted adds a notice: 25 with the two seeded ones
            // Each pass first settles product 102, sku 1021, quantity 1 to get a fresh orderToken
            // from data, then submits that token.
            String token = new JsonParser().parse(get("v1/settle/goods?productId=102&skuId=1021&quantity=1"))
                    .getAsJsonObject().getAsJsonObject("data").get("orderToken").getAsString();
            get("v2/order/submit?orderToken=" + token);
        }
        clickRow(listOf(center), 1);
        MessageNotifyActivity notify = next(center);
        ListView list = listOf(notify);
        // The first load brings 20 of the 25 notices.
        waitFor("the first page", () -> list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 20);
        // Kept so that assertSame can later show the second page was added below the first page
        // rather than replacing it.
        Object first = list.getAdapter().getItem(list.getHeaderViewsCount());

        // A finger pulls the list up from its end.
        list.setSelection(list.getAdapter().getCount() - 1);
        // Runs the pending layout so the list really sits at its last row before the drag starts.
        shadowOf(Looper.getMainLooper()).idle();
        drag(notify.findViewById(R.id.pull_refresh), 600, 20);
        // 20 + 5 = 25 rows once the second page arrives.
        waitFor("the second page", () -> list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 25);
        assertSame(first, list.getAdapter().getItem(list.getHeaderViewsCount()));
        // Index header + 24 is the 25th and last row.
        assertEquals("订单已发货", ((MessageBean) list.getAdapter().getItem(list.getHeaderViewsCount() + 24)).getTitle());

        // A finger held on a row: the long press deletes its notice and no tap follows.
        Intent lastStarted = shadowOf(notify).peekNextStartedActivity();
        // Takes the visible child in the middle of the list and presses at its vertical center, so
        // the touch lands on a row.
        View held = list.getChildAt(list.getChildCount() / 2);
        int y = (held.getTop() + held.getBottom()) / 2;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, y, 0));
        // One second is longer than the platform's default long-press timeout, so the long press
        // fires before the finger is lifted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The up event reuses the down time t, so the list treats both events as one gesture.
        list.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 100, y, 0));
        waitFor("the notice deleted", () -> list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 24);
        assertSame(lastStarted, shadowOf(notify).peekNextStartedActivity());
    }

    /** Activity messages open from the center's first row with their own rows. */
    @Test
    public void activityMessagesAreListed() {
        MessageCenterActivity center = openMessageCenter();
        clickRow(listOf(center), 0);
        MessageActionActivity action = next(center);
        ListView list = listOf(action);
        // Two activity messages are expected in this list.
        waitFor("the activity messages", () -> list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 2);
        String shown = texts(row(list, 0)).toString();
        assertTrue(shown, shown.contains("全场化肥满300减30，平台券满200减20，活动至月底。"));
        assertTrue(texts(row(list, 1)).toString().contains("水溶肥限时抢购每天 10 点开抢，先到先得。"));
    }

    /**
     * Screens nothing opens, started from their manifest entries: MsgActivity's two rows (the newest message
     * of each kind), whose tap marks that message read and opens its list; each list deletes a notice;
     * the home notice detail.
     */
    @Test
    public void olderMessageScreensAndTheNoticeDetail() throws Exception {
        logIn();
        // setup() runs the activity through create, start and resume, as a launch would.
        MsgActivity msg = Robolectric.buildActivity(MsgActivity.class, new Intent()).setup().get();
        TextView tradeContent = (TextView) msg.findViewById(R.id.tv_transac_content);
        // The texts fill in only after the index request answers, so the wait runs until the trade
        // text is non-empty.
        waitFor("the message index", () -> tradeContent.getText().length() > 0);
        assertEquals("您在沃土农资旗舰店的订单已确认收货，交易完成。", tradeContent.getText().toString());
        assertEquals("全场化肥满300减30，平台券满200减20，活动至月底。",
                ((TextView) msg.findViewById(R.id.tv_notifica_content)).getText().toString());
        // im_sys_count shows that there is an unread activity message.
        assertEquals(View.VISIBLE, msg.findViewById(R.id.im_sys_count).getVisibility());

        msg.findViewById(R.id.rlyt_system_messages).performClick();
        NotificationMsgActivity notices = next(msg);
        // Tapping the system row must mark the activity message read on the server.
        waitFor("the activity message read", () -> !get("v1/message/lists?p=1&pSize=20&type=ACTIVITY").contains("UNREAD"));
        ListView noticeList = (ListView) notices.findViewById(R.id.listfragment_listview);
        // Only footers are subtracted here, so getView(0, …) below reads the first notice
        // directly.
        waitFor("the notices", () -> noticeList.getAdapter().getCount() - noticeList.getFooterViewsCount() == 2);
        View newest = noticeList.getAdapter().getView(0, null, noticeList);
        assertTrue(texts(newest).containsAll(java.util.Arrays.asList("2024/04/18", "春耕农资节开幕")));
        // The first row shows its date, while the second row hides its date block.
        assertEquals(View.GONE, noticeList.getAdapter().getView(1, null, noticeList).findViewById(R.id.time_ll).getVisibility());
        // Deletes through the delete button on a freshly built row; the adapter wires that button
        // when it builds the row.
        newest.findViewById(R.id.item_cartlist_delete).performClick();
        waitFor("the notice deleted", () -> noticeList.getAdapter().getCount() - noticeList.getFooterViewsCount() == 1);
        assertTrue(texts(noticeList.getAdapter().getView(0, null, noticeList)).contains("限时抢购提醒"));
        assertFalse(get("v1/message/lists?p=1&pSize=20&type=ACTIVITY").contains("春耕农资节开幕"));

        msg.findViewById(R.id.rlyt_trade_news).performClick();
        TradeLogisticsActivity trade = next(msg);
        ListView list = (ListView) trade.findViewById(R.id.listfragment_listview);
        waitFor("the trade notices", () -> list.getAdapter().getCount() - list.getFooterViewsCount() == 2);
        View first = list.getAdapter().getView(0, null, list);
        assertTrue(texts(first).containsAll(java.util.Arrays.asList("中国邮政EMS", "EMS1234567890")));
        first.findViewById(R.id.item_cartlist_delete).performClick();
        waitFor("the notice deleted", () -> list.getAdapter().getCount() - list.getFooterViewsCount() == 1);
        assertTrue(texts(list.getAdapter().getView(0, null, list)).contains("SF1300000001"));

        // MSG_ID is passed as an int extra.
        MessageDetailActivity detail = Robolectric.buildActivity(MessageDetailActivity.class,
                new Intent().putExtra("MSG_ID", 1)).setup().get();
        // The title is read straight from the activity's tvMsgTitle field once it is non-empty.
        waitFor("the notice", () -> detail.tvMsgTitle.getText().length() > 0);
        assertEquals("五一期间物流安排", detail.tvMsgTitle.getText().toString());
        assertEquals("5月1日至5日部分地区快递延迟，请提前备货。", detail.tvMsgContent.getText().toString());
    }

    /** Logged out, the bell leads to the login screen; with the server out of reach the notice list says it failed. */
    @Test
    public void messagesNeedALoginAndReportAFailedList() {
        MainFragment fragment = myPage();
        View bell = shownPage(fragment).getView().findViewById(R.id.image_msg);
        bell.performClick();
        // getNextStartedActivity takes the login intent off the queue, so next(...) after the
        // second tap sees the message center.
        assertEquals(LoginActivity.class.getName(), shadowOf(fragment.getActivity()).getNextStartedActivity().getComponent().getClassName());

        logIn();
        bell.performClick();
        MessageCenterActivity center = next(fragment.getActivity());
        // Points requests made after this at loopback port 1, where nothing is expected to listen.
        System.setProperty("msfn.server", "http://127.0.0.1:1");
        clickRow(listOf(center), 1);
        MessageNotifyActivity notify = next(center);
        // The failed request should show the 获取消息失败 toast and leave the empty view visible.
        waitFor("the failure", () -> "获取消息失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, notify.findViewById(R.id.ll_empty).getVisibility());
    }
}
