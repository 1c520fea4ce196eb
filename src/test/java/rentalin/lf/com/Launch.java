/*
 * Command-line runner that starts MainActivity under Robolectric, waits for the match list, and
 * prints each visible row's texts plus any dialog that is showing. main runs the single run method
 * through JUnitCore and turns the outcome into the exit code: 0 on success, 1 otherwise.
 */
package rentalin.lf.com;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowChoreographer;


/**
 * Starts the app the way its users do, with Robolectric as its host, and prints what the screen
 * shows. Not a test: surefire skips it by its name. The servers are set with
 * -Dvikingsnews.serverUrl and -Dvikingsnews.livescoreUrl.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class Launch {

    public static void main(String[] args) {
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        System.exit(new JUnitCore().run(Request.method(Launch.class, "run")).wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws InterruptedException {
        // The host creates the manifest's content providers; Robolectric does not.
        RuntimeEnvironment.getApplication().getContentResolver()
                .acquireContentProviderClient("rentalin.lf.com.vikingsnews.com.squareup.picasso").close();
        // The live icon pulses for ever: frames wait for the clock instead of moving it.
        ShadowChoreographer.setPaused(true);
        // The tall screen set in @Config lets every row be laid out, so the printed count covers
        // the whole list.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // The wait lasts about 5 seconds at most; if no row appears by then, the output reads 0
        // matches.
        TestLooper.waitFor(() -> list.getChildCount() > 0);
        System.out.println(list.getChildCount() + " matches");
        for (int i = 0; i < list.getChildCount(); i++) {
            System.out.println(texts(list.getChildAt(i)));
        }
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // getLatestAlertDialog gives null when no dialog was built, hence the null check before
        // reading it.
        if (dialog != null && dialog.isShowing()) {
            System.out.println("Dialog: " + shadowOf(dialog).getTitle() + " - " + shadowOf(dialog).getMessage());
        }
    }

    /**
     * Collects visible text depth-first. A hidden view or an empty TextView adds nothing, and each
     * text is prefixed with " | ", so texts A and B read " | A | B".
     */
    private static String texts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        } else if (view instanceof TextView) {
            String text = ((TextView) view).getText().toString();
            return text.isEmpty() ? "" : " | " + text;
        } else if (view instanceof ViewGroup) {
            StringBuilder texts = new StringBuilder();
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.append(texts(((ViewGroup) view).getChildAt(i)));
            }
            return texts.toString();
        }
        return "";
    }
}
