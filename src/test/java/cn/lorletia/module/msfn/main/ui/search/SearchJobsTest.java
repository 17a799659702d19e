/*
 * Tests search by goods and by shop, result sorting and the grid view, suggestions, the history,
 * and the category, brand and search-fragment screens. The public static helpers are shared with
 * other tests. openMall goes from splash to the mall tab, openSearch taps the mall's search bar,
 * and rows, results and names read an adapter's data items. rows unwraps a HeaderViewListAdapter,
 * so positions index data and not header rows. chooseType drives the popup under the title and
 * runs the main looper, so the type switch has taken effect before the next step. The history
 * tests depend on AppModule.INSTANCE.searchModule keeping words between SearchActivity instances,
 * with a separate list for each type.
 */
package cn.lorletia.module.msfn.main.ui.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.widget.GridView;
import android.view.View;
import android.widget.Adapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.lorletia.module.msfn.AppTestBase;
import cn.lorletia.module.msfn.R;
import cn.lorletia.module.msfn.main.entity.search.CategoryBean;
import cn.lorletia.module.msfn.main.entity.search.ProductEs;
import cn.lorletia.module.msfn.main.module.AppModule;
import cn.lorletia.module.msfn.main.module.SearchModule;
import cn.lorletia.module.msfn.main.service.httpinterface.ProductListBean;
import cn.lorletia.module.msfn.main.ui.homeSecondary.BrandZoneActivity;
import cn.lorletia.module.msfn.main.ui.homeSecondary.CategorySelecActivity;
import cn.lorletia.module.msfn.main.ui.homeSecondary.entiity.DetailslListBean;
import cn.lorletia.module.msfn.main.ui.search.fragments.SearchBaseFragment;
import cn.lorletia.module.msfn.main.ui.search.fragments.SearchResultListener;
import cn.lorletia.module.msfn.main.ui.search.type.SearchPopupWindow;
import cn.lorletia.module.msfn.main.ui.CQMainActivity;
import cn.lorletia.module.msfn.main.ui.home.MainFragment;
import cn.lorletia.module.msfn.main.ui.product.ProductInfoActivity;
import cn.lorletia.module.msfn.widget.pulltorefresh.PullToRefreshListView;

/** Search and categories. */
public class SearchJobsTest extends AppTestBase {

    /** From the start: splash, then the main screen on its mall tab. */
    public static CQMainActivity openMall() {
        CQMainActivity main = mainScreen();
        // The tabs live in the MainFragment at R.id.main_fragment, and clicking llyt_category
        // switches to the mall page.
        MainFragment tabs = (MainFragment) main.getSupportFragmentManager().findFragmentById(R.id.main_fragment);
        tabs.llyt_category.performClick();
        // The search bar is checked for null first because the mall page may not be inflated yet;
        // isShown also needs every ancestor to be visible.
        waitFor("the mall page", () -> main.findViewById(R.id.ll_search) != null && main.findViewById(R.id.ll_search).isShown());
        return main;
    }

    /** The mall tab's search bar. */
    public static SearchActivity openSearch(CQMainActivity main) {
        main.findViewById(R.id.ll_search).performClick();
        // next gives the activity that tapping the bar started.
        return next(main);
    }

    public static SearchActivity openSearch() {
        return openSearch(openMall());
    }

    static float price(Adapter a, int i) {
        // Casts to ProductEs, so this suits only adapters of search products, such as the
        // list-mode results.
        return ((ProductEs) a.getItem(i)).getMinPrice();
    }

    public static Adapter rows(ListView list) {
        Adapter a = list.getAdapter();
        // A ListView wraps its adapter once it has headers or footers, as the pull-to-refresh list
        // does; unwrapping makes position 0 the first data item.
        return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
    }

    public static Adapter results(SearchResultActivity result) {
        return rows(((PullToRefreshListView) result.findViewById(R.id.pull_refresh)).getRefreshableView());
    }

    public static List<String> names(Adapter a) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < a.getCount(); i++) {
            out.add(((ProductEs) a.getItem(i)).getProductName());
        }
        return out;
    }

    /** Typing shows live suggestions; tapping one searches it. */
    @Test
    public void typingSuggestsProductsAndASuggestionSearches() {
        SearchActivity search = openSearch();
        ListView suggestions = (ListView) search.findViewById(R.id.lv_search_key_word);
        search.searchTextView.setText("番茄");
        // Suggestions come asynchronously after the text changes, so the wait needs the list both
        // visible and non-empty.
        waitFor("suggestions", () -> suggestions.getVisibility() == View.VISIBLE && suggestions.getAdapter().getCount() > 0);
        assertEquals(2, suggestions.getAdapter().getCount());
        for (String name : names(suggestions.getAdapter())) {
            assertTrue(name, name.contains("番茄"));
        }

        shadowOf(suggestions).performItemClick(0);
        SearchResultActivity result = next(search);
        waitFor("the results", () -> results(result).getCount() > 0);
        // The first suggestion searches its own name, so it comes back as the first result.
        assertEquals(names(suggestions.getAdapter()).get(0), names(results(result)).get(0));
    }

    /** Switch the type to shops, type a shop name, and the result lists shops with their products. */
    @Test
    public void shopSearchListsShopsByNameAndOpensTheirProducts() {
        SearchActivity search = openSearch();
        // Type 1 switches the screen to shops, and the title then reads 店铺.
        chooseType(search, 1);
        assertEquals("店铺", search.tv_search_title.getText().toString());

        search.searchTextView.setText("禾丰");
        search.searchView.performClick();
        SearchResultActivity result = next(search);
        waitFor("the shops", () -> results(result).getCount() > 0);
        assertEquals(1, results(result).getCount());
        // A shop row's item is still a ProductEs, and it carries the store name.
        assertEquals("禾丰种业专营店", ((ProductEs) results(result).getItem(0)).getStoreName());

        View row = results(result).getView(0, null, ((PullToRefreshListView) result.findViewById(R.id.pull_refresh)).getRefreshableView());
        // The left product image in the shop row opens that product.
        row.findViewById(R.id.iv_search_store_product_left).performClick();
        ProductInfoActivity product = next(result);
        waitFor("the product", () -> ((TextView) product.findViewById(R.id.tv_product_name)).getText().toString().startsWith("禾丰"));
    }

    /** Sort by price both ways and by sales (best seller first), switch to the grid, open a product. */
    @Test
    public void resultsSortByPriceSwitchToGridAndOpenAProduct() {
        SearchActivity search = openSearch();
        search.searchTextView.setText("沃土");
        search.searchView.performClick();
        SearchResultActivity result = next(search);
        // The seed holds five products matching 沃土.
        waitFor("the results", () -> results(result).getCount() == 5);

        // The first tap on tl_tab3 sorts ascending: 76 first and 150 last, and a second tap
        // reverses that.
        result.findViewById(R.id.tl_tab3).performClick();
        waitFor("cheapest first", () -> price(results(result), 0) == 76f);
        assertEquals(150f, price(results(result), 4), 0.001);
        result.findViewById(R.id.tl_tab3).performClick();
        waitFor("dearest first", () -> price(results(result), 0) == 150f);
        assertEquals(76f, price(results(result), 4), 0.001);
        result.findViewById(R.id.tl_tab2).performClick();
        waitFor("the best seller first", () -> names(results(result)).get(0).startsWith("沃土 硫酸钾复合肥"));
        // Coming back to price from the sales sort keeps the last direction, dearest first, rather
        // than starting again at ascending.
        result.findViewById(R.id.tl_tab3).performClick();
        waitFor("dearest first again", () -> price(results(result), 0) == 150f);

        result.findViewById(R.id.iv_switch).performClick();
        Adapter grid = results(result);
        assertTrue(grid instanceof cn.lorletia.module.msfn.main.ui.search.adapter.SearchResultGridAdapter);
        // In the grid, the 5 products fill 3 rows, so a row holds more than one product; rl_right
        // in row 1 opens the product on its right.
        assertEquals(3, grid.getCount());
        View row = grid.getView(1, null, ((PullToRefreshListView) result.findViewById(R.id.pull_refresh)).getRefreshableView());
        row.findViewById(R.id.rl_right).performClick();
        ProductInfoActivity product = next(result);
        waitFor("the product", () -> ((TextView) product.findViewById(R.id.tv_product_name)).getText().toString().contains("生物有机肥"));
    }

    /** On the results screen, switching the type to shops and searching a shop name lists the shop. */
    @Test
    public void resultsScreenSwitchesToAShopSearch() {
        SearchActivity search = openSearch();
        search.searchTextView.setText("沃土");
        search.searchView.performClick();
        SearchResultActivity result = next(search);
        waitFor("the results", () -> results(result).getCount() == 5);

        // The results screen has its own type popup, driven the same way as chooseType, then a
        // search from its own field.
        result.findViewById(R.id.tv_search_title).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        shadowOf((ListView) popup.getContentView().findViewById(R.id.search_group_list)).performItemClick(1);
        // The looper must run before typing, or the switch to shops would not yet apply to the
        // next search.
        shadowOf(Looper.getMainLooper()).idle();
        ((TextView) result.findViewById(R.id.et_search)).setText("禾丰");
        result.findViewById(R.id.tv_to_search).performClick();
        waitFor("the shop", () -> results(result).getCount() == 1);
        assertEquals("禾丰种业专营店", ((ProductEs) results(result).getItem(0)).getStoreName());
    }

    /** A searched word comes back in the history, a tap searches it again, and the history can be cleared. */
    @Test
    public void historyReusesAWordAndClears() {
        CQMainActivity main = openMall();
        SearchActivity search = openSearch(main);
        // With no history yet, the empty view shows.
        assertEquals(View.VISIBLE, search.emptyView.getVisibility());
        search.searchTextView.setText("大米");
        search.searchView.performClick();
        // The results screen is only taken from the queue; the word is saved to the history by the
        // search itself.
        next(search);

        // Reopening from the same main screen reads back the saved words, and the history's item 0
        // is the word as a String.
        search = openSearch(main);
        ListView history = search.wordListView;
        assertEquals(View.GONE, search.emptyView.getVisibility());
        assertEquals("大米", rows(history).getItem(0));
        shadowOf(history).performItemClick(0);
        SearchResultActivity result = next(search);
        // 大米 matches a single product in the seed.
        waitFor("the results", () -> results(result).getCount() == 1);
        assertEquals("五常 稻花香大米 10kg", names(results(result)).get(0));

        // a shop search has its own history, which clears alone
        search = openSearch(main);
        chooseType(search, 1);
        search.searchTextView.setText("禾丰");
        search.searchView.performClick();
        next(search);
        search = openSearch(main);
        chooseType(search, 1);
        assertEquals("禾丰", rows(search.wordListView).getItem(0));
        search.findViewById(R.id.btn_clean_history).performClick();
        // Clearing the shop history leaves the goods history untouched, as the switch back to type
        // 0 then shows.
        assertEquals(0, rows(search.wordListView).getCount());
        chooseType(search, 0);
        assertEquals("大米", rows(search.wordListView).getItem(0));

        search.findViewById(R.id.btn_clean_history).performClick();
        assertEquals(0, rows(search.wordListView).getCount());
        search = openSearch(main);
        // The cleared goods history stays empty on a new search screen, and the shop history is
        // still empty.
        assertEquals(0, rows(search.wordListView).getCount());
        assertEquals(View.VISIBLE, search.emptyView.getVisibility());
        chooseType(search, 1);
        assertEquals(0, rows(search.wordListView).getCount());
    }

    /** The type picker under the title: 0 goods, 1 shops. */
    static void chooseType(SearchActivity search, int type) {
        search.tv_search_title.performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Position 0 in the popup list is goods and position 1 is shops.
        shadowOf((ListView) popup.getContentView().findViewById(R.id.search_group_list)).performItemClick(type);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Intent withParams(Class<?> cls, Bundle params) {
        // The category and brand screens read their parameters from a Bundle under
        // kBundleParamsKey.
        return new Intent(RuntimeEnvironment.getApplication(), cls).putExtra("kBundleParamsKey", params);
    }

    /** The category page, the brand zone and the search fragment, which nothing opens, started as the host can. */
    @Test
    public void categoryBrandZoneAndSearchFragmentListTheirProducts() {
        Bundle category = new Bundle();
        // Category 2 has three sub categories, and the first is titled 复合肥.
        category.putInt("CATEGORY_ID", 2);
        CategorySelecActivity page = Robolectric.buildActivity(CategorySelecActivity.class,
                withParams(CategorySelecActivity.class, category)).setup().get();
        ViewPager pager = (ViewPager) page.findViewById(R.id.pager);
        waitFor("the sub categories", () -> pager.getAdapter() != null && pager.getAdapter().getCount() == 3);
        assertEquals("复合肥", pager.getAdapter().getPageTitle(0).toString());
        // The hot grid inside the pager's first child loads two products, the first with id 101.
        GridView hot = (GridView) pager.getChildAt(0).findViewById(R.id.grid_gridview);
        waitFor("the hot products", () -> hot.getAdapter().getCount() == 2);
        assertEquals(101, ((DetailslListBean) hot.getAdapter().getItem(0)).getId());

        Bundle brand = new Bundle();
        brand.putInt("BRANDZONE_ID", 1);
        // The brand screen takes an id, a classify kind and a display name.
        brand.putString("BRAND_CLASSIFY", "brand");
        brand.putString("classifyName", "沃土");
        BrandZoneActivity zone = Robolectric.buildActivity(BrandZoneActivity.class,
                withParams(BrandZoneActivity.class, brand)).setup().get();
        GridView grid = (GridView) zone.findViewById(R.id.grid_gridview);
        waitFor("the brand's products", () -> grid.getAdapter().getCount() == 5);
        zone.findViewById(R.id.llyt_price).performClick();
        // The list reloads after the sort tap, so the count is checked again along with the
        // cheapest price of 76.
        waitFor("cheapest first", () -> grid.getAdapter().getCount() == 5
                && ((ProductListBean) grid.getAdapter().getItem(0)).getMinPrice() == 76);

        List<CategoryBean> names = new ArrayList<>();
        for (String n : new String[]{"蔬菜种子", "粮食种子"}) {
            CategoryBean b = new CategoryBean();
            b.setName(n);
            names.add(b);
        }
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The popup is given two locally built categories; a pick reports the tapped bean to the
        // listener.
        SearchPopupWindow types = new SearchPopupWindow(host, names, 0);
        String[] picked = new String[1];
        types.setSearchItemClickListener((position, bean) -> picked[0] = bean.getName());
        types.showAtLocation(host.getWindow().getDecorView(), 0, 0, 0);
        GridView cells = (GridView) types.getContentView().findViewById(R.id.gvw_category);
        // populateItems builds the grid's child views, which performItemClick needs before it can
        // click position 1.
        shadowOf(cells).populateItems();
        shadowOf(cells).performItemClick(1);
        assertEquals("粮食种子", picked[0]);
        // A pick also closes the window.
        assertTrue(!types.isShowing());

        SearchBaseFragment goods = new SearchBaseFragment();
        // commitNow adds the fragment at once, so its view exists before doSearch runs.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, goods).commitNow();
        String[] done = new String[1];
        goods.setSearchResultListener(new SearchResultListener() {
            public void onSearchResultSuc(String searchTxt) {
                done[0] = searchTxt;
            }

            public void onSearchResultEmpty() {
            }

            public void onSearchResultEmptyFail() {
            }
        });
        // The second category is set directly, and the search for 种子 is limited to it.
        goods.secondCategoryId = 12;
        goods.doSearch("种子");
        // The listener's success callback, which receives the searched word, marks the end of the
        // load.
        waitFor("the goods of the category", () -> "种子".equals(done[0]));
        ListView list = (ListView) goods.getView().findViewById(R.id.listfragment_listview);
        View row = rows(list).getView(0, null, list);
        // In the first row, two of the texts contain 种子.
        assertEquals(texts(row).toString(), 2, texts(row).stream().filter(t -> t.contains("种子")).count());
    }

    /** An empty word is refused on the search screen; the history keeps ten words, newest first, each once. */
    @Test
    public void emptyWordIsRefusedAndHistoryKeepsTenDistinctWords() {
        // Built with no intent, the screen still refuses an empty search with a toast and starts
        // nothing.
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        search.searchTextView.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        assertEquals(search.getString(R.string.search_word_empty), ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(search).getNextStartedActivity());

        SearchModule history = AppModule.INSTANCE.searchModule();
        // Eleven words against a limit of ten push out w1, and adding w5 again moves it to the
        // front without a copy: w5, w11, w10, w9, w8, w7, w6, w4, w3, w2.
        for (int i = 1; i <= 11; i++) {
            history.addSearchWord("w" + i);
        }
        history.addSearchWord("w5");
        List<String> words = history.getLocalHisttoryList();
        assertEquals(10, words.size());
        assertEquals("w5", words.get(0));
        assertEquals("w11", words.get(1));
        assertEquals(1, words.stream().filter("w5"::equals).count());
        assertEquals("w2", words.get(9));
        assertTrue(!words.contains("w1"));
    }
}
