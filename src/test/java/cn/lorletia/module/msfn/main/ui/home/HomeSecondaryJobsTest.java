/*
 * Opens home-area screens directly: host adds fragments to a built CQMainActivity, and launch
 * starts activities from an explicit component. From those screens the tests tap onward, build
 * each started activity with start, and check the texts it shows once the test server's data
 * arrives. scrollTo turns ListView rows into laid-out views, so the buttons inside them can be
 * clicked.
 */
package cn.lorletia.module.msfn.main.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

import cn.lorletia.module.msfn.AppTestBase;
import cn.lorletia.module.msfn.R;
import cn.lorletia.module.msfn.main.ui.CQMainActivity;
import cn.lorletia.module.msfn.main.ui.agricultureShop.AgriculturalShopActivity;
import cn.lorletia.module.msfn.main.ui.agricultureShop.StraightMallActivity;
import cn.lorletia.module.msfn.main.ui.agricultureShop.WholesaleMallActivity;
import cn.lorletia.module.msfn.main.ui.home.Category.WhitfieldSellLimitedPolyFragment;
import cn.lorletia.module.msfn.main.ui.homeSecondary.BannerThemeActivity;
import cn.lorletia.module.msfn.main.ui.homeSecondary.CategorySelecActivity;
import cn.lorletia.module.msfn.main.ui.homeSecondary.LimitDetailsActivity;
import cn.lorletia.module.msfn.main.ui.homeSecondary.LimitsTimeActivity;
import cn.lorletia.module.msfn.main.ui.homeSecondary.NewProductsActivity;
import cn.lorletia.module.msfn.main.ui.homeSecondary.RecommendActivity;
import cn.lorletia.module.msfn.main.ui.homeSecondary.RecommendDetaiActivity;
import cn.lorletia.module.msfn.main.ui.homeSecondary.SmallRecommendActivity;
import cn.lorletia.module.msfn.main.ui.product.ProductJobsTest;
import cn.lorletia.module.msfn.main.ui.product.list.MoreProductActivity;
import cn.lorletia.module.msfn.widget.pulltorefresh.PullToRefreshListView;

/**
 * The home screens nothing in the code opens. The fragments are hosted in the app's main
 * activity, the activities started from their manifest entries; what they open is reached through them.
 */
public class HomeSecondaryJobsTest extends AppTestBase {

    /** Adds a home fragment to the app's main screen, as a host would. */
    private static <T extends Fragment> T host(T fragment) {
        CQMainActivity main = Robolectric.buildActivity(CQMainActivity.class).setup().get();
        // commitNow attaches the fragment and creates its view before host returns, placing it
        // over the main screen's content.
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        drain(main);
        return fragment;
    }

    /** Forgets what was started so far (the main screen's permission prompt). */
    private static void drain(Activity activity) {
        while (shadowOf(activity).getNextStartedActivity() != null) {
            // nothing
        }
    }

    /** Starts an activity from its manifest entry. */
    private static <T extends Activity> T launch(Class<T> cls) {
        // Builds an explicit component from the app's package and the class name, the target a
        // manifest-declared activity is started by.
        return Robolectric.buildActivity(cls, new Intent().setClassName("cn.lorletia.module.msfn", cls.getName())).setup().get();
    }

    /** Starts the screen the activity opened last, as the host would. */
    private static <T extends Activity> T start(Activity from, Class<T> cls) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Skips intents that name no component; a null intent fails the assertion below with the
        // expected class name in its message.
        while (intent != null && intent.getComponent() == null) {
            intent = shadowOf(from).getNextStartedActivity();
        }
        assertEquals(cls.getName(), intent == null ? null : intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private static List<String> shown(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /** Waits until the screen shows the text. */
    private static void waitForText(Activity activity, String text) {
        waitFor(text, () -> shown(activity).contains(text));
    }

    /** Scrolls the list to the row and returns it as drawn on the screen. */
    private static View scrollTo(ListView list, int position) {
        // setSelection alone does not lay the row out; idling the main looper runs the layout,
        // after which the shown children are searched by adapter position.
        list.setSelection(position);
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getPositionForView(list.getChildAt(i)) == position) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("row " + position + " not shown");
    }

    /** The v665 home (HomeMainFragment) on the main screen, with its four sections loaded. */
    private static HomeMainFragment v665Home() {
        HomeMainFragment home = host(new HomeMainFragment());
        // The refreshable view inside the pull-to-refresh wrapper is the list the adapter drives.
        ListView list = home.pullToRefreshListView.getRefreshableView();
        waitFor("the v665 home", () -> list.getAdapter().getCount() == 5);  // header + 4 sections
        return home;
    }

    private static ListView list(HomeMainFragment home) {
        return home.pullToRefreshListView.getRefreshableView();
    }

    @Test
    public void v665HomeShowsItsSectionsAndOpensAnAdvertTheme() {
        HomeMainFragment home = v665Home();
        ListView list = list(home);
        assertTrue(texts(home.getView()).contains("生鲜农产品"));              // specialties under the banner
        assertTrue(texts(scrollTo(list, 2)).contains("烟台 红富士苹果 10斤"));   // newest products
        assertTrue(texts(scrollTo(list, 3)).contains("春耕备肥套餐"));          // 为你推荐: the first goods group
        View hot = scrollTo(list, 4);
        assertTrue(texts(hot).contains("肥料"));                               // hot categories, a cell opens its page
        AdapterView<?> cells = hot.findViewById(R.id.gvw_product);
        // Builds cell 1 with a null convertView and clicks it; the click opens the category page
        // for that cell.
        cells.getAdapter().getView(1, null, cells).performClick();
        CategorySelecActivity category = start(home.getActivity(), CategorySelecActivity.class);
        ViewPager tabs = category.findViewById(R.id.pager);
        waitFor("its tabs", () -> tabs.getAdapter() != null && tabs.getAdapter().getCount() == 3);
        // The pager's first child view holds the first tab's product grid.
        GridView products = tabs.getChildAt(0).findViewById(R.id.grid_gridview);
        waitFor("its products", () -> products.getAdapter().getCount() > 0);
        // Scrolls back to the top and runs one layout pass, so the header's gallery is on screen
        // for the click below.
        list.setSelection(0);
        shadowOf(Looper.getMainLooper()).idle();

        ((AdapterView<?>) home.getView().findViewById(R.id.gallery)).performItemClick(null, 0, 0);
        BannerThemeActivity theme = start(home.getActivity(), BannerThemeActivity.class);
        waitForText(theme, "沃土 生物有机肥 改良土壤");
        waitForText(theme, "春耕农资节：化肥、种子、农药一站购齐。");   // the theme's text comes with its own answer
    }

    @Test
    public void choiceColumnTabsShowTheirOwnPages() {
        HomeTabFragment tabs = host(new HomeTabFragment());
        // pager stays null until the columns arrive, hence the null check before its adapter is
        // used.
        waitFor("the columns", () -> tabs.pager != null && tabs.pager.getAdapter().getCount() == 2);
        waitFor("the pages", () -> texts(tabs.getView()).contains("蔬菜种植好物"));
        List<String> shown = texts(tabs.getView());
        assertTrue(shown.toString(), shown.contains("推荐") && shown.contains("种子"));
        assertTrue(shown.contains("春耕备肥套餐"));

        // pulling a column's page loads it again by its id
        RecommendFragment page = (RecommendFragment) tabs.getChildFragmentManager().getFragments().get(1);
        ListView list = (ListView) page.getView().findViewById(android.R.id.list);
        // The reload fills the page with the same rows, so the count is unchanged.
        int before = list.getAdapter().getCount();
        drag(page.getView().findViewById(R.id.ptrlv_home), 20, 600); // pulled down from the top
        assertTrue(isRefreshing(page));
        waitFor("the reloaded column", () -> !isRefreshing(page));       // only its own page's reply ends it
        assertEquals(before, list.getAdapter().getCount());
    }

    private static boolean isRefreshing(RecommendFragment page) {
        return texts(page.getView()).contains("正在刷新...");
    }

    @Test
    public void specialtiesAndRecommendationsOpenFromTheV665Home() {
        HomeMainFragment home = v665Home();
        Activity host = home.getActivity();

        home.getView().findViewById(R.id.tv_recommend).performClick();        // 每日推荐 in the header
        RecommendActivity specialties = start(host, RecommendActivity.class);
        waitForText(specialties, "肥料");

        RecyclerView strip = (RecyclerView) home.getView().findViewById(R.id.lv);
        // The strip's second cell is a specialty, and its click opens that specialty's products.
        strip.getChildAt(1).findViewById(R.id.item).performClick();           // 肥料
        RecommendDetaiActivity specialty = start(host, RecommendDetaiActivity.class);
        waitForText(specialty, "沃土 生物有机肥 改良土壤");

        // Row 3 is the recommendations section; its own more-link opens the smaller picks screen.
        scrollTo(list(home), 3).findViewById(R.id.tv_recommend).performClick();
        SmallRecommendActivity picks = start(host, SmallRecommendActivity.class);
        waitForText(picks, "蔬菜种植好物");
        assertTrue(shown(picks).contains("禾丰 番茄种子 大果抗病 ¥22.00"));
    }

    @Test
    public void limitedTimeSalesOpenFromTheV665Home() {
        HomeMainFragment home = v665Home();
        Activity host = home.getActivity();
        // Scrolling to row 1 lays out the limited-sales section, whose sale fragments join the
        // activity's fragment manager; the first one in that list is used.
        View sales = scrollTo(list(home), 1);
        WhitfieldSellLimitedPolyFragment first = null;
        for (Fragment f : home.getActivity().getSupportFragmentManager().getFragments()) {
            if (f instanceof WhitfieldSellLimitedPolyFragment && first == null) {
                first = (WhitfieldSellLimitedPolyFragment) f;
            }
        }
        // The title is that of the server's first sale. The remaining time is 72 hours, exactly 3
        // days, and any time elapsed before display brings it below that, so it reads 2 days 23
        // hours.
        assertEquals("水溶肥限时抢购", ((TextView) first.getView().findViewById(R.id.tv_title)).getText().toString());
        // 72 hours left, sent in milliseconds
        assertTrue(((TextView) first.getView().findViewById(R.id.tv_time)).getText().toString().startsWith("剩 2天23小时"));

        // The first goods image opens that sale's detail, which shows the product and the sale's
        // title.
        first.getView().findViewById(R.id.iv_good1).performClick();
        LimitDetailsActivity detail = start(host, LimitDetailsActivity.class);
        waitForText(detail, "沃土 大量元素水溶肥 高钾型");
        assertTrue(shown(detail).contains("水溶肥限时抢购"));

        // The section's header link opens the list of all sales.
        sales.findViewById(R.id.tv_time_limits).performClick();
        LimitsTimeActivity all = start(host, LimitsTimeActivity.class);
        waitForText(all, "鲜果特惠");
        assertTrue(shown(all).contains("水溶肥限时抢购"));
    }

    @Test
    public void newProductsOpenFromTheV665HomeAndTheProductList() {
        HomeMainFragment home = v665Home();
        scrollTo(list(home), 2).findViewById(R.id.tv_new_products).performClick();
        // The new-products screen lists products together with their category names.
        NewProductsActivity news = start(home.getActivity(), NewProductsActivity.class);
        waitForText(news, "禾丰 番茄种子 大果抗病");
        assertTrue(shown(news).containsAll(java.util.Arrays.asList("蔬菜种子", "复合肥", "水果")));

        // MoreProductActivity is launched on its own rather than from the new-products page.
        MoreProductActivity more = launch(MoreProductActivity.class);
        waitForText(more, "五常 稻花香大米 10kg");
        assertTrue(shown(more).contains("商品列表"));
        // 价格 sorts the list, cheapest first, then dearest first
        ListView products = ((PullToRefreshListView) more.findViewById(R.id.pull_refresh_scrollview)).getRefreshableView();
        more.findViewById(R.id.tv_price).performClick();
        // Each price tap flips the order: the first tap puts product 601 first, and the second
        // puts 603 first; listedIds reads the shown ids.
        waitFor("cheapest first", () -> ProductJobsTest.listedIds(products).indexOf(601) == 0);
        more.findViewById(R.id.tv_price).performClick();
        waitFor("dearest first", () -> ProductJobsTest.listedIds(products).indexOf(603) == 0);
    }

    @Test
    public void mallSubPagesAndServicePagesShowTheirContent() {
        // Each mall or service page is launched on its own and checked for its title or for a row
        // from the server.
        waitForText(launch(AgriculturalShopActivity.class), "直营商城");
        StraightMallActivity straight = launch(StraightMallActivity.class);
        waitForText(straight, "绿盾植保专营店");
        WholesaleMallActivity wholesale = launch(WholesaleMallActivity.class);
        waitForText(wholesale, "禾丰 杂交玉米种子 高产耐密");
        assertTrue(shown(wholesale).contains("批发商城"));
        assertTrue(shown(launch(AgriculturalInsuranceActivity.class)).contains("农资保险"));
        assertTrue(shown(launch(PostalLogisticsActivity.class)).contains("邮政物流"));
        assertTrue(shown(launch(RuralServicesActivity.class)).contains("农村服务"));
    }
}
