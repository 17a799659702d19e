package cn.lorletia.module.msfn;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import cn.lorletia.module.msfn.main.ui.CQMainActivity;
import cn.lorletia.module.msfn.main.ui.splash.SplashActivity;
import cn.lorletia.module.msfn.main.ui.user.login.LoginActivity;
import cn.lorletia.module.msfn.stubserver.ShopServer;
import cn.lorletia.module.msfn.utils.SharepreferencesUtils;

/**
 * Base of the tests that drive the app's own screens: each test gets a fresh stand-in shop server on a free
 * loopback port, and the app is pointed at it by the msfn.server setting.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected ShopServer server;

    @Before
    public void startServer() throws Exception {
        server = ShopServer.start(0);
        System.setProperty("msfn.server", server.baseUrl());
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty("msfn.server");
    }

    /** The seeded user, as the stand-in server's seed.json holds it. */
    public static final String PHONE = "13800000000";
    public static final String PASSWORD = "123456";

    /** Logs the seeded user in through the login screen, as a person would. */
    public static void logIn() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((android.widget.EditText) login.findViewById(R.id.login_account)).setText(PHONE);
        ((android.widget.EditText) login.findViewById(R.id.login_psd)).setText(PASSWORD);
        login.findViewById(R.id.login).performClick();
        waitFor("the login", () -> SharepreferencesUtils.getShareInstance().userIsLogin());
    }

    /** Runs the main looper (and lets the app's background requests finish) until the condition holds. */
    public static void waitFor(String what, Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 15000;
        try {
            while (!Boolean.TRUE.equals(condition.call())) {
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("timed out waiting for " + what);
                }
                ShadowLooper.idleMainLooper();
                Thread.sleep(10);
            }
        } catch (AssertionError e) {
            throw e;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** From the start: the splash, its 5 s, then the main screen that it opens. */
    public static CQMainActivity mainScreen() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        return next(splash);
    }

    /** Starts the activity that the given one started last, as the host would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            throw new AssertionError(from.getClass().getSimpleName() + " started no activity");
        }
        try {
            Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(cls, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** A finger dragging on the view from one height to another, 40 px a move. */
    public static void drag(View v, int fromY, int toY) {
        long t = SystemClock.uptimeMillis();
        int step = toY > fromY ? 40 : -40;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        for (int y = fromY + step; step > 0 ? y <= toY : y >= toY; y += step) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + Math.abs(y - fromY), MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 700, MotionEvent.ACTION_UP, 100, toY, 0));
    }

    /** The texts of the shown TextViews under a view, in order. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), out);
            }
        }
    }

    /**
     * The app keeps its SharedPreferences wrapper in a static (one process, one application on a device);
     * each test has a fresh application, so the last test's wrapper (and its login) is dropped first.
     */
    @Before
    public void forgetLastTestsPreferences() throws Exception {
        java.lang.reflect.Field f = SharepreferencesUtils.class.getDeclaredField("shareInstance");
        f.setAccessible(true);
        f.set(null, null);
    }

    /**
     * ButterKnife's click listeners ignore clicks until the main looper has run the "enable again"
     * task of the last click; a test that ends right after a click would leave them off for the next.
     */
    @Before
    public void enableButterKnifeClicks() throws Exception {
        java.lang.reflect.Field f = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        f.setAccessible(true);
        f.set(null, true);
    }

    /**
     * FileProvider keeps the roots of the first app it served in a static cache; each Robolectric test has new
     * app directories, which a device never has.
     */
    @Before
    public void forgetFileProviderRoots() throws Exception {
        java.lang.reflect.Field f = android.support.v4.content.FileProvider.class.getDeclaredField("sCache");
        f.setAccessible(true);
        ((java.util.Map<?, ?>) f.get(null)).clear();
    }
}
