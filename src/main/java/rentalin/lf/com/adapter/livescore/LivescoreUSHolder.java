/*
 * Row holder that maps the layout's first column to the away team and the second column to the
 * home team. The shared binding in LivescoreHolder then writes each team's data where this order
 * puts it. Logos come from the local cache first, and from the provider only when the cache has
 * none.
 */
package rentalin.lf.com.adapter.livescore;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import rentalin.lf.com.database.DBWrapper;
import rentalin.lf.com.model.livescore.Match;
import rentalin.lf.com.utils.ImageUtils;
import rentalin.lf.com.utils.RetrofitClient;

/**
 * A row as US leagues print it, "away @ home": the away team first, the home team second.
 */
public class LivescoreUSHolder extends LivescoreHolder {

    public LivescoreUSHolder(Context context, View itemView) {
        super(context, itemView);
    }

    @Override
    public void bind(Match match) {
        // The abbreviations are set before super.bind, which fills the rest of the row through the
        // accessors below.
        getHomeTeam().setText(match.getHomeTeamAbbrev());
        getAwayTeam().setText(match.getAwayTeamAbbrev());
        super.bind(match);
    }

    /**
     * The cached logo when there is one, else the provider's, which setImage then caches.
     */
    @Override
    public void setImageLogo(String id, String abbrev, AppCompatImageView imageView) {
        // abbrev is the cache key, while id builds the provider URL; for example, id 16 requests
        // logos/16.png under the livescore base URL.
        String image64 = DBWrapper.getLogo(mContext, abbrev);
        if (image64 != null) {
            imageView.setImageBitmap(ImageUtils.base642Bitmap(image64));
        } else {
            setImage(imageView, RetrofitClient.getLivescoreUrl() + "logos/" + id + ".png", abbrev);
        }
    }

    @Override
    public AppCompatImageView getHomeIcon() {
        return secondIcon;
    }

    @Override
    public AppCompatImageView getHomeLogo() {
        return secondLogo;
    }

    @Override
    public AppCompatImageView getAwayLogo() {
        return firstLogo;
    }

    @Override
    public AppCompatImageView getAwayIcon() {
        return firstIcon;
    }

    @Override
    public AppCompatTextView getHomeTeam() {
        return secondTeam;
    }

    @Override
    public AppCompatTextView getHomeScore() {
        return secondScore;
    }

    @Override
    public AppCompatTextView getAwayTeam() {
        return firstTeam;
    }

    @Override
    public AppCompatTextView getAwayScore() {
        return firstScore;
    }
}
