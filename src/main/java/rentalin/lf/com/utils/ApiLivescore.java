/*
 * Retrofit definition of the livescore provider. getMatches puts the league id into the path, so
 * league 2 requests leagues/2/matches relative to the base URL.
 */
package rentalin.lf.com.utils;

import rentalin.lf.com.model.livescore.Match;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

/**
 * The livescore provider. Team logos are at logos/{teamID}.png on the same server.
 */
public interface ApiLivescore {

    @GET("leagues/{league}/matches")
    Call<List<Match>> getMatches(@Path("league") int league);
}
