/*
 * Drives the app from a real splash launch to the main screen under Robolectric, then checks the
 * main fragment's bottom bar and its back-key handling. startApp builds the splash, advances the
 * main looper five seconds of simulated time and takes the activity that follows it. mainFragment
 * and shownPage then find the hosted MainFragment and the child fragment its ViewPager is showing.
 * Each test starts its own splash, so no activity is shared between tests.
 */
package cn.lorletia.module.msfn.main.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import cn.lorletia.module.msfn.AppTestBase;
import cn.lorletia.module.msfn.R;
import cn.lorletia.module.msfn.main.ui.agricultureShop.AgricultureShopFragment;
import cn.lorletia.module.msfn.main.ui.home.HomeFragment;
import cn.lorletia.module.msfn.main.ui.home.MainFragment;
import cn.lorletia.module.msfn.main.ui.home.MyCqeFragment;
import cn.lorletia.module.msfn.main.ui.home.NewsFragment;
import cn.lorletia.module.msfn.main.ui.home.scanResult.ScannerActivity;
import cn.lorletia.module.msfn.main.ui.splash.SplashActivity;

/** The start: the splash, then the main screen with its bottom bar. */
public class StartTest extends AppTestBase {

    private CQMainActivity startApp() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Five seconds of simulated main-looper time lets the splash's delayed work run; the
        // isFinishing check after it fails the test if the splash has not handed over by then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(splash.isFinishing());
        // The result is typed as CQMainActivity, so if the splash leads to any other screen the
        // test fails here.
        return next(splash);
    }

    private static MainFragment mainFragment(CQMainActivity main) {
        return (MainFragment) main.getSupportFragmentManager().findFragmentById(R.id.main_fragment);
    }

    /**
     * Builds the tag FragmentPagerAdapter gives the fragments it adds: "android:switcher:" + pager
     * id + ":" + position, so position 0 of a pager with id 42 gives "android:switcher:42:0". It
     * returns null while that page has not been created, which is why the callers poll it instead
     * of asserting once.
     */
    private static Fragment shownPage(MainFragment fragment) {
        int item = fragment.viewPager.getCurrentItem();
        return fragment.getChildFragmentManager()
                .findFragmentByTag("android:switcher:" + fragment.viewPager.getId() + ":" + item);
    }

    @Test
    public void splashLeadsToTheMainScreenOnItsHomePage() {
        CQMainActivity main = startApp();
        MainFragment fragment = mainFragment(main);
        // The pager index is checked at once, but the fragment at that index is waited for,
        // because the pager may add it later.
        assertEquals(MainFragment.PAGE_HOME, fragment.viewPager.getCurrentItem());
        waitFor("the home page", () -> shownPage(fragment) instanceof HomeFragment);
    }

    @Test
    public void bottomBarSwitchesPagesAndOpensTheScanner() {
        CQMainActivity main = startApp();
        MainFragment fragment = mainFragment(main);

        // Each bottom-bar tap is followed by a wait for the matching page type, so a tap that
        // changes only the highlight and not the pager fails.
        fragment.llyt_category.performClick();
        waitFor("the mall page", () -> shownPage(fragment) instanceof AgricultureShopFragment);
        fragment.llyt_shop_bag.performClick();
        waitFor("the news page", () -> shownPage(fragment) instanceof NewsFragment);
        fragment.rlyt_myZone.performClick();
        waitFor("my page", () -> shownPage(fragment) instanceof MyCqeFragment);
        // Only the my-zone label's colour is checked against the selected-colour resource;
        // Resources.getColor(int) returns the resolved ARGB value.
        assertEquals(main.getResources().getColor(R.color.bottom_bar_color_select), fragment.txt_myZone.getCurrentTextColor());
        fragment.llyt_mall.performClick();
        waitFor("the home page", () -> shownPage(fragment) instanceof HomeFragment);

        fragment.llyt_scanner.performClick();
        // The scanner is checked through the shadow's record of started activities, so the scanner
        // screen itself is never built.
        assertEquals(ScannerActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backOnceAsksForASecondPress() {
        CQMainActivity main = startApp();
        // onKeyDown gets only a down event, with no up event and no second press, so the activity
        // is expected to show the toast and stay open.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        assertTrue(!main.isFinishing());
    }
}
