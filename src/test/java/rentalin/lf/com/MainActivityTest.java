/*
 * Robolectric tests of the launcher against a MockWebServer that serves files from stubs/data for
 * both the backend and the livescore provider. setUp points both system-property URLs at the
 * server before any activity starts. start builds MainActivity and waits until the list has rows,
 * so each test reads rows 0 to 6 of the sample league in served order. paths records every
 * requested path so tests can check which requests were made.
 */
package rentalin.lf.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static rentalin.lf.com.TestLooper.waitFor;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowChoreographer;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;
import rentalin.lf.com.database.DBWrapper;
import rentalin.lf.com.model.livescore.Match;
import rentalin.lf.com.utils.ImageUtils;
import rentalin.lf.com.utils.Utils;

/**
 * The launcher against a server that answers with the sample data of stubs/data.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class MainActivityTest {

    private final MockWebServer server = new MockWebServer();
    /**
     * Written from the server's threads and read from the test thread, hence a copy-on-write list.
     */
    private final List<String> paths = new CopyOnWriteArrayList<>();
    private MainActivity activity;
    private RecyclerView list;

    @Before
    public void setUp() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                paths.add(request.getPath());
                // The league request maps to matches-2.json. Any other path, such as a logo, maps
                // to the file of the same name under stubs/data, and a missing file answers 404.
                String path = request.getPath().equals("/leagues/2/matches") ? "matches-2.json" : request.getPath().substring(1);
                try {
                    return new MockResponse().setBody(new Buffer().write(Files.readAllBytes(Paths.get("stubs/data", path))));
                } catch (IOException e) {
                    return new MockResponse().setResponseCode(404);
                }
            }
        });
        server.start();
        // Set before start so that RetrofitClient, which reads these properties on each call,
        // sends every request here. url("/") ends in a slash, as Retrofit base URLs require.
        System.setProperty("vikingsnews.serverUrl", server.url("/").toString());
        System.setProperty("vikingsnews.livescoreUrl", server.url("/").toString());
        // Same preparation as Launch: the Picasso provider is created and the choreographer
        // paused, so the looper can be idled without frames running forever.
        RuntimeEnvironment.getApplication().getContentResolver()
                .acquireContentProviderClient("rentalin.lf.com.vikingsnews.com.squareup.picasso").close();
        ShadowChoreographer.setPaused(true);
    }

    @After
    public void tearDown() throws Exception {
        // The system properties stay set after shutdown; each setUp overwrites them with the URL
        // of its new server.
        server.shutdown();
    }

    private void start() throws InterruptedException {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        list = activity.findViewById(R.id.recyclerView);
        // If no row appears, the wait ends silently and the assertions that follow fail instead.
        waitFor(() -> list.getChildCount() > 0);
    }

    /**
     * Rows are read by child index, which equals adapter position because the h1600dp screen lays
     * out all seven rows at once.
     */
    private View row(int position) {
        return list.getChildAt(position);
    }

    private TextView text(int position, int id) {
        return row(position).findViewById(id);
    }

    /**
     * A null typeface, the default, counts as not bold.
     */
    private boolean bold(int position, int id) {
        Typeface typeface = text(position, id).getTypeface();
        return typeface != null && typeface.getStyle() == Typeface.BOLD;
    }

    @Test
    public void launcherShowsOneRowPerMatchServed() throws Exception {
        start();
        // The sample league has seven matches; the first row shows away CHI in the first column
        // and home MIN in the second.
        assertEquals(7, list.getChildCount());
        assertEquals("CHI", text(0, R.id.firstTeam).getText().toString());
        assertEquals("MIN", text(0, R.id.secondTeam).getText().toString());
    }

    @Test
    public void rowsShowTheirStatusAndAReusedRowIsReset() throws Exception {
        start();
        long start = 1797789600000L;
        // Row 0 is not started: its scores are hidden and the two schedule texts show the start's
        // day and time. Both are formatted in the default locale and zone here, so the test holds
        // on any machine.
        assertEquals(View.GONE, text(0, R.id.firstScore).getVisibility());
        assertEquals(new SimpleDateFormat("EEE dd MMM", Locale.getDefault()).format(new Date(start)), text(0, R.id.scheduleFirst).getText().toString());
        assertEquals(new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date(start)), text(0, R.id.scheduleSecond).getText().toString());
        // In this row only the home team's name is bold.
        assertTrue(bold(0, R.id.secondTeam));
        assertFalse(bold(0, R.id.firstTeam));

        // Row 1 is live: away 10, home 14, the third period, and the clock shown as 07:05.
        assertEquals("10 14 3rd 07:05", text(1, R.id.firstScore).getText() + " " + text(1, R.id.secondScore).getText()
                + " " + text(1, R.id.scheduleFirst).getText() + " " + text(1, R.id.scheduleSecond).getText());
        View live = row(1).findViewById(R.id.iconMatchLive);
        assertEquals(View.VISIBLE, live.getVisibility());
        // An animation on the live icon means it pulses.
        assertNotNull(live.getAnimation());
        assertEquals(activity.getResources().getColor(R.color.liveColor), text(1, R.id.scheduleFirst).getCurrentTextColor());

        assertEquals("Final", text(2, R.id.scheduleFirst).getText().toString());
        // Row 2 is final with the home side ahead, so only the home icon is visible; row 3 shows
        // neither icon.
        assertEquals(View.VISIBLE, row(2).findViewById(R.id.secondIcon).getVisibility());
        assertEquals(View.INVISIBLE, row(2).findViewById(R.id.firstIcon).getVisibility());
        assertEquals(View.INVISIBLE, row(3).findViewById(R.id.firstIcon).getVisibility());
        assertEquals(View.INVISIBLE, row(3).findViewById(R.id.secondIcon).getVisibility());

        assertEquals(View.VISIBLE, row(4).findViewById(R.id.iconMatchLive).getVisibility());
        // Row 4 is also in progress, but its live icon does not pulse.
        assertNull(row(4).findViewById(R.id.iconMatchLive).getAnimation());
        assertEquals("2nd 10:10", text(4, R.id.scheduleFirst).getText() + " " + text(4, R.id.scheduleSecond).getText());
        assertEquals("Postponed", text(5, R.id.scheduleFirst).getText().toString());
        // A postponed match hides the second schedule text.
        assertEquals(View.GONE, text(5, R.id.scheduleSecond).getVisibility());
        assertEquals("Discontinued", text(6, R.id.scheduleFirst).getText().toString());

        // Rebinding row 1's holder directly to other positions imitates recycling; live still
        // refers to the icon inside that same holder.
        RecyclerView.ViewHolder reused = list.getChildViewHolder(row(1));
        list.getAdapter().onBindViewHolder(reused, 0);
        // After binding the not-started match, the live-only state is gone, which shows that
        // resetViews ran before bind.
        assertEquals(View.GONE, live.getVisibility());
        assertNull(live.getAnimation());
        assertEquals(Color.BLACK, text(1, R.id.scheduleFirst).getCurrentTextColor());
        // Binding match 3 next must clear the bold style and show the scores that position 0 hid.
        list.getAdapter().onBindViewHolder(reused, 3);
        assertFalse(bold(1, R.id.secondTeam));
        assertEquals(View.VISIBLE, text(1, R.id.secondScore).getVisibility());
    }

    @Test
    public void tapOnACardOpensTheMatch() throws Exception {
        start();
        // Row 2 is the final match, whose home score is 27.
        row(2).findViewById(R.id.cardview).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(LivescoreDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(27, ((Match) intent.getSerializableExtra("MATCH")).getHomeScore());
        ViewGroup content = Robolectric.buildActivity(LivescoreDetailActivity.class, intent).setup().get()
                .findViewById(android.R.id.content);
        // The detail text puts the away team first, matching the row order, followed by the period
        // word for status 3.
        assertEquals("GB 20 @ MIN 27\nFinal", ((TextView) content.getChildAt(0)).getText().toString());
    }

    @Test
    public void servedLogoIsCached() throws Exception {
        start();
        // The logo is saved only after its download completes, in a later step of the looper, so
        // the test waits for it.
        waitFor(() -> DBWrapper.getLogo(activity, "MIN") != null);
        assertNotNull(DBWrapper.getLogo(activity, "MIN"));
        // The request uses the team id path, not the abbreviation that serves as the cache key.
        assertTrue(paths.contains("/logos/16.png"));
    }

    @Test
    public void cachedLogoIsShownWithoutARequest() throws Exception {
        // An 8 by 8 bitmap is enough; what matters is that each of the four saved teams has an
        // entry before start.
        String logo = ImageUtils.bitmap2Base64(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        for (String team : new String[]{"MIN", "CHI", "GB", "DET"}) {
            DBWrapper.saveLogo(RuntimeEnvironment.getApplication(), team, logo);
        }
        start();
        assertTrue(((ImageView) row(0).findViewById(R.id.secondLogo)).getDrawable() instanceof BitmapDrawable);
        // The path list is the failure message, so any unexpected logo request shows up in the
        // report.
        assertFalse(paths.toString(), paths.toString().contains("/logos/"));
    }

    @Test
    public void newerVersionOffersTheStore() throws Exception {
        // Stored before start so that checkVersion finds it on its first read.
        Utils.guardarPreferenciaString(RuntimeEnvironment.getApplication(), "LAST_VERSION", "2.2.1");
        start();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // A cancelable dialog means the comparison returned UPDATE.
        assertTrue(shadowOf(dialog).isCancelable());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The looper is idled briefly so that work posted by the click runs before the started
        // activity is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals("market://details?id=rentalin.lf.com.vikingsnews", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void newerMinorVersionForcesTheUpdate() throws Exception {
        Utils.guardarPreferenciaString(RuntimeEnvironment.getApplication(), "LAST_VERSION", "2.10.0");
        start();
        // A non-cancelable dialog means a result other than UPDATE and NOT_UPDATE, which this
        // minor bump is expected to give.
        assertFalse(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).isCancelable());
    }
}
