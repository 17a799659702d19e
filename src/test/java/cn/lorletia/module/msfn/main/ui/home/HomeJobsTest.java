/*
 * Drives the app's home tabs under Robolectric against the test server from AppTestBase, reading
 * each screen as its texts and checking which activity each tap starts. startApp discards the
 * starts the main screen made. tab clicks a bottom-bar tab and waits until the pager's current
 * page has the expected class and a view. opened and started read the next started intent,
 * skipping intents without a component, and start builds the screen from that intent. Some tests
 * call logIn midway and then build a new main screen or pull to refresh, so the logged-in data is
 * loaded.
 */
package cn.lorletia.module.msfn.main.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import cn.lorletia.module.msfn.AppTestBase;
import cn.lorletia.module.msfn.R;
import cn.lorletia.module.msfn.config.ZcodeApplication;
import cn.lorletia.module.msfn.main.entity.home.HomeBase;
import cn.lorletia.module.msfn.main.ui.CQMainActivity;
import cn.lorletia.module.msfn.main.ui.agricultureShop.AgricultureShopFragment;
import cn.lorletia.module.msfn.main.ui.brand.BrandActivity;
import cn.lorletia.module.msfn.main.ui.home.shoppingcar.ShoppingCarActivity;
import cn.lorletia.module.msfn.main.ui.order.OrderActivity;
import cn.lorletia.module.msfn.main.ui.product.ProductInfoActivity;
import cn.lorletia.module.msfn.main.ui.product.list.GoodsGroupActivity;
import cn.lorletia.module.msfn.main.ui.search.SearchActivity;
import cn.lorletia.module.msfn.main.ui.shop.ShopActivity;
import cn.lorletia.module.msfn.main.ui.user.login.LoginActivity;
import cn.lorletia.module.msfn.main.ui.user.msg.MessageCenterActivity;
import cn.lorletia.module.msfn.network.YYHttpCreator;
import cn.lorletia.module.msfn.webview.WebBrowserActivity;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

/** The home feed, the mall tab, news and the personal dashboard, from the app's start. */
public class HomeJobsTest extends AppTestBase {

    /**
     * Returns the MainFragment placed in R.id.main_fragment of the screen that mainScreen gives.
     */
    private static MainFragment startApp() {
        CQMainActivity main = mainScreen();
        // Empties the queue of started intents, so later opened and started calls see only what
        // the test's own taps start.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // what the start left behind (the permission prompt)
        }
        return (MainFragment) main.getSupportFragmentManager().findFragmentById(R.id.main_fragment);
    }

    /** Taps a bottom-bar tab and returns the page it shows. */
    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T tab(MainFragment main, View tab, Class<T> cls) {
        tab.performClick();
        // The page can be of the right class before its view exists, so the wait checks both; the
        // class's simple name labels the wait.
        waitFor(cls.getSimpleName(), () -> cls.isInstance(shown(main)) && shown(main).getView() != null);
        return (T) shown(main);
    }

    private static Fragment shown(MainFragment main) {
        // Looks the page up by the tag a FragmentPagerAdapter gives each page, built from the
        // pager's view id and the item id, with the item id taken to be the current position.
        return main.getChildFragmentManager()
                .findFragmentByTag("android:switcher:" + main.viewPager.getId() + ":" + main.viewPager.getCurrentItem());
    }

    /** The texts of every row of a list, each drawn as the list draws it. */
    private static List<String> rows(ListView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // A null convertView makes the adapter inflate a fresh row, so every row is drawn and
            // not just those on screen; texts are appended in row order.
            out.addAll(texts(list.getAdapter().getView(i, null, list)));
        }
        return out;
    }

    /** The feed row of the given block type, drawn as the list draws it. */
    private static View row(ListView list, String type) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Every adapter item must be a HomeBase; the first row whose type matches is returned.
            if (type.equals(((HomeBase) list.getAdapter().getItem(i)).getType())) {
                return list.getAdapter().getView(i, null, list);
            }
        }
        throw new AssertionError("no " + type + " row");
    }

    /** Scrolls through the whole list, so that every row is drawn on the screen, and back to its top. */
    private static void scrollThrough(ListView list) {
        // The loop runs count + 1 times, and the last selection is count % count, which is 0, so
        // the list ends at its top. With 12 rows it selects 0 to 11 and then 0. Callers first wait
        // for more than ten rows, so the count is never zero here.
        for (int i = 0; i <= list.getAdapter().getCount(); i++) {
            list.setSelection(i % list.getAdapter().getCount());
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The screen the activity started last: its class and the intent. */
    private static Intent opened(Activity from, Class<?> cls) {
        Intent intent = started(from);
        // When nothing was started, comparing against null makes the assertion fail with the
        // expected class name in its message instead of throwing on getComponent.
        assertEquals(cls.getName(), intent == null ? null : intent.getComponent().getClassName());
        return intent;
    }

    /** The screen the activity started last, leaving out the host's permission prompts. */
    private static Intent started(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Intents without a component name no screen of the app and are passed over.
        while (intent != null && intent.getComponent() == null) {
            intent = shadowOf(from).getNextStartedActivity();
        }
        return intent;
    }

    /** Starts the screen the activity opened last, as the host would. */
    private static <T extends Activity> T start(Activity from, Class<T> cls) {
        // setup() runs the activity through create, start and resume with the intent the tap
        // produced.
        return Robolectric.buildActivity(cls, opened(from, cls)).setup().get();
    }

    private static ListView list(Fragment page) {
        return (ListView) page.getView().findViewById(android.R.id.list);
    }

    @Test
    public void homeFeedShowsTheServersPageAndPullRefreshesIt() {
        MainFragment main = startApp();
        HomeFragment home = tab(main, main.llyt_mall, HomeFragment.class);
        ListView list = list(home);
        waitFor("the home feed", () -> list.getAdapter().getCount() > 10);
        List<String> feed = rows(list);
        // As a guest, the credit row asks the user to log in; the first assertion's message prints
        // the whole feed if it fails.
        assertTrue(feed.toString(), feed.contains("登录后查看您的额度"));
        assertTrue(feed.contains("五一期间物流安排"));           // notice board
        assertTrue(feed.contains("春耕备肥：复合肥怎么选？"));    // newest news
        assertTrue(feed.contains("春耕备肥套餐"));               // goods group
        assertTrue(feed.contains("沃土农资旗舰店"));             // shop block
        scrollThrough(list);

        logIn();
        drag(home.getView().findViewById(R.id.ptrlv_home), 20, 600); // pulled down from the top
        // After logIn, the pull reloads the feed, and the credit row turns into a greeting and the
        // amounts asserted below.
        waitFor("the refreshed feed", () -> rows(list).contains("您好，种田老王"));
        assertTrue(rows(list).contains("可用额度：50000.00    授信额度：50000.00\n信用评分：720    信用等级：优秀"));
    }

    @Test
    public void homeFeedItemsOpenProductShopWebPageGroupAndBrand() {
        MainFragment main = startApp();
        Activity activity = main.getActivity();
        ListView list = list(tab(main, main.llyt_mall, HomeFragment.class));
        waitFor("the home feed", () -> list.getAdapter().getCount() > 10);

        ViewPager banner = (ViewPager) row(list, "b_image_ad").findViewById(R.id.list_item_viewpager);
        ((View) banner.getAdapter().instantiateItem(banner, 3)).performClick();
        WebBrowserActivity web = start(activity, WebBrowserActivity.class);
        assertEquals(server.baseUrl() + "/share/product/702",
                shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());

        ((GridView) row(list, "b_quick_entry").findViewById(R.id.gridview)).performItemClick(null, 1, 1);
        assertEquals(2, opened(activity, ShopActivity.class).getIntExtra("SHOP_ID", 0));
        ((ViewGroup) row(list, "b_jigsaw").findViewById(R.id.ll_image)).getChildAt(0).performClick();
        assertEquals(702, opened(activity, ProductInfoActivity.class).getBundleExtra("kBundleParamsKey").getInt("PRODUCT_ID"));
        row(list, "b_placeholder_img").findViewById(R.id.imgv_adv).performClick();
        assertEquals(2, opened(activity, GoodsGroupActivity.class).getIntExtra("GOODS_GROUP_ID", 0));
        GridView brands = (GridView) row(list, "w_brand").findViewById(R.id.gridview);
        brands.getAdapter().getView(0, null, brands).findViewById(R.id.iv_brand).performClick();
        assertEquals(1, opened(activity, BrandActivity.class).getIntExtra("BRAND_ID", 0));

        ViewGroup news = (ViewGroup) row(list, "b_news").findViewById(R.id.ll_content);
        news.getChildAt(0).findViewById(R.id.ll_item).performClick();
        WebBrowserActivity article = start(activity, WebBrowserActivity.class);
        assertTrue(texts(article.getWindow().getDecorView()).contains("春耕备肥：复合肥怎么选？"));
        // The article is loaded as HTML with a base URL, and its image sources must point at the
        // test server.
        ShadowWebView.LoadDataWithBaseURL page = shadowOf((WebView) article.findViewById(R.id.webview)).getLastLoadDataWithBaseURL();
        assertTrue(page.data, page.data.contains("src=\"" + server.baseUrl() + "/img/news-1-a.png\""));
    }

    // rules: links with nothing to open, and the loan block of a guest
    @Test
    public void emptyLinksOpenNothingAndTheGuestLoanBlockAsksForLogin() {
        MainFragment main = startApp();
        Activity activity = main.getActivity();
        ListView list = list(tab(main, main.llyt_mall, HomeFragment.class));
        waitFor("the home feed", () -> list.getAdapter().getCount() > 10);

        row(list, "b_title").performClick();                  // 春耕套餐: no link_value
        assertNull(started(activity));
        // A link type with no screen behind it also starts nothing.
        cn.lorletia.module.msfn.helper.UIHelper.HomePageJump(activity, "video", "5");
        assertNull(started(activity));

        // The loan block sends a guest to log in.
        row(list, "personal_loan").performClick();
        opened(activity, LoginActivity.class);
    }

    // error path: the server cannot be reached
    @Test
    public void homeFeedKeepsItsRowsAndSaysWhyWhenTheServerIsGone() {
        MainFragment main = startApp();
        HomeFragment home = tab(main, main.llyt_mall, HomeFragment.class);
        ListView list = list(home);
        waitFor("the home feed", () -> list.getAdapter().getCount() > 10);
        int rows = list.getAdapter().getCount();
        // With the server stopped, the pull below shows the refreshing header and then a toast
        // naming the local host. The header then goes away, and the row count stays what it was
        // before the failure.
        server.stop();
        drag(home.getView().findViewById(R.id.ptrlv_home), 20, 600); // pulled down from the top
        assertTrue(texts(home.getView()).contains("正在刷新..."));
        // String.valueOf turns a missing toast text into "null", so the wait can poll before any
        // toast has been shown.
        waitFor("the failure", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("127.0.0.1"));
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("127.0.0.1"));
        assertTrue(!texts(home.getView()).contains("正在刷新..."));
        assertEquals(rows, list.getAdapter().getCount());
    }

    @Test
    public void mallTabShowsTheMallAndItsShortcuts() {
        MainFragment main = startApp();
        Activity activity = main.getActivity();
        AgricultureShopFragment mall = tab(main, main.llyt_category, AgricultureShopFragment.class);
        ListView list = list(mall);
        waitFor("the mall page", () -> list.getAdapter().getCount() > 10);
        List<String> page = rows(list);
        assertTrue(page.toString(), page.contains("直营商城"));
        assertTrue(page.contains("禾丰种业专营店"));
        assertTrue(page.contains("五常 稻花香大米 10kg"));
        scrollThrough(list);

        mall.getView().findViewById(R.id.ll_search).performClick();
        opened(activity, SearchActivity.class);
        mall.getView().findViewById(R.id.iv_head_shop_car).performClick();
        // The cart opens with isUnderLine "1", and the same flag is left in the static
        // ZcodeApplication.isUnderLine, shared across the app.
        assertEquals("1", opened(activity, ShoppingCarActivity.class).getStringExtra("isUnderLine"));
        assertEquals(1, ZcodeApplication.isUnderLine);
        // The news icon needs a login: for a guest it opens LoginActivity, and after logIn it
        // opens the message center.
        mall.getView().findViewById(R.id.iv_head_news).performClick();
        opened(activity, LoginActivity.class);
        logIn();
        mall.getView().findViewById(R.id.iv_head_news).performClick();
        opened(activity, MessageCenterActivity.class);
    }

    @Test
    public void newsTabListsArticlesAndOpensOne() {
        MainFragment main = startApp();
        NewsFragment news = tab(main, main.llyt_shop_bag, NewsFragment.class);
        ListView list = (ListView) news.getView().findViewById(R.id.listfragment_listview);
        waitFor("the news", () -> list.getAdapter() != null && list.getAdapter().getCount() >= 5);
        List<String> titles = rows(list);
        assertEquals("春耕备肥：复合肥怎么选？", titles.get(0));
        // The first row is the newest article, and the two older titles appear in this order.
        assertTrue(titles.indexOf("番茄育苗期常见病害及防治") < titles.indexOf("农业贷款贴息政策解读"));

        shadowOf(list).performItemClick(1);
        // The article screen is started later, so the wait peeks without consuming until an intent
        // with a component is queued; start then takes that intent.
        waitFor("the article", () -> shadowOf(main.getActivity()).peekNextStartedActivity() != null
                && shadowOf(main.getActivity()).peekNextStartedActivity().getComponent() != null);
        WebBrowserActivity article = start(main.getActivity(), WebBrowserActivity.class);
        assertTrue(texts(article.getWindow().getDecorView()).contains("番茄育苗期常见病害及防治"));
        String html = shadowOf((WebView) article.findViewById(R.id.webview)).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("猝倒病"));
    }

    @Test
    public void dashboardShowsTheUserHisOrderBadgesAndAuthStatus() {
        MainFragment guest = startApp();
        MyCqeFragment my = tab(guest, guest.rlyt_myZone, MyCqeFragment.class);
        // As a guest, the login panel shows, the received-orders badge is hidden and the order
        // button leads to login.
        assertEquals(View.VISIBLE, my.getView().findViewById(R.id.user_login_ll).getVisibility());
        assertEquals(View.GONE, my.mReceived.getVisibility());
        my.getView().findViewById(R.id.btn_order).performClick();
        opened(guest.getActivity(), LoginActivity.class);

        logIn();
        // A new main screen is built after logIn, so the dashboard loads the user's data.
        MainFragment main = startApp();
        MyCqeFragment mine = tab(main, main.rlyt_myZone, MyCqeFragment.class);
        waitFor("the order badges", () -> mine.mReceived.getVisibility() == View.VISIBLE);
        waitFor("the auth status", () -> mine.ivAuth.getDrawable() != null);
        assertEquals("种田老王", mine.mUserName.getText().toString());
        assertEquals("1", mine.mReceived.getText().toString());     // one order on its way
        // Only the received-orders badge shows; the unpaid and to-ship badges stay hidden.
        assertEquals(View.GONE, mine.mWaitPay.getVisibility());
        assertEquals(View.GONE, mine.mDelivery.getVisibility());
        // The icon is identified by the resource it was created from: ic_auth_un while the user
        // has no authentication.
        assertEquals(R.mipmap.ic_auth_un, shadowOf(mine.ivAuth.getDrawable()).getCreatedFromResId());

        mine.getView().findViewById(R.id.btn_for_goodfs).performClick();
        // The order screen opens on page 3 through FLAG_INIT_PAGER.
        assertEquals(3, opened(main.getActivity(), OrderActivity.class).getIntExtra("FLAG_INIT_PAGER", 0));
        shadowOf(Looper.getMainLooper()).idle();             // ButterKnife takes one click per frame
        mine.ivAuth.performClick();
        assertTrue(prompt(mine).contains("还未实名认证，请前往认证"));
    }

    /** The texts of the dashboard's prompt, which must be showing. */
    private static List<String> prompt(MyCqeFragment mine) {
        // Fails unless the prompt dialog is showing, before its texts are read.
        assertTrue(mine.messageDialog.isShowing());
        return texts(mine.messageDialog.getWindow().getDecorView());
    }

    // rules: the auth status decides the icon, the auth prompt and the loan entry
    @Test
    public void authInReviewAndRefusedShowTheirPromptsAndHoldBackTheLoan() throws Exception {
        logIn();
        // Sends the personal authentication form straight to the server with the app's own HTTP
        // client, so the next dashboard load reads status "2".
        Request auth = new Request.Builder().url(server.baseUrl() + "/api/v1/authentication/personage")
                .post(new FormBody.Builder().add("personName", "王大田").add("idcardNumber", "11010519491231002X")
                        .add("telephone", PHONE).add("idcardHoldImg", "a.png").add("idcardFrontImg", "b.png")
                        .add("idcardReverseImg", "c.png").build()).build();
        // try-with-resources closes the response once its body has been read.
        try (Response resp = YYHttpCreator.getClient().newCall(auth).execute()) {
            assertTrue(resp.body().string().contains("\"code\":200"));
        }
        MainFragment main = startApp();
        MyCqeFragment mine = tab(main, main.rlyt_myZone, MyCqeFragment.class);
        waitFor("the auth status", () -> "2".equals(mine.authenticationStatus));
        assertEquals(R.mipmap.ic_authing, shadowOf(mine.ivAuth.getDrawable()).getCreatedFromResId());
        mine.getView().findViewById(R.id.btn_loan_apply).performClick();
        assertTrue(prompt(mine).contains("实名认证中，请耐心等候"));
        // While the review is pending, the loan button only prompts and no screen is started.
        assertNull(started(main.getActivity()));

        server.setShopDelayMillis(0);                        // the review refuses photos not uploaded here
        // Another new main screen reads the status again, now "3" with the fail icon; its prompt
        // carries the server's reason as well as the fixed text.
        MainFragment again = startApp();
        MyCqeFragment refused = tab(again, again.rlyt_myZone, MyCqeFragment.class);
        waitFor("the review", () -> "3".equals(refused.authenticationStatus));
        assertEquals(R.mipmap.ic_auth_fail, shadowOf(refused.ivAuth.getDrawable()).getCreatedFromResId());
        refused.ivAuth.performClick();
        assertTrue(prompt(refused).contains("认证失败，请再次认证"));
        assertTrue(prompt(refused).contains("证件照片无法识别，请重新上传清晰的证件照片"));
    }
}
