/*
 * Walks from the mall search to one product's traceability record and checks what the record
 * screen shows. It reuses the static helpers of SearchJobsTest to open search and read result
 * rows. It uses the inherited next to take each screen the previous one started, and waitFor to
 * poll until an asynchronous load has landed. The steps must run in this order, because each
 * screen is taken from the intent the one before it started.
 */
package cn.lorletia.module.msfn.main.ui.retailStore.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import cn.lorletia.module.msfn.AppTestBase;
import cn.lorletia.module.msfn.R;
import cn.lorletia.module.msfn.main.ui.product.ProductInfoActivity;
import cn.lorletia.module.msfn.main.ui.search.SearchActivity;
import cn.lorletia.module.msfn.main.ui.search.SearchJobsTest;
import cn.lorletia.module.msfn.main.ui.search.SearchResultActivity;
import cn.lorletia.module.msfn.utils.widget.CQEGallery;
import cn.lorletia.module.msfn.widget.pulltorefresh.PullToRefreshListView;

/** A product's traceability record, reached as the code reaches it: the product page's Z-code row. */
public class TraceabilityJobsTest extends AppTestBase {

    @Test
    public void productsTraceabilityRecordShowsOriginProducerAndPhotos() {
        SearchActivity search = SearchJobsTest.openSearch();
        search.searchTextView.setText("硫酸钾");
        search.searchView.performClick();
        SearchResultActivity result = next(search);
        // The search answers asynchronously, so row 0 is only built and tapped once the adapter
        // holds at least one item.
        waitFor("the results", () -> SearchJobsTest.results(result).getCount() > 0);
        ListView list = ((PullToRefreshListView) result.findViewById(R.id.pull_refresh)).getRefreshableView();
        // Clicking the built row view itself runs the row's own click handling, which is what
        // starts the product page.
        SearchJobsTest.results(result).getView(0, null, list).performClick();
        ProductInfoActivity product = next(result);
        waitFor("the product", () -> ((TextView) product.findViewById(R.id.tv_product_name)).getText().toString().contains("硫酸钾"));
        // Draining the queue here makes sure the later peek and next see only what the Z-code row
        // starts.
        while (shadowOf(product).getNextStartedActivity() != null) {
            // what was started before (the main screen's permission request) is not the product's
        }
        product.findViewById(R.id.rl_z_code_guarantee).performClick();
        // Peeking leaves the intent in the queue, so next(product) below can still take it.
        waitFor("the record", () -> shadowOf(product).peekNextStartedActivity() != null);

        TraceabilityInformationActivity trace = next(product);
        List<String> shown = texts(trace.getWindow().getDecorView());
        // containsAll ignores order and any extra texts; the whole list goes into the message, so
        // a failure shows what was on screen.
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("沃土 硫酸钾复合肥 15-15-15", "沃土", "山东临沂",
                "沃土肥业有限公司", "山东省临沂市经济开发区沃土路 1 号", "N-P2O5-K2O 15-15-15，总养分≥45%", "400-800-0101")));
        CQEGallery gallery = (CQEGallery) trace.findViewById(R.id.gry_product_image);
        // The gallery count, the first image's index label and the guide's child count must all
        // agree on three images.
        assertEquals(3, gallery.getAdapter().getCount());
        assertEquals("1/3", ((TextView) trace.findViewById(R.id.tv_image_index)).getText().toString());
        assertEquals(3, ((LinearLayout) trace.findViewById(R.id.llyt_guide)).getChildCount());
        ImageView certificate = (ImageView) trace.findViewById(R.id.iv_certificate1);
        ImageView factory = (ImageView) trace.findViewById(R.id.iv_factoryScene);
        // Both photos arrive asynchronously, so the test waits until each view has a drawable.
        waitFor("the certificate and the factory photo", () -> certificate.getDrawable() != null && factory.getDrawable() != null);
        // Opened from a product page, not from a store: no way on to the stores.
        assertEquals(View.GONE, trace.findViewById(R.id.ll_to_retail_store_list).getVisibility());
    }
}
