/*
 * Exercises the network optimiser, the signal map and the speed tests against the test server,
 * with the device's Wi-Fi, SIMs, cells, location and downloads faked through Robolectric shadows.
 * Helpers set up the radio state (wifi, sims, simSignal), open the screens, step the main looper
 * through the optimiser's delayed steps and finish the download the app queues, after which the
 * result is read from the FirebaseStore double and tickets from the server's store. The order
 * matters: radio state and permissions before opening a screen, steps before download, download
 * before reading a result. Reach.reachable and the default time zone are static, so setUp and
 * tearDown reset them.
 */
package consumer.app.co.za.rain;

import android.Manifest;
import android.app.Application;
import android.app.DownloadManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.CursorWrapper;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.telephony.CellInfo;
import android.telephony.CellSignalStrengthLte;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.github.anastr.speedviewlib.SpeedView;
import com.google.firebase.firestore.FirebaseStore;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.CellIdentityLteBuilder;
import org.robolectric.shadows.CellInfoLteBuilder;
import org.robolectric.shadows.CellSignalStrengthLteBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSubscriptionManager.SubscriptionInfoBuilder;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.shadows.SignalStrengthBuilder;

import eu.davidea.flipview.FlipView;

import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import consumer.app.co.za.rain.activities.OptimiseMapActivity;
import consumer.app.co.za.rain.activities.OptimiserNewActivity;
import consumer.app.co.za.rain.activities.OptimiserSupportActivity;
import consumer.app.co.za.rain.activities.ServiceDetailActivity;
import consumer.app.co.za.rain.activities.SpeedTestActivity;
import consumer.app.co.za.rain.activities.SupportActivity;
import consumer.app.co.za.rain.connections.ConnectionsHelper;
import consumer.app.co.za.rain.customViews.CustomSpeedView;
import consumer.app.co.za.rain.helpers.MobileConnectionHelper;
import consumer.app.co.za.rain.sheets.SpeedTestSheet;
import consumer.app.co.za.rain.sheets.SupportSheet;
import consumer.app.co.za.rain.utilities.Globals;
import replacement.ReplacementServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Installs both shadows for every test here; MobileConnectionHelper is named for instrumentation
 * so its static isConnected can be replaced by Reach.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {OptimiserTest.Reach.class, OptimiserTest.Downloads.class}, instrumentedPackages = "consumer.app.co.za.rain.helpers.MobileConnectionHelper")
public class OptimiserTest {

    /** Stands in for the device's "ping -c 1 google.com", which this machine cannot reach. */
    @Implements(MobileConnectionHelper.class)
    public static class Reach {
        /**
         * Static, so it outlives a test; setUp sets it back to true before each one.
         */
        static boolean reachable = true;

        @Implementation
        protected static boolean isConnected() {
            return reachable;
        }
    }

    /** Robolectric's download cursor answers getInt only for the status; a device's answers every column. */
    @Implements(DownloadManager.class)
    public static class Downloads extends ShadowDownloadManager {
        /**
         * Every column but the status is read with getLong and narrowed to int, so sizes set
         * through setBytesSoFar and setTotalSize reach code that reads them with getInt.
         */
        @Implementation
        @Override
        protected Cursor query(DownloadManager.Query query) {
            return new CursorWrapper(super.query(query)) {
                @Override
                public int getInt(int column) {
                    return column == getColumnIndex(DownloadManager.COLUMN_STATUS) ? super.getInt(column) : (int) getLong(column);
                }
            };
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();
    // Taken when the test instance is built, so tearDown can undo the zone change in the full
    // speed test.
    private final TimeZone zone = TimeZone.getDefault();
    @Rule
    public final TestSupport.Server server = new TestSupport.Server();

    @Before
    public void setUp() {
        Reach.reachable = true;
        // A sticky connectivity broadcast is delivered at once to receivers registered later, so
        // screens see a connectivity change as they start.
        app.sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(zone);
    }

    // Connects Wi-Fi at the given RSSI in dBm: SSID quoted as Android reports it, a 5 GHz
    // frequency, and a connected Wi-Fi network in the connectivity service.
    private void wifi(int rssi) {
        WifiManager wifi = app.getSystemService(WifiManager.class);
        wifi.setWifiEnabled(true);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("\"home\"");
        shadowOf(info).setRssi(rssi);
        shadowOf(info).setFrequency(5180);
        shadowOf(wifi).setConnectionInfo(info);
        shadowOf(app.getSystemService(ConnectivityManager.class)).setNetworkInfo(ConnectivityManager.TYPE_WIFI,
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    // Two active subscriptions, id 1 and id 2; only id 1 is given a TelephonyManager, the default
    // one, so what simSignal sets is what subscription 1 reports.
    private void sims() {
        shadowOf(app.getSystemService(SubscriptionManager.class)).setActiveSubscriptionInfos(
                SubscriptionInfoBuilder.newBuilder().setId(1).setCarrierName("rain").setDisplayName("rain SIM").buildSubscriptionInfo(),
                SubscriptionInfoBuilder.newBuilder().setId(2).setCarrierName("MTN").setDisplayName("MTN").buildSubscriptionInfo());
        shadowOf(app.getSystemService(TelephonyManager.class)).setTelephonyManagerForSubscriptionId(1, app.getSystemService(TelephonyManager.class));
    }

    /** Signs in and opens the optimiser from support's coverage button, the permissions already granted. */
    private OptimiserNewActivity openOptimiser() {
        // Both permissions are granted up front so the optimiser starts without prompting; the fix
        // is simulated after the screen opens and the main thread then idles so it arrives.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION);
        MainActivity main = TestSupport.startNext(TestSupport.signIn(TestSupport.EMAIL, TestSupport.PASSWORD), MainActivity.class);
        main.findViewById(R.id.tvSupport).performClick();
        SupportActivity support = TestSupport.startNext(main, SupportActivity.class);
        support.findViewById(R.id.coverageBtn).performClick();
        OptimiserNewActivity optimiser = TestSupport.startNext(support, OptimiserNewActivity.class);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(-25.9951);
        here.setLongitude(28.1205);
        shadowOf(app.getSystemService(LocationManager.class)).simulateLocation(here);
        TestSupport.idle();
        return optimiser;
    }

    /** Runs the main looper's delayed steps (3 s each) while network answers arrive. */
    private static void steps(int n) {
        for (int i = 0; i < n; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            TestSupport.idle(500);
        }
    }

    /** Does what the system's download manager would: fetches the file last asked for and reports it complete. */
    private void download() throws Exception {
        DownloadManager downloads = app.getSystemService(DownloadManager.class);
        Cursor all = downloads.query(new DownloadManager.Query());
        long id = 0;
        while (all.moveToNext()) {
            id = all.getLong(all.getColumnIndex(DownloadManager.COLUMN_ID));
        }
        ShadowDownloadManager.ShadowRequest request = shadowOf(shadowOf(downloads).getRequest(id));
        // Fetches the requested URI, after passing it through ConnectionsHelper.apiUrl, and
        // reports its byte count as both progress and total before marking it successful.
        long size = new URL(ConnectionsHelper.apiUrl(request.getUri().toString())).openStream().readAllBytes().length;
        request.setBytesSoFar(size);
        request.setTotalSize(size);
        request.setStatus(DownloadManager.STATUS_SUCCESSFUL);
    }

    /** The optimiser's first result document, after the last step; the run then opens the ticket screen. */
    private Map<String, Object> result(OptimiserNewActivity optimiser) throws Exception {
        // Order matters: the download must finish before the run ends, the run must open the
        // ticket screen, and a missing result document makes next() throw, failing the test.
        download();
        TestSupport.idle(2000);
        TestSupport.startNext(optimiser, OptimiserSupportActivity.class);
        return FirebaseStore.list("speed-test-results").values().iterator().next();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The needle's angle on the first signal dial under the root. */
    private static float needle(View root) {
        return ((CustomSpeedView) root.findViewById(R.id.mobileRSRPMeter)).getDegreeNew();
    }

    @Test
    public void wifiDialWaitsForAGoodSignalThenRunsTheDiagnostics() throws Exception {
        // At -80 dBm the Wi-Fi signal counts as too weak to test. The pager has a Wi-Fi dial plus
        // one SIM dial; with Wi-Fi off the SIM test below sees a single dial though two
        // subscriptions are active.
        wifi(-80);
        sims();
        OptimiserNewActivity optimiser = openOptimiser();
        assertEquals(2, ((ViewPager2) optimiser.findViewById(R.id.signalDialPager)).getAdapter().getItemCount());
        // One second lets the dial read the connection and move its needle.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("-80", text(optimiser.findViewById(R.id.signalDialPager), R.id.tvUnits));
        float weak = needle(optimiser.findViewById(R.id.signalDialPager));
        // With the weak signal, the speed test button shows the bad-signal view instead of
        // starting a run.
        optimiser.findViewById(R.id.speedTestButton).performClick();
        assertEquals(View.VISIBLE, optimiser.findViewById(R.id.badSignalView).getVisibility());
        // Clears earlier started intents so getNextStartedActivity below returns the ones the map
        // buttons send.
        TestSupport.dropStarted(optimiser);
        // Each map app's button sends a geo intent to that app's package for the nearest site,
        // with the site name URL-encoded as the label.
        for (String maps : new String[]{"com.google.android.apps.maps", "com.huawei.maps.app"}) {
            optimiser.findViewById(maps.contains("google") ? R.id.googleMapsLayout : R.id.huaweiiMapsLayout).performClick();
            Intent nearest = shadowOf(optimiser).getNextStartedActivity();
            assertEquals(maps, nearest.getPackage());
            assertEquals("geo:-25.9992,28.1263?q=-25.9992,28.1263(Midrand%20Central)", nearest.getDataString());
        }

        // A -55 dBm signal is good enough, so four steps run the diagnostics; the needle's angle
        // grows with signal strength.
        wifi(-55);
        steps(4);
        assertTrue(needle(optimiser.findViewById(R.id.signalDialPager)) > weak);
        Map<String, Object> result = result(optimiser);
        // The result keeps values as strings; the IP is loopback because the test server runs
        // locally, and the connected site carries its distance from the fix.
        assertEquals("-55", result.get("device_wifi_rssi"));
        assertEquals("127.0.0.1", result.get("ip"));
        assertEquals("1", result.get("critical_sites"));
        assertEquals("Midrand Central (0.74 km)", result.get("connected_site"));
        assertTrue(Double.parseDouble((String) result.get("average_speed")) > 0);
        // The text later sent with a support ticket is kept in a static global; it must report the
        // coverage found.
        assertTrue(Globals.OptimiserStringForSupport.contains("<b>4G Coverage:</b> YES<br/><b>5G Coverage:</b> NO"));
    }

    /** The rain SIM (subscription 1) reports its serving LTE cell, sector 2 of site 41001, at the given RSRP. */
    private void simSignal(int rsrp) {
        TelephonyManager phone = app.getSystemService(TelephonyManager.class);
        CellSignalStrengthLte strength = CellSignalStrengthLteBuilder.newBuilder().setRsrp(rsrp).setRsrq(-10).build();
        // The cell identity packs the site and sector: 41001 << 8 | 2 = 41001 × 256 + 2 =
        // 10,496,258, and shifting right by 8 gives back the 41001 reported as enb.
        shadowOf(phone).setAllCellInfo(Collections.singletonList(CellInfoLteBuilder.newBuilder().setRegistered(true)
                .setCellIdentity(CellIdentityLteBuilder.newBuilder().setCi(41001 << 8 | 2).build()).setCellSignalStrength(strength).build()));
        // The same strength is set on the signal strength too, so both ways of reading it agree;
        // 300 ms lets listeners receive it.
        shadowOf(phone).setSignalStrength(SignalStrengthBuilder.newBuilder().setCellSignalStrengths(Collections.singletonList(strength)).build());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    @Test
    public void simDialRunsTheMobileDiagnosticsWithTheTowersRsrp() throws Exception {
        // Wi-Fi off leaves only the SIM dial.
        app.getSystemService(WifiManager.class).setWifiEnabled(false);
        sims();
        OptimiserNewActivity optimiser = openOptimiser();
        View dials = optimiser.findViewById(R.id.signalDialPager);
        assertEquals(1, ((ViewPager2) dials).getAdapter().getItemCount());
        simSignal(-115);
        // The SIM dial is labelled with the carrier name and, in brackets, the display name of
        // subscription 1.
        assertEquals("rain (rain SIM)", text(dials, R.id.networkName));
        assertEquals("-115", text(dials, R.id.tvUnits));
        float weak = needle(dials);
        // At -115 the run is refused with the bad-signal view; at -95 the needle rises and the
        // same button starts the run.
        optimiser.findViewById(R.id.speedTestButton).performClick();
        assertEquals(View.VISIBLE, optimiser.findViewById(R.id.badSignalView).getVisibility());

        simSignal(-95);
        assertTrue(needle(dials) > weak);
        optimiser.findViewById(R.id.speedTestButton).performClick();
        steps(5);
        Map<String, Object> result = result(optimiser);
        // rsrp is the handset's reading and enb comes from the cell identity; tower_rsrp differs
        // from the handset's -95, and the support text reports both values.
        assertEquals("-95", result.get("rsrp"));
        assertEquals("41001", result.get("enb"));
        assertEquals("-95.1", result.get("tower_rsrp"));
        assertTrue(Globals.OptimiserStringForSupport.contains("<b>Tower RSRP:</b> -95.1<br/><b>Mobile RSRP:</b> -95"));
    }

    // Idling after dismissing lets dismiss listeners run, such as the one that finishes the
    // support screen.
    private static void closeDialog() {
        ShadowDialog.getLatestDialog().dismiss();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String dialogMessage() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void unreachableNetworkEndsTheRunAndTheTicketGoesOutOnceWithTheDiagnostics() {
        // With the network unreachable the run stops at once and opens the ticket screen without
        // writing a result.
        Reach.reachable = false;
        wifi(-55);
        OptimiserNewActivity optimiser = openOptimiser();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        optimiser.findViewById(R.id.speedTestButton).performClick();
        OptimiserSupportActivity support = TestSupport.startNext(optimiser, OptimiserSupportActivity.class);
        assertTrue(FirebaseStore.list("speed-test-results").isEmpty());

        EditText comment = support.findViewById(R.id.etComment);
        // An empty comment and the ten-character "slow speed" are both refused with field errors,
        // and no ticket is sent.
        support.findViewById(R.id.btnSupport).performClick();
        assertEquals("Please enter comment.", comment.getError().toString());
        comment.setText("slow speed");
        support.findViewById(R.id.btnSupport).performClick();
        assertEquals("Please enter at least 10 characters on comment.", comment.getError().toString());
        assertTrue(ReplacementServer.store().tickets().isEmpty());
        comment.setText("slow speeds at night");
        // Points the API at a loopback port where nothing answers, so the send fails and shows the
        // error snackbar; the server's URL is restored before retrying.
        System.setProperty("api.host", "http://127.0.0.1:9");
        support.findViewById(R.id.btnSupport).performClick();
        TestSupport.idle();
        System.setProperty("api.host", server.url());
        assertEquals("Oops! Something went wrong, please try again", text(support.getWindow().getDecorView(), com.google.android.material.R.id.snackbar_text));
        support.findViewById(R.id.btnSupport).performClick();
        TestSupport.idle();
        // The retry sends exactly one ticket, its subject carrying the phone number and its
        // message starting with the comment, then the device info with the Wi-Fi RSSI.
        assertEquals(1, ReplacementServer.store().tickets().size());
        JsonObject ticket = ReplacementServer.store().tickets().get(0);
        assertEquals("Android-Support 27720001111", ticket.get("subject").getAsString());
        String message = ticket.getAsJsonObject("body").get("message").getAsString();
        assertTrue(message, message.startsWith("<b>Comment:</b><br/>slow speeds at night <br/><h4 style=\"color: #0077C8\">Device info</h4>"));
        assertTrue(message.contains("<b>Device wifi RSSI: </b>-55"));
        // The confirmation dialog quotes the new ticket's id; closing it must finish the ticket
        // screen.
        assertEquals("We've received your ticket and one of our agents will be in touch with you as soon as possible. #" + ticket.get("id").getAsString(), dialogMessage());
        closeDialog();
        assertTrue(support.isFinishing());

        // A second run that reaches the ticket screen is told a request was already sent, and no
        // second ticket is created.
        optimiser.findViewById(R.id.speedTestButton).performClick();
        support = TestSupport.startNext(optimiser, OptimiserSupportActivity.class);
        assertEquals("It looks like you've already sent a request, please be patient while we get back to you.", dialogMessage());
        closeDialog();
        assertTrue(support.isFinishing());
        assertEquals(1, ReplacementServer.store().tickets().size());
    }

    /** The signal map for the phone SIM, as the service's optimise button opens it, after the phone permission it asks for. */
    private OptimiseMapActivity openMap() {
        TestSupport.startNext(TestSupport.signIn(TestSupport.EMAIL, TestSupport.PASSWORD), MainActivity.class);
        Intent intent = new Intent().putExtra("msisdn", "27720001111").putExtra("planName", "my phone").putExtra("category", "4G");
        OptimiseMapActivity map = Robolectric.buildActivity(OptimiseMapActivity.class, intent).setup().get();
        // The map asks for the phone permission with request code 97; the test grants it and
        // delivers the result itself, as the system dialog would.
        assertEquals(97, shadowOf(map).getLastRequestedPermission().requestCode);
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        map.onRequestPermissionsResult(97, new String[]{Manifest.permission.READ_PHONE_STATE}, new int[]{PackageManager.PERMISSION_GRANTED});
        TestSupport.idle();
        return map;
    }

    /** The map's layer of markers, one view each. */
    private static ViewGroup markerLayer(OptimiseMapActivity map) {
        // The map fragment's root view holds, as its first child, a layer with one view per
        // marker.
        return (ViewGroup) ((ViewGroup) map.getSupportFragmentManager().findFragmentById(R.id.map).getView()).getChildAt(0);
    }

    /** The markers the map shows, by their titles. */
    private static List<String> markers(OptimiseMapActivity map) {
        List<String> titles = new ArrayList<>();
        ViewGroup layer = markerLayer(map);
        for (int i = 0; i < layer.getChildCount(); i++) {
            // String.valueOf turns a missing description into "null" rather than throwing.
            titles.add(String.valueOf(layer.getChildAt(i).getContentDescription()));
        }
        return titles;
    }

    /** The signal map opened from the phone service's optimise button, off Wi-Fi, with a fix near the sites. */
    private OptimiseMapActivity mapFromThePhoneService(int rsrp) {
        // Coarse location is granted before the service screen opens the map; the phone permission
        // follows the map's request, and the fix is simulated last so the map centres on it.
        app.getSystemService(WifiManager.class).setWifiEnabled(false);
        sims();
        simSignal(rsrp);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        ServiceDetailActivity detail = ServiceDetailTest.openPhone();
        detail.findViewById(R.id.optimiseButton).performClick();
        OptimiseMapActivity map = TestSupport.startNext(detail, OptimiseMapActivity.class);
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        map.onRequestPermissionsResult(97, new String[]{Manifest.permission.READ_PHONE_STATE}, new int[]{PackageManager.PERMISSION_GRANTED});
        TestSupport.idle(300);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(-25.975);
        here.setLongitude(28.117);
        shadowOf(app.getSystemService(LocationManager.class)).simulateLocation(here);
        TestSupport.idle();
        return map;
    }

    @Test
    public void signalMapShowsTheSitesNearTheFixAndTheTowerCardAndOpensTheQuickSpeedTest() {
        OptimiseMapActivity map = mapFromThePhoneService(-95);
        // Markers come in order: the user's own location, then each nearby site labelled by its
        // distance from the fix.
        assertEquals(List.of("my location", "2.85 km", "0.51 km"), markers(map));
        LinearLayout cards = map.findViewById(R.id.header);
        // One header card per SIM dial; it names the serving site and shows the RSRP set by
        // simSignal.
        assertEquals(1, cards.getChildCount());
        assertEquals("Midrand Central", text(cards.getChildAt(0), R.id.tvConnectedSite));
        assertEquals("-95", text(cards.getChildAt(0), R.id.tvSigStren));
        ViewGroup layer = markerLayer(map);
        // Each pin's horizontal centre and bottom edge, where it points, must lie inside the
        // layer, so every marker is placed on screen.
        for (int i = 0; i < layer.getChildCount(); i++) {
            View pin = layer.getChildAt(i);
            int x = (pin.getLeft() + pin.getRight()) / 2;
            assertTrue(pin.getContentDescription() + " at " + x + "," + pin.getBottom() + " outside " + layer.getWidth() + "x" + layer.getHeight(),
                    x >= 0 && x <= layer.getWidth() && pin.getBottom() >= 0 && pin.getBottom() <= layer.getHeight());
        }
        // The card starts with its front, the dial, showing and its rear hidden; a click flips it
        // to the rear with the site name.
        FlipView card = cards.getChildAt(0).findViewById(R.id.flipView);
        assertTrue(card.getFrontLayout().isShown() && card.findViewById(R.id.dialView).isShown());
        assertEquals("rain", text(card, R.id.networkName));
        assertEquals(-95f, ((SpeedView) card.findViewById(R.id.mobileRSRPMeter)).getSpeed(), 0f);
        assertFalse(card.getRearLayout().isShown());
        card.performClick();
        TestSupport.idle();
        assertTrue(card.getRearLayout().isShown() && card.findViewById(R.id.tvConnectedSite).isShown());
        assertFalse(card.getFrontLayout().isShown());

        // The map's speed test button opens the quick speed test as a bottom sheet fragment.
        map.findViewById(R.id.speedTestButton).performClick();
        TestSupport.idle(300);
        assertTrue(map.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof SpeedTestSheet));
    }

    @Test
    public void signalMapShowsACellWithoutRsrpAsUnavailable() {
        // A cell that reports no RSRP leaves the card reading "Unavailable" instead of a number.
        OptimiseMapActivity map = mapFromThePhoneService(CellInfo.UNAVAILABLE);
        LinearLayout cards = map.findViewById(R.id.header);
        assertEquals(1, cards.getChildCount());
        assertEquals("Unavailable", text(cards.getChildAt(0), R.id.tvSigStren));
    }

    @Test
    public void quickSpeedTestTimesTheDownloadAndSendsEachNetworkTicket() throws Exception {
        OptimiseMapActivity map = openMap();
        SpeedTestSheet sheet = new SpeedTestSheet();
        sheet.show(map.getSupportFragmentManager(), sheet.getTag());
        TestSupport.idle(300);
        // The sheet's views are reached through its dialog's root view.
        View view = sheet.getDialog().findViewById(R.id.testSpeed).getRootView();
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        // The active network is saved, cleared so the test button refuses with a toast, then put
        // back.
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        view.findViewById(R.id.testSpeed).performClick();
        assertEquals("Please connect to a network", ShadowToast.getTextOfLatestToast());

        shadowOf(connectivity).setActiveNetworkInfo(network);
        view.findViewById(R.id.testSpeed).performClick();
        // The label changes while the test runs; after the download finishes, 21 s of idling lets
        // the timing end and the speed show with two decimals in Mbps.
        assertEquals("running test", text(view, R.id.testSpeed));
        download();
        TestSupport.idle(21000);
        assertEquals("test again", text(view, R.id.testSpeed));
        assertTrue(text(view, R.id.speedTexg), text(view, R.id.speedTexg).matches("\\d+\\.\\d\\d Mbps"));

        String[] comments = {"speed drops every evening", "still slow this morning"};
        // Each press of contact support opens a new support sheet, the last fragment added, and
        // each submission sends its own ticket.
        for (String comment : comments) {
            view.findViewById(R.id.contactSupportBtn).performClick();
            TestSupport.idle(300);
            List<Fragment> sheets = map.getSupportFragmentManager().getFragments();
            View support = ((SupportSheet) sheets.get(sheets.size() - 1)).getDialog().findViewById(R.id.submitButton).getRootView();
            ((EditText) support.findViewById(R.id.commentsText)).setText(comment);
            support.findViewById(R.id.submitButton).performClick();
            TestSupport.idle();
            assertEquals("Request sent, we will be in touch with shortly", ShadowToast.getTextOfLatestToast());
        }
        List<JsonObject> tickets = ReplacementServer.store().tickets();
        assertEquals(2, tickets.size());
        for (int i = 0; i < comments.length; i++) {
            // Both tickets carry the network subject with the account's contact number and the
            // comment as their message.
            assertEquals("Android-NETWORK 0821234567", tickets.get(i).get("subject").getAsString());
            assertEquals(comments[i], tickets.get(i).getAsJsonObject("body").get("message").getAsString());
        }
    }

    @Test
    public void fullSpeedTestChecksTheConnectionShowsTheResultAndTakesOneTicketADay() throws Exception {
        app.getSystemService(WifiManager.class).setWifiEnabled(false);
        sims();
        OptimiserNewActivity optimiser = openOptimiser();
        simSignal(-95);
        Intent intent = new Intent().putExtra("category", "4G").putExtra("msisdn", "27720001111");
        SpeedTestActivity test = Robolectric.buildActivity(SpeedTestActivity.class, intent).setup().get();
        // The optimiser's location is simulated again so the speed test screen, started after it,
        // gets a fix; six steps then run the checks before the download is finished.
        shadowOf(app.getSystemService(LocationManager.class)).simulateLocation(optimiser.currentLocation);
        steps(6);
        download();
        TestSupport.idle(2000);
        View screen = test.getWindow().getDecorView();
        assertEquals("You are connected", text(screen, R.id.tvConnection));
        assertEquals("127.0.0.1", text(screen, R.id.tvIPAddressResult));
        // The site is reported as having an issue, so the fail view shows even though the
        // connection is up, and one result document is written.
        assertTrue(text(screen, R.id.tvSiteStatus).startsWith("The site you are connected to is temporarily experiencing an issue."));
        assertEquals("You're in good range of a rain site", text(screen, R.id.tvDistance));
        assertEquals("Your signal strength is strong", text(screen, R.id.tvRsrpValue));
        assertEquals("You are in 4G coverage", text(screen, R.id.tvCoverage));
        assertEquals(View.VISIBLE, test.findViewById(R.id.failView).getVisibility());
        assertEquals(1, FirebaseStore.list("speed-test-results").size());

        // The ticket checks run in this zone; tearDown restores the default.
        TimeZone.setDefault(TimeZone.getTimeZone("Africa/Johannesburg"));
        test.findViewById(R.id.btnSupport).performClick();
        TestSupport.idle();
        JsonObject ticket = ReplacementServer.store().tickets().get(0);
        assertEquals("Android-Signal Strength 0821234567", ticket.get("subject").getAsString());
        // The ticket message starts with the RSRQ of -10 and RSRP of -95 set by simSignal.
        assertTrue(ticket.getAsJsonObject("body").get("message").getAsString().startsWith("RSRQ: -10     RSRP: -95     "));
        assertEquals("We've received your ticket and one of our agents will be in touch with you as soon as possible.", dialogMessage());
        // A second press the same day is refused by a dialog without contacting the server,
        // leaving one ticket.
        test.findViewById(R.id.btnSupport).performClick();
        assertEquals("Looks like you've already sent a support ticket for this, please be patient while we get back to you.", dialogMessage());
        assertEquals(1, ReplacementServer.store().tickets().size());

        // At -115 dBm testing again is refused with a snackbar asking the user to move.
        simSignal(-115);
        test.findViewById(R.id.btnTestAgain).performClick();
        TestSupport.idle(300);
        assertEquals("Please change your position for better signal", text(screen, com.google.android.material.R.id.snackbar_text));
    }

    @Test
    public void fullSpeedTestOffTheRainNetworkStillEndsWithTheResult() throws Exception {
        app.getSystemService(WifiManager.class).setWifiEnabled(false);
        sims();
        OptimiserNewActivity optimiser = openOptimiser();
        simSignal(-95);
        // Gives the phone service, in the server's store, a private address the app does not treat
        // as its own network, so the screen reports not being connected to it.
        ReplacementServer.store().user(TestSupport.EMAIL).getAsJsonArray("services").get(0).getAsJsonObject()
                .getAsJsonObject("network").addProperty("pvt_ip", "10.64.99.1");
        Intent intent = new Intent().putExtra("category", "4G").putExtra("msisdn", "27720001111");
        SpeedTestActivity test = Robolectric.buildActivity(SpeedTestActivity.class, intent).setup().get();
        shadowOf(app.getSystemService(LocationManager.class)).simulateLocation(optimiser.currentLocation);
        steps(6);
        View screen = test.getWindow().getDecorView();
        assertEquals(app.getString(R.string.not_connected_to_rain), text(screen, R.id.tvIPAddress));
        assertTrue(text(screen, R.id.tvSiteStatus), text(screen, R.id.tvSiteStatus).startsWith("The site you are connected to is temporarily experiencing an issue."));
        // Even off that network the run finishes its download and ends on the fail view.
        download();
        TestSupport.idle(2000);
        assertEquals(View.VISIBLE, test.findViewById(R.id.failView).getVisibility());
    }
}
