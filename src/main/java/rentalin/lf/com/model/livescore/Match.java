/*
 * A livescore match as Gson reads it from the provider's JSON. It is Serializable so a whole match
 * can travel in an Intent extra to the detail screen. The getters turn raw fields into display
 * values: the clock into a mm:ss string, the status and period into a label, and the two scores
 * into the leading side.
 */
package rentalin.lf.com.model.livescore;

import android.content.Context;

import rentalin.lf.com.R;
import rentalin.lf.com.utils.Utils;

import java.io.Serializable;

/**
 * One match of the livescore provider. Status: 1 not started, 2 in progress, 3 finished,
 * 4 delayed, 5 postponed, 7 discontinued. The clock is kept in seconds.
 */
public class Match implements Serializable {

    private int homeTeamID;
    private int awayTeamID;
    private String homeTeamAbbrev;
    private String awayTeamAbbrev;
    private int homeScore;
    private int awayScore;
    private int status;
    private long startTime;
    private int period;
    private int gameTime;

    public int getHomeTeamID() {
        return homeTeamID;
    }

    public int getAwayTeamID() {
        return awayTeamID;
    }

    public String getHomeTeamAbbrev() {
        return homeTeamAbbrev;
    }

    public String getAwayTeamAbbrev() {
        return awayTeamAbbrev;
    }

    public int getHomeScore() {
        return homeScore;
    }

    public int getAwayScore() {
        return awayScore;
    }

    public int getStatus() {
        return status;
    }

    public long getLongStartTime() {
        return startTime;
    }

    public String getGameTime() {
        // gameTime is in seconds; for example, 125 becomes 02:05.
        return Utils.secondsToTimeStr(gameTime);
    }

    /**
     * A word once the match is finished or discontinued, else the ordinal period, e.g. "2nd".
     */
    public String getPeriod(Context context) {
        // Only statuses 3 and 7 get a word. Every other status, including not started or
        // postponed, falls through to the period ordinal.
        if (status == 3) {
            return context.getString(R.string.finalPeriod);
        } else if (status == 7) {
            return context.getString(R.string.discontinued);
        }
        return Utils.getNumberWithSufijo(period);
    }

    public EnumHomeAway getWinTeam() {
        // Equal scores, including 0 to 0 before the start, give NONE.
        if (homeScore > awayScore) {
            return EnumHomeAway.HOME;
        } else if (awayScore > homeScore) {
            return EnumHomeAway.AWAY;
        }
        return EnumHomeAway.NONE;
    }
}
