/*
 * Shows one match as plain text: the away abbreviation and score, "@", the home abbreviation and
 * score, then the period on a second line. The whole Match arrives serialized in the starting
 * intent's MATCH extra.
 */
package rentalin.lf.com;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import rentalin.lf.com.model.livescore.Match;

/**
 * The detail of the match handed over under "MATCH": teams, scores and period.
 */
public class LivescoreDetailActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Match match = (Match) getIntent().getSerializableExtra("MATCH");
        TextView text = new TextView(this);
        text.setText(match.getAwayTeamAbbrev() + " " + match.getAwayScore() + " @ "
                + match.getHomeTeamAbbrev() + " " + match.getHomeScore() + "\n" + match.getPeriod(this));
        setContentView(text);
    }
}
