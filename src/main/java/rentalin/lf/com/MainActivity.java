/*
 * Launcher screen. It asks the livescore provider for the configured league's matches and fills
 * the RecyclerView when the answer arrives on the main thread. It also compares the stored last
 * published version with the installed one and may show an update dialog. Both requests are kept
 * in fields so onDestroy can cancel them, and those fields are only set in onCreate, so onCreate
 * must run first.
 */
package rentalin.lf.com;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import rentalin.lf.com.adapter.livescore.LivescoreAdapter;
import rentalin.lf.com.model.livescore.Match;
import rentalin.lf.com.utils.RetrofitClient;
import rentalin.lf.com.utils.Utils;
import rentalin.lf.com.utils.VersionComparatorRequest;
import rentalin.lf.com.utils.VersionComparatorRequest.EnumVersionComparator;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The launcher: the matches of the team's league, and an update dialog when the last published
 * version asks for it.
 */
public class MainActivity extends Activity {

    private VersionComparatorRequest versionComparatorRequest;
    private Call<List<Match>> callMatches;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        final RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // The call is enqueued, so onCreate returns at once and the adapter is only set later, in
        // onResponse.
        callMatches = RetrofitClient.getApiClientLivescore().getMatches(BuildConfig.LUNOSOFTWARE_LEAGUE_ID);
        callMatches.enqueue(new Callback<List<Match>>() {
            @Override
            public void onResponse(Call<List<Match>> call, Response<List<Match>> response) {
                // An answer without a body, such as an error status, leaves the list without an
                // adapter, just as a failure does.
                if (response.body() != null) {
                    recyclerView.setAdapter(new LivescoreAdapter(MainActivity.this, response.body()));
                }
            }

            @Override
            public void onFailure(Call<List<Match>> call, Throwable t) {
                // The list stays empty.
            }
        });

        versionComparatorRequest = new VersionComparatorRequest();
        // checkVersion runs right after this without waiting for it, so it reads whatever
        // LAST_VERSION is stored at that moment.
        versionComparatorRequest.getVersionCode(this);
        checkVersion();
    }

    /**
     * Compares the installed version with the last published one that was stored.
     */
    private void checkVersion() {
        // With no stored value, the default is the installed version name, so the installed
        // version is compared with itself.
        String lastVersion = Utils.obtenerPreferenciaString(this, "LAST_VERSION", BuildConfig.VERSION_NAME);
        EnumVersionComparator result = versionComparatorRequest.compare(BuildConfig.VERSION_NAME, lastVersion);
        // Any result other than NOT_UPDATE shows the dialog. Only UPDATE lets the user dismiss it;
        // every other result makes it non-cancelable, so back presses and taps outside don't close
        // it.
        if (result != EnumVersionComparator.NOT_UPDATE) {
            new AlertDialog.Builder(this)
                    .setTitle(R.string.updateTitle)
                    .setMessage(R.string.updateMessage)
                    .setCancelable(result == EnumVersionComparator.UPDATE)
                    .setPositiveButton(R.string.update, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Utils.goToStore(MainActivity.this, BuildConfig.APPLICATION_ID);
                        }
                    })
                    .show();
        }
    }

    @Override
    protected void onDestroy() {
        // Both requests are cancelled here so that neither keeps running once the screen is gone.
        versionComparatorRequest.cancelRequest();
        callMatches.cancel();
        super.onDestroy();
    }
}
