package cn.lorletia.module.msfn.main.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import cn.lorletia.module.msfn.AppTestBase;
import cn.lorletia.module.msfn.R;
import cn.lorletia.module.msfn.main.chat.db.ChatDbManager;
import cn.lorletia.module.msfn.main.chat.page.ChatLoginActivity;
import cn.lorletia.module.msfn.main.chat.page.home.ChatHomeActivity;
import cn.lorletia.module.msfn.main.chat.page.home.ChatSearchActivity;
import cn.lorletia.module.msfn.main.chat.page.im.ChatSingleActivity;
import cn.lorletia.module.msfn.main.chat.page.im.dialog.ReSendDialog;
import cn.lorletia.module.msfn.main.ui.CQMainActivity;
import cn.lorletia.module.msfn.main.ui.home.MainFragment;
import cn.lorletia.module.msfn.main.ui.home.MyCqeFragment;
import cn.lorletia.module.msfn.main.ui.shop.ShopActivity;
import cn.lorletia.module.msfn.main.ui.shop.ShopDetailActivity;
import cn.lorletia.module.msfn.network.YYHttpCreator;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** Chat with the shops' customer service. */
public class ChatJobsTest extends AppTestBase {

    private static Fragment shownPage(MainFragment fragment) {
        int item = fragment.viewPager.getCurrentItem();
        return fragment.getChildFragmentManager()
                .findFragmentByTag("android:switcher:" + fragment.viewPager.getId() + ":" + item);
    }

    /** The chat login screen works in the background, then starts the next screen and finishes. */
    private static <T extends Activity> T afterChatLogin(ChatLoginActivity login) {
        waitFor("the chat login", login::isFinishing);
        return next(login);
    }

    /** A shop's service desk writes to the seeded user (the stand-in lets a desk post without a session). */
    private void deskWrites(int shopId, String text) throws Exception {
        Request r = new Request.Builder().url(server.baseUrl() + "/api/chat/msg/send")
                .post(new FormBody.Builder().add("sendAccounts", "s" + shopId).add("receiverAccounts", "u1")
                        .add("msgType", "1").add("msgContent", text).build()).build();
        try (Response resp = new OkHttpClient().newCall(r).execute()) {
            assertTrue(resp.body().string().contains("\"code\":200"));
        }
    }

    /** Shop 2's page (as UIHelper.openStoreActivity opens it), its logo: the shop detail with 在线客服. */
    private static ShopDetailActivity shopDetail() {
        ShopActivity shop = Robolectric.buildActivity(ShopActivity.class,
                new Intent().putExtra("SHOP_ID", 2)).setup().get();
        waitFor("the shop", () -> texts(shop.getWindow().getDecorView()).contains("禾丰种业专营店"));
        shop.findViewById(R.id.iv_shop_logo).performClick();
        return next(shop);
    }

    /** 在线客服, through the chat login to the chat with the shop's desk. */
    private static ChatSingleActivity chatFrom(ShopDetailActivity detail) {
        detail.findViewById(R.id.ll_shop_service).performClick();
        return afterChatLogin(next(detail));
    }

    private static ChatSingleActivity openShopChat() {
        logIn();
        return chatFrom(shopDetail());
    }

    /** Types a message and taps 发送. */
    private static void send(ChatSingleActivity chat, String text) {
        ((EditText) chat.findViewById(R.id.edt_message_content)).setText(text);
        chat.findViewById(R.id.btn_send_msg).performClick();
    }

    /** The row (as the list draws it) of the last message whose text contains the given one. */
    private static View rowOf(ChatSingleActivity chat, String text) {
        ListView list = chatList(chat);
        for (int i = list.getAdapter().getCount() - 1; i >= 0; i--) {
            View row = list.getAdapter().getView(i, null, list);
            if (texts(row).toString().contains(text)) {
                return row;
            }
        }
        throw new AssertionError("no row with " + text + " in " + shown(chat));
    }

    /** The row of the last message whose text contains the given one, as the list has laid it out on screen. */
    private static View laidOutRowOf(ChatSingleActivity chat, String text) {
        ListView list = chatList(chat);
        for (int i = list.getChildCount() - 1; i >= 0; i--) {
            if (texts(list.getChildAt(i)).toString().contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no laid-out row with " + text);
    }

    private static ListView chatList(ChatSingleActivity chat) {
        return (ListView) chat.findViewById(R.id.lv_chat);
    }

    /** The texts of the chat's rows. */
    private static String shown(ChatSingleActivity chat) {
        ListView list = chatList(chat);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            sb.append(texts(list.getAdapter().getView(i, null, list))).append('\n');
        }
        return sb.toString();
    }

    /** 我的 → 联系人 logs in to chat; the recent conversations show the desk's message, the search finds it. */
    @Test
    public void chatHomeListsConversationsAndSearchFindsThem() throws Exception {
        logIn();
        deskWrites(2, "您好，番茄种子已到货");
        CQMainActivity main = mainScreen();
        MainFragment fragment = (MainFragment) main.getSupportFragmentManager().findFragmentById(R.id.main_fragment);
        fragment.rlyt_myZone.performClick();
        waitFor("my page", () -> shownPage(fragment) instanceof MyCqeFragment);
        shownPage(fragment).getView().findViewById(R.id.rlyt_chat).performClick();
        ChatHomeActivity home = afterChatLogin(next(main));

        ListView recent = (ListView) home.findViewById(R.id.lvw_messages);
        waitFor("the conversations", () -> recent.getAdapter().getCount() == 1);
        View row = recent.getAdapter().getView(0, null, recent);
        assertTrue(texts(row).containsAll(java.util.Arrays.asList("禾丰种业专营店客服", "您好，番茄种子已到货")));
        assertEquals("1", ((TextView) row.findViewById(R.id.txt_unReadMsg_count)).getText().toString());

        home.findViewById(R.id.rl_search).performClick();
        ChatSearchActivity search = next(home);
        ListView found = (ListView) search.findViewById(R.id.lv_search_message);
        EditText word = (EditText) search.findViewById(R.id.et_search);
        search.findViewById(R.id.tv_chat_search).performClick();
        assertEquals("输入内容不能为空", ShadowToast.getTextOfLatestToast());
        word.setText("西瓜");
        waitFor("a search without result", () -> {
            search.findViewById(R.id.tv_chat_search).performClick();
            return search.findViewById(R.id.txt_empty).getVisibility() == View.VISIBLE;
        });
        word.setText("番茄");
        search.findViewById(R.id.tv_chat_search).performClick();
        assertEquals(1, found.getAdapter().getCount());
        shadowOf(found).performItemClick(0);
        ChatSingleActivity chat = next(search);
        waitFor("the history", () -> shown(chat).contains("您好，番茄种子已到货"));
    }

    /** The shop detail's 在线客服 opens the chat with that shop's service desk. */
    @Test
    public void shopServiceOpensAChatWithTheShopsDesk() {
        ChatSingleActivity chat = openShopChat();
        assertEquals("s2", chat.getIntent().getStringExtra("jid"));
        assertEquals("禾丰种业专营店客服", chat.getIntent().getStringExtra("chat_name"));
        assertTrue(shown(chat), shown(chat).contains("客服 禾丰种业专营店客服 为你服务."));
    }

    /**
     * Text with an emoticon goes out and the desk answers with the product's price; an image from the album
     * is uploaded and sent; the chat opened again shows the conversation, without a second service notice today.
     */
    @Test
    public void conversationSendsTextEmoticonsAndImages() throws Exception {
        logIn();
        ShopDetailActivity detail = shopDetail();
        ChatSingleActivity chat = chatFrom(detail);
        send(chat, "番茄种子多少钱[01kb]");
        waitFor("the desk's answer", () -> shown(chat).contains("【禾丰 番茄种子 大果抗病】"));
        View mine = rowOf(chat, "番茄种子多少钱");
        assertEquals(View.GONE, mine.findViewById(R.id.pb_sending).getVisibility());
        Spanned text = (Spanned) ((TextView) mine.findViewById(R.id.txt_row_msg)).getText();
        assertEquals(1, text.getSpans(0, text.length(), ImageSpan.class).length);

        chat.findViewById(R.id.ib_image).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment bottom = chat.getSupportFragmentManager().findFragmentById(R.id.fragment_post_input);
        assertTrue(bottom.isVisible());
        bottom.getView().findViewById(R.id.ll_right).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(chat).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        File photo = new File(chat.getCacheDir(), "field.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(chat).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        waitFor("the desk's receipt", () -> shown(chat).contains("已收到您发送的图片"));
        assertTrue(history().contains("\"msgType\":2"));

        chat.finish();
        ChatSingleActivity again = chatFrom(detail);
        waitFor("the conversation", () -> shown(again).contains("已收到您发送的图片")
                && shown(again).contains("番茄种子多少钱"));
        assertFalse(shown(again).contains("为你服务."));
    }

    /** The seeded user's messages with shop 2's desk, as the server keeps them. */
    private String history() throws Exception {
        Request r = new Request.Builder().url(server.baseUrl() + "/api/chat/msg/history?account=u1&peer=s2").build();
        try (Response resp = YYHttpCreator.getClient().newCall(r).execute()) {
            return resp.body().string();
        }
    }

    /** A message that cannot go out is marked failed and kept; the resend dialog sends it once the server is back. */
    @Test
    public void aFailedMessageIsResentFromItsDialog() throws Exception {
        ChatSingleActivity chat = openShopChat();
        try (ServerSocket silent = new ServerSocket(0, 50, InetAddress.getLoopbackAddress())) {
            // a server that takes the send and does not answer, so the row is first drawn as sending; then it goes down
            System.setProperty("msfn.server", "http://127.0.0.1:" + silent.getLocalPort());
            send(chat, "还在吗");
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(View.VISIBLE, laidOutRowOf(chat, "还在吗").findViewById(R.id.pb_sending).getVisibility());
        }
        System.setProperty("msfn.server", "http://127.0.0.1:1");
        waitFor("the failure", () -> rowOf(chat, "还在吗").findViewById(R.id.iv_send_fail).getVisibility() == View.VISIBLE);
        waitFor("the failure toast", () -> chat.getString(R.string.chat_send_message_failed).equals(ShadowToast.getTextOfLatestToast()));
        View shownRow = laidOutRowOf(chat, "还在吗");
        assertEquals(View.VISIBLE, shownRow.findViewById(R.id.iv_send_fail).getVisibility());
        assertEquals(View.GONE, shownRow.findViewById(R.id.pb_sending).getVisibility());
        View failed = rowOf(chat, "还在吗");
        assertEquals(1, new ChatDbManager(chat).getChatDbList().size());

        System.setProperty("msfn.server", server.baseUrl());
        failed.findViewById(R.id.iv_send_fail).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ReSendDialog dialog = (ReSendDialog) chat.getSupportFragmentManager().findFragmentByTag("ReSendDialog");
        dialog.getDialog().findViewById(R.id.tv_ok).performClick();
        waitFor("the message sent", () -> history().contains("还在吗"));
        waitFor("the row sent", () -> rowOf(chat, "还在吗").findViewById(R.id.iv_send_fail).getVisibility() == View.GONE
                && rowOf(chat, "还在吗").findViewById(R.id.pb_sending).getVisibility() == View.GONE);
        waitFor("the kept copy dropped", () -> new ChatDbManager(chat).getChatDbList().isEmpty());
    }

    /** With the server lost, the open chat says the connection is gone; with the server back, messages flow again. */
    @Test
    public void aLostServerIsShownAndMessagesFlowWhenItIsBack() throws Exception {
        ChatSingleActivity chat = openShopChat();
        server.stop();
        waitFor("the notice", () -> chat.getSupportFragmentManager().findFragmentByTag("ChatLeaveDialog") != null);
        DialogFragment notice = (DialogFragment) chat.getSupportFragmentManager().findFragmentByTag("ChatLeaveDialog");
        assertEquals(chat.getString(R.string.net_disconnected),
                ((TextView) notice.getDialog().findViewById(R.id.tv_content)).getText().toString());

        server.restart();
        deskWrites(2, "网络恢复了");
        waitFor("the desk's message", () -> shown(chat).contains("网络恢复了"));
    }

    /** A message kept after a failed send is posted by the job CQMainActivity schedules, and leaves the table. */
    @Test
    public void theBackgroundJobPostsKeptMessages() throws Exception {
        ChatSingleActivity chat = openShopChat();
        System.setProperty("msfn.server", "http://127.0.0.1:1");
        send(chat, "明天能发货吗");
        waitFor("the failure", () -> rowOf(chat, "明天能发货吗").findViewById(R.id.iv_send_fail).getVisibility() == View.VISIBLE);
        chat.finish();
        System.setProperty("msfn.server", server.baseUrl());

        CQMainActivity main = mainScreen();
        JobScheduler scheduler = (JobScheduler) main.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        JobInfo job = scheduler.getPendingJob(1011);
        assertEquals(ChatJobServer.class.getName(), job.getService().getClassName());
        ChatJobServer service = Robolectric.buildService(ChatJobServer.class).create().get();
        service.onStartJob(null);
        waitFor("the kept message posted", () -> new ChatDbManager(main).getChatDbList().isEmpty());
        assertTrue(history().contains("明天能发货吗"));
    }

    /** The send button: an empty text sends nothing, a text over 100 characters is refused and kept in the box. */
    @Test
    public void tooLongOrEmptyTextIsNotSent() {
        ChatSingleActivity chat = openShopChat();
        int rows = chatList(chat).getAdapter().getCount();
        StringBuilder longText = new StringBuilder();
        for (int i = 0; i < 101; i++) {
            longText.append('长');
        }
        send(chat, longText.toString());
        assertEquals("内容过长", ShadowToast.getTextOfLatestToast());
        assertEquals(101, ((EditText) chat.findViewById(R.id.edt_message_content)).getText().length());
        send(chat, "");
        assertEquals(rows, chatList(chat).getAdapter().getCount());
    }

    /** 在线客服 without a login: the chat account cannot be registered, the chat login says so and closes. */
    @Test
    public void shopServiceWithoutLoginFails() {
        ShopDetailActivity detail = shopDetail();
        detail.findViewById(R.id.ll_shop_service).performClick();
        ChatLoginActivity login = next(detail);
        waitFor("the chat login", login::isFinishing);
        assertEquals("登录失败", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(login).getNextStartedActivity());
    }
}
