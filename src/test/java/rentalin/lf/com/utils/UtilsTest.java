/*
 * Robolectric tests of the Utils helpers, each checking the output for a given input: feed date
 * parsing, stored preferences, intent hand-offs with fallbacks, the e-mail chooser, number
 * formatting, logging of tracked events, and names for codes. An activity built for each test
 * instance serves as the starting context, so started intents can be read from its shadow.
 */
package rentalin.lf.com.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    /**
     * Both fields are created per test, since JUnit makes a new instance for each test method.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void feedDatesParseToTheSameInstant() {
        long instant = 1797364800000L; // 2026-12-15T20:00:00Z
        // Each feed writes the same instant differently. The parsers trim the weekday and whatever
        // tail their Constants pattern lacks, so all eight inputs give one value.
        assertEquals(instant, Utils.dateFormatNBA("Tue, 15 Dec 2026 20:00:00 +0000").getTime());
        assertEquals(instant, Utils.dateFormatYahoo("Tue, 15 Dec 2026 20:00:00 GMT").getTime());
        assertEquals(instant, Utils.dateFormatVideoYoutube("2026-12-15T20:00:00.000Z").getTime());
        assertEquals(instant, Utils.dateFormatNFL("2026-12-15T20:00:00Z").getTime());
        // The offsets carry through: 21:00 at +0100 and 15:00 at -0500 both equal 20:00 UTC.
        assertEquals(instant, Utils.dateFormatMarca("Tue, 15 Dec 2026 21:00:00 +0100").getTime());
        assertEquals(instant, Utils.dateFormatNewsapi("2026-12-15T20:00:00Z").getTime());
        assertEquals(instant, Utils.dateFormatNHL("Tue, 15 Dec 2026 15:00:00 -0500").getTime());
        assertEquals(instant, Utils.dateFormatMLB("Tue, 15 Dec 2026 20:00:00 GMT").getTime());
        // Text that doesn't parse, and null input, give null instead of throwing.
        assertNull(Utils.dateFormatNBA("yesterday"));
        assertNull(Utils.dateFormatYahoo(null));
    }

    @Test
    public void preferencesAreKeptAndDeleted() {
        // One value of each type is stored, then read back with defaults that differ from it, so a
        // missed read would show.
        Utils.guardarPreferenciaString(app, "s", "text");
        Utils.guardarPreferenciaInteger(app, "i", 7);
        Utils.guardarPreferenciaLong(app, "l", 8L);
        Utils.guardarPreferenciaBoolean(app, "b", true);
        assertEquals("text", Utils.obtenerPreferenciaString(app, "s", null));
        assertEquals(7, Utils.obtenerPreferenciaInteger(app, "i", 0));
        assertEquals(8L, Utils.obtenerPreferenciaLong(app, "l", 0L));
        assertEquals(true, Utils.obtenerPreferenciaBoolean(app, "b", false));
        // Both deletePreferencia and eliminarPreferencia remove a key, after which reads return
        // the given default.
        Utils.deletePreferencia(app, "s");
        Utils.eliminarPreferencia(app, "i");
        assertEquals("none", Utils.obtenerPreferenciaString(app, "s", "none"));
        assertEquals(-1, Utils.obtenerPreferenciaInteger(app, "i", -1));
    }

    /**
     * Registers an activity named viewer for exactly this VIEW URI, so only that URI resolves.
     */
    private void installAppFor(String uri) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "viewer";
        info.activityInfo.name = "viewer.View";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)), info);
    }

    private String startedUri() {
        return shadowOf(activity).getNextStartedActivity().getDataString();
    }

    @Test
    public void handOffsFallBackInOrder() {
        // With checkActivities on, starting an intent that nothing resolves throws as on a device,
        // which is what drives the fallbacks below.
        shadowOf(app).checkActivities(true);
        // Nothing is installed yet, so a toast reports the missing app.
        Utils.watchYoutubeVideo(activity, "v1");
        assertEquals(app.getString(rentalin.lf.com.R.string.youtubeNotInstalled), ShadowToast.getTextOfLatestToast());
        installAppFor("http://www.youtube.com/watch?v=v1");
        // With only the web URI resolvable, that URI is used; once the app's own scheme also
        // resolves, it is preferred.
        Utils.watchYoutubeVideo(activity, "v1");
        assertEquals("http://www.youtube.com/watch?v=v1", startedUri());
        installAppFor("vnd.youtube:v1");
        Utils.watchYoutubeVideo(activity, "v1");
        assertEquals("vnd.youtube:v1", startedUri());

        // The store hand-off prefers the market scheme, then the amzn scheme, then the web page,
        // and shows a toast when none resolves. Each install below adds a more preferred target,
        // and the started URI follows it.
        Utils.goToStore(activity, "pkg");
        assertEquals(app.getString(rentalin.lf.com.R.string.mustInstallBrowser), ShadowToast.getTextOfLatestToast());
        installAppFor("https://play.google.com/store/apps/details?id=pkg");
        Utils.goToStore(activity, "pkg");
        assertEquals("https://play.google.com/store/apps/details?id=pkg", startedUri());
        installAppFor("amzn://apps/android?p=pkg");
        Utils.goToStore(activity, "pkg");
        assertEquals("amzn://apps/android?p=pkg", startedUri());
        installAppFor("market://details?id=pkg");
        Utils.goToStore(activity, "pkg");
        assertEquals("market://details?id=pkg", startedUri());
    }

    @Test
    public void emailOpensAChooserOfMailApps() {
        // The second argument becomes the chooser's title, not the mail body.
        Utils.sendEmail(activity, "Subject", "Write to us");
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Write to us", chooser.getStringExtra(Intent.EXTRA_TITLE));
        assertEquals(Intent.ACTION_SENDTO, email.getAction());
        assertEquals("mailto", email.getScheme());
        assertEquals("contact@mail.example", email.getData().getSchemeSpecificPart());
        assertEquals("Subject", email.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    @Config(qualifiers = "hdpi")
    public void numbersAreFormattedForTheScreens() {
        // A digit sum, so 1+2+3+4 gives 10; a negative number gives 0.
        assertEquals(10, Utils.sumCharacters(1234));
        assertEquals(0, Utils.sumCharacters(-5));
        assertEquals("02:05", Utils.secondsToTimeStr(125));
        // Fractions of a second are dropped, so 125.9 still shows 02:05.
        assertEquals("02:05", Utils.secondsToTimeStr(125.9f));
        // No leading zero, and always three decimals.
        assertEquals(".500", Utils.numberThreeCommaDigits(0.5f));
        String ordinals = "";
        for (int number : new int[]{1, 2, 3, 4, 11, 12, 13, 21, 22, 23}) {
            ordinals += Utils.getNumberWithSufijo(number) + " ";
        }
        // 11 to 13 take th, unlike 1 to 3 and 21 to 23.
        assertEquals("1st 2nd 3rd 4th 11th 12th 13th 21st 22nd 23rd ", ordinals);
        // At most two decimals; trailing zeros and a bare point are dropped.
        assertEquals("2", Utils.roundDecimalNumber(2.0));
        assertEquals("3.1", Utils.roundDecimalNumber(3.10));
        assertEquals("3.14", Utils.roundDecimalNumber(3.14159));
        // hdpi has a density of 1.5, so 10.5 dp is 15.75 px, truncated to 15.
        assertEquals(15, Utils.dpToPx(10.5f));
        // Robolectric's screen reports no soft keys.
        assertEquals(0, Utils.getSoftKeysHeight(activity));
    }

    @Test
    public void trackingLogsWhatWasGiven() {
        // Null arguments are left out, and the map's entries follow the content fields in the
        // logged line.
        Utils.trackView("News", null, "42", Collections.singletonMap("team", "MIN"));
        Utils.trackEvent("SHARE", null);
        // Lines are logged under the Answers tag, in call order.
        assertEquals("ContentView {contentName=News, contentId=42, team=MIN}", ShadowLog.getLogsForTag("Answers").get(0).msg);
        assertEquals("SHARE {}", ShadowLog.getLogsForTag("Answers").get(1).msg);
    }

    @Test
    public void adErrorsAndLeaguesAreNamed() {
        String names = "";
        // Codes -1 and 4 fall outside the known ad errors and read NONE; 0 to 3 get their names.
        for (int code = -1; code <= 4; code++) {
            names += Utils.translateCodeError(code) + " ";
        }
        for (int id : new int[]{1, 2, 3, 4, 6, 13}) {
            names += Utils.leagueIdToString(id) + " ";
        }
        // League 3 has no name, hence the two spaces in the expected text.
        assertEquals("NONE INTERNAL_ERROR INVALID_REQUEST NETWORK_ERROR NO_FILL NONE MLB NFL  NBA NHL LALIGA ", names);
    }
}
