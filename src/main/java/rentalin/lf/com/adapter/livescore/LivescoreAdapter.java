/*
 * Adapts the fetched match list to RecyclerView rows. Each row is inflated from item_livescore and
 * always held by a LivescoreUSHolder, whatever the view type. The list is kept by reference, so
 * its size and order are exactly what the rows show.
 */
package rentalin.lf.com.adapter.livescore;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import rentalin.lf.com.R;
import rentalin.lf.com.model.livescore.Match;

import java.util.List;

/**
 * One row a match. A row is reset before each bind, as LivescoreHolder's strategies rely on it.
 */
public class LivescoreAdapter extends RecyclerView.Adapter<LivescoreHolder> {

    private final Context mContext;
    private final List<Match> matches;

    public LivescoreAdapter(Context context, List<Match> matches) {
        mContext = context;
        this.matches = matches;
    }

    @Override
    public LivescoreHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_livescore, parent, false);
        return new LivescoreUSHolder(mContext, view);
    }

    @Override
    public void onBindViewHolder(LivescoreHolder holder, int position) {
        // Without this reset, a recycled holder would keep the live icon, text colour or bold
        // style of the match it showed before.
        holder.resetViews();
        holder.bind(matches.get(position));
    }

    @Override
    public int getItemCount() {
        return matches.size();
    }
}
