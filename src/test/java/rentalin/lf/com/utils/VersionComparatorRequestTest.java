/*
 * Tests VersionComparatorRequest against a local MockWebServer: how it compares dotted versions,
 * storing the latest version, tracking an HTTP error, and cancelling a request. setUp points the
 * request at the server through the vikingsnews.serverUrl property. Each test enqueues one
 * response before calling getVersionCode. The answer arrives asynchronously, so tests wait before
 * reading the LAST_VERSION preference.
 */
package rentalin.lf.com.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static rentalin.lf.com.TestLooper.waitFor;
import static rentalin.lf.com.utils.VersionComparatorRequest.EnumVersionComparator.FORCE_UPDATE;
import static rentalin.lf.com.utils.VersionComparatorRequest.EnumVersionComparator.NOT_UPDATE;
import static rentalin.lf.com.utils.VersionComparatorRequest.EnumVersionComparator.UPDATE;

import android.app.Activity;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

@RunWith(RobolectricTestRunner.class)
public class VersionComparatorRequestTest {

    private final MockWebServer server = new MockWebServer();
    private final VersionComparatorRequest request = new VersionComparatorRequest();
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        server.start();
        System.setProperty("vikingsnews.serverUrl", server.url("/").toString());
        activity = Robolectric.buildActivity(Activity.class).create().get();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * The null default tells "never stored" apart from any stored version.
     */
    private String lastVersion() {
        return Utils.obtenerPreferenciaString(activity, "LAST_VERSION", null);
    }

    @Test
    public void compareOrdersPartsAsNumbers() {
        // Parts compare as numbers: 2.9.0 against 2.10.0 must see 10 > 9, though "10" sorts before
        // "9" as text. A newer first or second part forces an update, a newer third part only
        // suggests one, and an equal or older remote gives NOT_UPDATE.
        assertEquals(FORCE_UPDATE, request.compare("2.2.0", "10.0.0"));
        assertEquals(FORCE_UPDATE, request.compare("2.9.0", "2.10.0"));
        assertEquals(UPDATE, request.compare("2.2.9", "2.2.10"));
        assertEquals(NOT_UPDATE, request.compare("2.2.0", "2.2.0"));
        assertEquals(NOT_UPDATE, request.compare("2.10.0", "2.9.5"));
    }

    @Test
    public void latestVersionIsStored() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"version\":\"2.3.0\"}"));
        request.getVersionCode(activity);
        // Polls because the answer is handled off the test thread.
        waitFor(() -> lastVersion() != null);
        assertEquals("2.3.0", lastVersion());
        // The single recorded request carries the app's package as its query.
        assertEquals("/version?package=rentalin.lf.com.vikingsnews", server.takeRequest().getPath());
    }

    @Test
    public void httpErrorIsTrackedWithItsCode() throws Exception {
        server.enqueue(new MockResponse().setResponseCode(500));
        request.getVersionCode(activity);
        // The error is visible only as an event logged under the tag Answers, with the status as
        // attribute CODE.
        waitFor(() -> !ShadowLog.getLogsForTag("Answers").isEmpty());
        assertEquals("GET_LAST_VERSION_ERROR {CODE=500}", ShadowLog.getLogsForTag("Answers").get(0).msg);
        assertNull(lastVersion());
    }

    @Test
    public void cancelDropsALateAnswer() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"version\":\"2.3.0\"}"));
        request.getVersionCode(activity);
        // Waits up to 100 × 50 ms = 5 s for the answer to be queued on the paused main looper but
        // not yet run.
        for (int i = 0; i < 100 && shadowOf(Looper.getMainLooper()).isIdle(); i++) {
            Thread.sleep(50);
        }
        assertTrue("the answer waits on the main thread", !shadowOf(Looper.getMainLooper()).isIdle());
        // Cancels between posting and running, so idling the looper afterwards runs the late
        // answer, which must store nothing.
        request.cancelRequest();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(lastVersion());
    }
}
