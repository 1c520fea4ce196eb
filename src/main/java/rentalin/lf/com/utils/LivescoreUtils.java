/*
 * Names the activity class that a tapped match opens, which is LivescoreDetailActivity.
 */
package rentalin.lf.com.utils;

import rentalin.lf.com.LivescoreDetailActivity;

public class LivescoreUtils {

    /**
     * The screen that a tap on a match opens.
     */
    public Class<?> getLivescoreDetailActivity() {
        return LivescoreDetailActivity.class;
    }
}
