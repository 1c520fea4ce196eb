/*
 * Fills one livescore row of a RecyclerView from a Match and shapes its look by the match status.
 * bind is the entry point: it bolds the configured team's name, sends the match to the one
 * strategy method for its status, attaches a click handler that opens a detail screen, and asks
 * the subclass to load both team logos. Subclasses choose which of the first/second views stand
 * for home and away through the abstract getters. bind only adds styling, so resetViews is what
 * returns a reused row to its neutral state.
 */
package rentalin.lf.com.adapter.livescore;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import rentalin.lf.com.BuildConfig;
import rentalin.lf.com.R;
import rentalin.lf.com.database.DBWrapper;
import rentalin.lf.com.model.livescore.EnumHomeAway;
import rentalin.lf.com.model.livescore.Match;
import rentalin.lf.com.utils.ImageUtils;
import rentalin.lf.com.utils.LivescoreUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The first/second view fields are positional; bind and the strategy methods reach scores, icons,
 * logos and names only through the home/away getters, so the subclass alone decides the side
 * mapping.
 */
public abstract class LivescoreHolder extends RecyclerView.ViewHolder {

	protected View itemCompleto;
	protected AppCompatTextView playoffsResults;
	protected CardView cardview;
	protected AppCompatImageView firstLogo;
	protected AppCompatTextView firstTeam;
	protected AppCompatTextView firstScore;
	protected AppCompatImageView firstIcon;
	protected AppCompatImageView secondLogo;
	protected AppCompatTextView secondTeam;
	protected AppCompatTextView secondScore;
	protected AppCompatImageView secondIcon;
	protected AppCompatTextView scheduleFirst;
	protected AppCompatTextView scheduleSecond;
	protected AppCompatImageView iconMatchLive;
	protected Context mContext;
    protected DateFormat hourFormatter;
    protected DateFormat dateFormatter;

	public LivescoreHolder(Context context, View itemView) {
		super(itemView);
		mContext = context;
		itemCompleto = itemView;
		playoffsResults = itemView.findViewById(R.id.playoffsResults);
		cardview = itemView.findViewById(R.id.cardview);
		firstLogo = itemView.findViewById(R.id.firstLogo);
		firstTeam = itemView.findViewById(R.id.firstTeam);
		firstScore = itemView.findViewById(R.id.firstScore);
		firstIcon = itemView.findViewById(R.id.firstIcon);
		secondLogo = itemView.findViewById(R.id.secondLogo);
		secondTeam = itemView.findViewById(R.id.secondTeam);
		secondScore = itemView.findViewById( R.id.secondScore);
		secondIcon = itemView.findViewById(R.id.secondIcon);
		scheduleFirst = itemView.findViewById(R.id.scheduleFirst);
		scheduleSecond = itemView.findViewById(R.id.scheduleSecond);
		iconMatchLive = itemView.findViewById(R.id.iconMatchLive);
        // Both formatter patterns come from string resources, and the default locale sets month
        // and day names.
        hourFormatter = new SimpleDateFormat(context.getString(R.string.patternHourFormatter), Locale.getDefault());
        dateFormatter = new SimpleDateFormat(context.getString(R.string.patternDateFormatter), Locale.getDefault());
	}

	/**
	 * Bold is only ever set, never cleared here, so a row that earlier showed the configured team
	 * stays bold unless resetViews ran; a null abbreviation throws on equals.
	 */
	public void bind(final Match match) {
		if (match.getHomeTeamAbbrev().equals(BuildConfig.LUNOSOFTWARE_ABBREV)) {
			getHomeTeam().setTypeface(null, Typeface.BOLD);
		}

		if (match.getAwayTeamAbbrev().equals(BuildConfig.LUNOSOFTWARE_ABBREV)) {
			getAwayTeam().setTypeface(null, Typeface.BOLD);
		}

		// Date(long) reads the start time as milliseconds since the epoch.
		Date date = new Date( match.getLongStartTime());
		// Each status code picks one strategy; any other value, such as 6 or 0, matches no branch
		// and leaves the score and schedule views as they already were.
		if (match.getStatus() == 1) {
			notStartedStrategy(date);
		} else if(match.getStatus() == 2) {
			inProgressStrategy(match);
		} else if(match.getStatus() == 3) {
			finishedStrategy(match, date);
		} else if(match.getStatus() == 4) {
			delayStrategy(match);
		} else if(match.getStatus() == 5) {
			postponedStrategy();
		} else if(match.getStatus() == 7) {
			discontinuedStrategy(match);
		}

		// Setting a new listener replaces the previous one, so a click always carries the match
		// from the latest bind.
		setCardViewOnClickListener(match);

		setImageLogo(String.valueOf(match.getHomeTeamID()), match.getHomeTeamAbbrev(), getHomeLogo());
		setImageLogo(String.valueOf(match.getAwayTeamID()), match.getAwayTeamAbbrev(), getAwayLogo());
	}
	
	public abstract void setImageLogo(String id, String abbrev, AppCompatImageView imageView);
	public abstract AppCompatImageView getHomeIcon();
	public abstract AppCompatImageView getHomeLogo();
	public abstract AppCompatImageView getAwayLogo();
	public abstract AppCompatImageView getAwayIcon();
	public abstract AppCompatTextView getHomeTeam();
	public abstract AppCompatTextView getHomeScore();
	public abstract AppCompatTextView getAwayTeam();
	public abstract AppCompatTextView getAwayScore();

	protected void setCardViewOnClickListener(final Match match) {
		cardview.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The detail activity class is resolved through LivescoreUtils at click time, not
				// at bind time.
				Intent intent = new Intent(mContext, new LivescoreUtils().getLivescoreDetailActivity());
				Bundle bundle = new Bundle();
				// The detail screen receives the whole Match serialized under the "MATCH" key, so
				// every field Match holds must stay Serializable.
				bundle.putSerializable("MATCH", match);
				intent.putExtras(bundle);
				mContext.startActivity(intent);
			}
		});
	}

	/**
	 * Scores and winner icons use GONE, so they take no space; the first schedule line shows the
	 * date and the second shows the start hour.
	 */
	protected void notStartedStrategy(Date date) {
		getHomeScore().setVisibility(View.GONE);
		getAwayScore().setVisibility(View.GONE);
		getHomeIcon().setVisibility(View.GONE);
		getAwayIcon().setVisibility(View.GONE);
		scheduleFirst.setText(dateFormatter.format(date));
		scheduleSecond.setText(hourFormatter.format(date));
	}

	protected void inProgressStrategy(Match match) {
		getHomeScore().setText(String.valueOf(match.getHomeScore()));
		getAwayScore().setText(String.valueOf(match.getAwayScore()));
		iconMatchLive.setVisibility(View.VISIBLE);
		// Starts the endlessly repeating pulse on the live icon; only this status animates it.
		beatAnimation(iconMatchLive.getContext());
		scheduleFirst.setTextColor(ContextCompat.getColor(scheduleFirst.getContext(), R.color.liveColor));
		scheduleSecond.setTextColor(ContextCompat.getColor(scheduleSecond.getContext(), R.color.liveColor));
		scheduleFirst.setText(match.getPeriod(mContext));
		scheduleSecond.setText(match.getGameTime());
	}

	/**
	 * A NONE winner hides both icons; the else branch covers every value other than NONE and HOME.
	 * For a HOME win only the home icon is shown, and the away icon keeps whatever visibility it
	 * had before.
	 */
	protected void finishedStrategy(Match match, Date date) {
		getHomeScore().setText(String.valueOf(match.getHomeScore()));
		getAwayScore().setText(String.valueOf(match.getAwayScore()));
		if (match.getWinTeam() == EnumHomeAway.NONE) {
			getHomeIcon().setVisibility(View.INVISIBLE);
			getAwayIcon().setVisibility(View.INVISIBLE);
		} else if (match.getWinTeam() == EnumHomeAway.HOME) {
			getHomeIcon().setImageResource(R.drawable.ic_select);
			getHomeIcon().setVisibility(View.VISIBLE);
		} else {
			getAwayIcon().setImageResource(R.drawable.ic_select);
			getAwayIcon().setVisibility(View.VISIBLE);
		}
		scheduleFirst.setText(match.getPeriod(mContext));
		// A finished match shows its period on the first line and the date, not the hour, on the
		// second.
		scheduleSecond.setText(dateFormatter.format(date));
	}

	/**
	 * Same text and live colour as in progress, but the live icon is shown without the pulse.
	 */
	protected void delayStrategy(Match match) {
		getHomeScore().setText(String.valueOf(match.getHomeScore()));
		getAwayScore().setText(String.valueOf(match.getAwayScore()));
		scheduleFirst.setText(match.getPeriod(mContext));
		scheduleSecond.setText(match.getGameTime());
		iconMatchLive.setVisibility(View.VISIBLE);
		scheduleFirst.setTextColor(ContextCompat.getColor(scheduleFirst.getContext(), R.color.liveColor));
		scheduleSecond.setTextColor(ContextCompat.getColor(scheduleSecond.getContext(), R.color.liveColor));
	}

	/**
	 * Only the schedule lines change; scores and icons keep the state they had before this bind.
	 */
	protected void postponedStrategy() {
		scheduleFirst.setText(scheduleFirst.getContext().getString(R.string.postponed));
		scheduleSecond.setVisibility(View.GONE);
	}

	protected void discontinuedStrategy(Match match) {
		scheduleFirst.setText(match.getPeriod(mContext));
		scheduleSecond.setVisibility(View.GONE);
	}

	/**
	 * Restores every value any strategy or bind may change: texts, visibility, black text colour,
	 * the running animation, the placeholder logos and normal typeface.
	 */
	protected void resetViews() {
		getHomeScore().setText("");
		getAwayScore().setText("");
		getHomeScore().setVisibility(View.VISIBLE);
		getAwayScore().setVisibility(View.VISIBLE);
		getHomeIcon().setVisibility(View.INVISIBLE);
		getAwayIcon().setVisibility(View.INVISIBLE);
		iconMatchLive.setVisibility(View.GONE);
		scheduleFirst.setVisibility(View.VISIBLE);
		scheduleFirst.setTextColor(Color.BLACK);
		scheduleFirst.setText("");
		scheduleSecond.setVisibility(View.VISIBLE);
		scheduleSecond.setText("");
		scheduleSecond.setTextColor(Color.BLACK);
		iconMatchLive.clearAnimation();
		playoffsResults.setVisibility(View.GONE);
		playoffsResults.setText("");
		getHomeLogo().setImageResource(R.drawable.ic_without_logo14);
		getAwayLogo().setImageResource(R.drawable.ic_without_logo14);
		getHomeTeam().setTypeface(null, Typeface.NORMAL);
		getAwayTeam().setTypeface(null, Typeface.NORMAL);
	}
	
	/**
	 * The pulse repeats by chaining: when one run ends, a new one is loaded and started, until the
	 * animation on the icon is cleared.
	 */
	protected void beatAnimation(final Context context) {
		Animation blink = AnimationUtils.loadAnimation(context, R.anim.beat);
		blink.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
				// Nothing to do
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
				// Nothing to do
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				// A fresh Animation is loaded for each round while the same listener is reused, so
				// the chain never stops by itself.
				Animation aux = AnimationUtils.loadAnimation(context, R.anim.beat);
				aux.setAnimationListener(this);
				iconMatchLive.startAnimation(aux);
			}
		});
		iconMatchLive.startAnimation(blink);
	}

	/**
	 * An empty logo string skips loading and leaves whatever drawable the view already shows; a
	 * null string throws on isEmpty.
	 */
	protected void setImage(final AppCompatImageView imageView, final String logo, final String abbrev) {
		if (!logo.isEmpty()) {
			RequestCreator requestCreator = Picasso.get().load(logo);
			Drawable drawable = ContextCompat.getDrawable(imageView.getContext(), R.drawable.ic_without_logo14);
			// The placeholder is set only when the resource resolves, so a missing drawable still
			// lets the load go ahead.
			if (drawable != null) {
				requestCreator.placeholder(drawable);
			}
			requestCreator.into(imageView, new Callback() {
				@Override
				public void onSuccess() {
					// On success the loaded image is cached as Base64 under the team abbreviation;
					// the cast assumes the drawable in the view is a BitmapDrawable.
					String image64Encoded = ImageUtils.bitmap2Base64(((BitmapDrawable)imageView.getDrawable()).getBitmap());
					DBWrapper.saveLogo(imageView.getContext(), abbrev, image64Encoded);
				}

				@Override
				public void onError(Exception e) {}
			});
		}

	}
}
