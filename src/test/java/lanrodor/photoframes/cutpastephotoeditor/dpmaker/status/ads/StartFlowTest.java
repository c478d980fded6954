/*
 * Runs the app's first screens under Robolectric and checks the splash screen's ad-config request,
 * its timed fallback, navigation between the start, exit and home screens, and the interstitial
 * and native ad helpers. Every test starts from AppState.reset(), so ad ids and counters that an
 * earlier test left in static fields do not leak in. Tests that need the config server call
 * serve(), which starts a loopback HttpServer and points the JVM's http.proxy properties at it;
 * stopServer() undoes both after each test. Screens are built with
 * Robolectric.buildActivity(...).setup(), the main looper is idled so that posted ad callbacks
 * run, and nextStarted() reads which screen was launched.
 */
package lanrodor.photoframes.cutpastephotoeditor.dpmaker.status.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.ViewGroup;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;

import lanrodor.photoframes.cutpastephotoeditor.dpmaker.status.Activity.Back_Activity;
import lanrodor.photoframes.cutpastephotoeditor.dpmaker.status.Activity.CreationActivity;
import lanrodor.photoframes.cutpastephotoeditor.dpmaker.status.Activity.LetgoActivity;
import lanrodor.photoframes.cutpastephotoeditor.dpmaker.status.Activity.MainActivity;
import lanrodor.photoframes.cutpastephotoeditor.dpmaker.status.AppState;
import lanrodor.photoframes.cutpastephotoeditor.dpmaker.status.R;

/**
 * Jobs 1 to 4 and 12: splash, start screen, exit, home and the ads.
 */
@RunWith(RobolectricTestRunner.class)
public class StartFlowTest {
    /**
     * Set only by serve(); it stays null in tests that need no server, which stopServer() checks.
     */
    private HttpServer server;

    @Before
    public void reset() throws Exception {
        // Runs before any activity is built, so ShowAdscount starts at 1 and every ad id starts
        // null, whatever order the tests run in.
        AppState.reset();
    }

    @After
    public void stopServer() {
        // Without clearing these, a later test's plain-http requests would still go to the port of
        // a server that has been stopped.
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        if (server != null) {
            // A delay of 0 stops the server at once instead of waiting for open exchanges to
            // finish.
            server.stop(0);
        }
    }

    private static void grantPermissions() {
        // Without these permissions the splash screen toasts "Permission Not Granted" and
        // finishes, as splashWithoutPermissionsToastsAndClosesTheTask checks.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private static void idle() {
        // Runs only tasks that are due now and does not move the clock, so delayed posts such as
        // the splash screen's five-second fallback stay queued.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next screen started, past the home screen's permission request. */
    private static String nextStarted(Activity activity) {
        // Each call removes the intent it returns, so calling this consumes the intents it reads;
        // it returns null once none are left.
        Intent next = shadowOf(activity).getNextStartedActivity();
        // Intents with no component, such as the permission request, are skipped so that only a
        // real screen launch is reported.
        while (next != null && next.getComponent() == null) {
            next = shadowOf(activity).getNextStartedActivity();
        }
        return next == null ? null : next.getComponent().getClassName();
    }

    /** Serves the ad-config server's answer on loopback; the app's POST reaches it through a proxy setting. */
    private AtomicReference<String> serve(final int status, final String answer) throws Exception {
        final AtomicReference<String> body = new AtomicReference<>();
        // Port 0 lets the system choose a free port, and a backlog of 0 uses the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            body.set(exchange.getRequestURI() + " " + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
            // The status is passed through unchanged, so the same handler can serve both a 200 and
            // a 500 answer.
            exchange.sendResponseHeaders(status, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        // The JVM's http.proxyHost and http.proxyPort route plain-http URL connections to the
        // loopback server, whatever host the app names.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        return body;
    }

    private static void waitForAnswer(AtomicReference<String> body) throws InterruptedException {
        // Waits up to 100 × 50 ms = 5 s for the request to arrive, then spends about 20 × 50 ms =
        // 1 s handling the response and idling, so that anything it posted to the main looper has
        // run.
        for (int i = 0; i < 100 && body.get() == null; i++) {
            Thread.sleep(50);
        }
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            idle();
        }
    }

    @Test
    public void splashReadsServerAdsAndOpensStartScreenWhenAppOpenAdCloses() throws Exception {
        // The first object in "result" supplies every id the asserts read; clickcountadmob 3 is
        // expected to end up in GoogleADCount.
        AtomicReference<String> body = serve(200, "{\"result\":[{\"admob_appopen\":\"open-1\",\"admob_banner\":\"banner-1\","
                + "\"admob_ineterstitial\":\"inter-1\",\"admob_native\":\"native-1\",\"fb_banner\":\"fb-banner-1\","
                + "\"fb_interstitial\":\"fb-inter-1\",\"fb_native\":\"fb-native-1\",\"clickcountadmob\":3}]}");
        grantPermissions();
        Activity splash = Robolectric.buildActivity(SplashLaunchActivity.class).setup().get();
        waitForAnswer(body);

        assertTrue(body.get(), body.get().startsWith("http://ads.example/getAds.php "));
        assertTrue(body.get(), body.get().contains("app_package=lanrodor.photoframes.cutpastephotoeditor.dpmaker.status"));
        assertEquals("open-1", SplashLaunchActivity.Google_OpenAds);
        assertEquals("inter-1", SplashLaunchActivity.Google_inter);
        assertEquals("native-1", SplashLaunchActivity.Google_native);
        assertEquals("fb-inter-1", SplashLaunchActivity.FB_inter);
        assertEquals(3, SplashLaunchActivity.GoogleADCount);
        // The AppOpenAd stub loads for "open-1" and reports dismissal straight after showing, so
        // the start screen is already open without moving the clock.
        assertEquals(LetgoActivity.class.getName(), nextStarted(splash));
    }

    @Test
    public void splashFallsBackToStartScreenAfterFiveSeconds() throws Exception {
        grantPermissions();
        // Offline.
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the device look offline, so the splash screen only toasts
        // and waits for its timer.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        Activity offline = Robolectric.buildActivity(SplashLaunchActivity.class).setup().get();
        assertEquals("Please check your internet connection", ShadowToast.getTextOfLatestToast());
        // At 4900 ms nothing has started; 100 ms later, at exactly 5000 ms, the fallback opens
        // LetgoActivity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4900));
        assertNull(nextStarted(offline));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(LetgoActivity.class.getName(), nextStarted(offline));
    }

    @Test
    public void splashFallsBackOnBadJsonAndOnServerError() throws Exception {
        // Covers both an unparseable 200 answer and a 500 answer; each must still fall back only
        // after five seconds.
        for (int status : new int[]{200, 500}) {
            // Stops the previous round's server and clears the proxy before a new server is
            // started; in the first round there is no server yet.
            stopServer();
            AtomicReference<String> body = serve(status, "not json");
            grantPermissions();
            Activity splash = Robolectric.buildActivity(SplashLaunchActivity.class).setup().get();
            waitForAnswer(body);
            assertNull(nextStarted(splash));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            assertEquals(LetgoActivity.class.getName(), nextStarted(splash));
            // Neither a bad answer nor an error sets the app-open id.
            assertNull(SplashLaunchActivity.Google_OpenAds);
        }
    }

    @Test
    public void splashWithoutPermissionsToastsAndClosesTheTask() {
        // No grantPermissions() call here, unlike the other splash tests.
        Activity splash = Robolectric.buildActivity(SplashLaunchActivity.class).setup().get();
        assertEquals("Permission Not Granted", ShadowToast.getTextOfLatestToast());
        assertTrue(splash.isFinishing());
        assertNull(nextStarted(splash));
    }

    @Test
    public void startScreenOpensHomeAndItsBackOpensExitWhichClosesTheTask() {
        Activity start = Robolectric.buildActivity(LetgoActivity.class).setup().get();
        start.findViewById(R.id.start).performClick();
        assertEquals(MainActivity.class.getName(), nextStarted(start));
        // Back on the start screen opens the exit screen instead of closing at once.
        start.onBackPressed();
        assertEquals(Back_Activity.class.getName(), nextStarted(start));

        Activity exit = Robolectric.buildActivity(Back_Activity.class).setup().get();
        exit.findViewById(R.id.exit).performClick();
        assertTrue(exit.isFinishing());
        // A new instance is built because the first one is already finishing.
        Activity exitByBack = Robolectric.buildActivity(Back_Activity.class).setup().get();
        exitByBack.onBackPressed();
        assertTrue(exitByBack.isFinishing());
    }

    @Test
    public void homeOpensCreationsAndStorePageAndBackOpensStartScreen() {
        Activity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.creation).performClick();
        assertEquals(CreationActivity.class.getName(), nextStarted(home));
        home.findViewById(R.id.more).performClick();
        // Reads the intent directly because this ACTION_VIEW intent has no component, and
        // nextStarted() would skip it.
        Intent store = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getDataString().contains("/store/apps/developer?id="));
        home.onBackPressed();
        assertEquals(LetgoActivity.class.getName(), nextStarted(home));
        assertTrue(home.isFinishing());
    }

    @Test
    public void nativeAdFillsItsContainerOnlyWhenAnIdCameFromTheServer() {
        // With Google_native still null after reset, no native ad view is added.
        Activity withoutId = Robolectric.buildActivity(Back_Activity.class).setup().get();
        idle();
        assertEquals(0, ((ViewGroup) withoutId.findViewById(R.id.native_ad_container)).getChildCount());

        // Any non-empty id makes the AdLoader stub deliver a NativeAd, which is expected to add
        // exactly one child to each screen's container.
        SplashLaunchActivity.Google_native = "native-1";
        for (Class<? extends Activity> screen : new Class[]{Back_Activity.class, MainActivity.class}) {
            Activity activity = Robolectric.buildActivity(screen).setup().get();
            idle();
            assertEquals(1, ((ViewGroup) activity.findViewById(R.id.native_ad_container)).getChildCount());
        }
    }

    @Test
    public void homeWaitsForTheInterstitialOnEveryCountedStepAndHandsOnOnce() {
        SplashLaunchActivity.Google_inter = "inter-1";
        // ShowAdscount starts at 1 from reset, so the first counted step is below the count of 2,
        // and the second equals it.
        SplashLaunchActivity.GoogleADCount = 2;
        Activity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // "inter-1" is non-empty, so the stub's load succeeds once idle() runs its posted
        // callback.
        InterstitialUtilitiesAdmob.create().loadAdsAdmob(home);
        idle();

        // Counter 1: no ad, hands on at once.
        home.findViewById(R.id.creation).performClick();
        assertEquals(CreationActivity.class.getName(), nextStarted(home));
        // Counter 1 is below 2: no ad is shown, the step proceeds and the counter rises to 2.
        assertEquals(2, SplashLaunchActivity.ShowAdscount);
        // Counter 2 = GoogleADCount: the ad shows and the step waits for its dismissal.
        home.findViewById(R.id.creation).performClick();
        // The ad's shown and dismissed callbacks are only posted, so nothing has started before
        // the looper is idled.
        assertNull(nextStarted(home));
        idle();
        assertEquals(CreationActivity.class.getName(), nextStarted(home));
        // A second null proves that dismissal led to exactly one launch.
        assertNull(nextStarted(home));
        // After the ad is shown, the counter is reset to 0.
        assertEquals(0, SplashLaunchActivity.ShowAdscount);
    }

    @Test
    public void interstitialWithoutALoadedAdStillHandsOnOnceAndRetries() {
        // An empty id makes the stub's load fail, so no ad is held when showAdsAdmob runs.
        SplashLaunchActivity.Google_inter = "";
        SplashLaunchActivity.GoogleADCount = 1;
        Activity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        InterstitialUtilitiesAdmob ads = InterstitialUtilitiesAdmob.create();
        ads.loadAdsAdmob(home);
        idle();
        int[] handedOn = {0};
        ads.showAdsAdmob(home, () -> handedOn[0]++);
        idle();
        assertEquals(1, handedOn[0]);
        // The counter stays on the count, so the next call tries again.
        assertEquals(1, SplashLaunchActivity.ShowAdscount);
        ads.showAdsAdmob(home, () -> handedOn[0]++);
        idle();
        assertEquals(2, handedOn[0]);
    }

    @Test
    public void interstitialThatFailsToShowIsReplacedAndTheCountStartsOver() throws Exception {
        SplashLaunchActivity.Google_inter = "inter-1";
        SplashLaunchActivity.GoogleADCount = 1;
        Activity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        InterstitialUtilitiesAdmob ads = InterstitialUtilitiesAdmob.create();
        // Reads the private field holding the loaded ad so that the test can spend it and later
        // check that it was replaced.
        Field held = InterstitialUtilitiesAdmob.class.getDeclaredField("mAds");
        held.setAccessible(true);
        int[] handedOn = {0};
        // The first round uses the overload with a callback and the second the one without, and
        // both must recover the same way.
        for (boolean withCallback : new boolean[]{true, false}) {
            ads.loadAdsAdmob(home);
            idle();
            InterstitialAd spent = (InterstitialAd) held.get(ads);
            // Shown once already, so it fails to show again.
            spent.show(home);
            idle();
            // Putting the counter on the count of 1 makes showAdsAdmob try to show the spent ad.
            SplashLaunchActivity.ShowAdscount = 1;
            if (withCallback) {
                ads.showAdsAdmob(home, () -> handedOn[0]++);
            } else {
                ads.showAdsAdmob(home);
            }
            idle();
            // A failure to show still resets the counter to 0, so counting starts over.
            assertEquals(0, SplashLaunchActivity.ShowAdscount);
            // A new ad has been loaded in place of the spent one.
            assertNotSame(spent, held.get(ads));
        }
        // Only the round with a callback can hand on, so exactly one hand-on is expected.
        assertEquals(1, handedOn[0]);
    }

    @Test
    public void audienceNetworkInterstitialLoadsAndShows() {
        SplashLaunchActivity.FB_inter = "fb-inter-1";
        // Clears logs from earlier tests so that logged() sees only this test's messages.
        ShadowLog.clear();
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        // With FB_inter set, building the home screen loads the Audience Network interstitial, and
        // the stub's posted onAdLoaded produces this log line.
        assertTrue(logged(" Ad loaded. Click show to present! "));
        home.showFBInterstitial();
        // The stub posts displayed, impression and dismissed in one task, so a single idle
        // delivers all of them.
        idle();
        assertTrue(logged(" Interstitial Displayed "));
        assertTrue(logged(" Interstitial Dismissed "));
    }

    private static boolean logged(String message) {
        // The match is exact, including the leading and trailing spaces in the messages.
        return ShadowLog.getLogsForTag("hV fb").stream().anyMatch(item -> item.msg.equals(message));
    }
}
