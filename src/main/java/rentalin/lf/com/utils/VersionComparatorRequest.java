/*
 * Decides whether an installed app version needs updating and fetches the latest published version
 * from the server. compare splits dotted version strings and classifies the difference;
 * getVersionCode starts an asynchronous Retrofit call and saves the returned version under the
 * "LAST_VERSION" preference through Utils. The call is kept in a field so cancelRequest can stop
 * it and the callback can skip saving once it has been cancelled.
 */
package rentalin.lf.com.utils;

import android.app.Activity;

import rentalin.lf.com.BuildConfig;
import rentalin.lf.com.model.VersionResponse;

import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VersionComparatorRequest {

    public enum EnumVersionComparator{
        UPDATE,
        FORCE_UPDATE,
        NOT_UPDATE
    }

    /**
     * Shared by getVersionCode, its callback and cancelRequest; replaced on each new request.
     */
    private Call<VersionResponse> callVersionCode;

    // A newer major or minor part forces the update; a newer patch part only suggests it
    public EnumVersionComparator compare(String versionInstalled, String newVersion){
        String[] versionDivided1, versionDivided2;

        // Identical strings short-circuit before splitting. Otherwise both versions need numeric
        // major.minor.patch parts once the earlier parts tie, or parsing or indexing throws.
        if(versionInstalled.equals(newVersion)){

            return EnumVersionComparator.NOT_UPDATE;
        }

        versionDivided1 = versionInstalled.split("\\.");
        versionDivided2 = newVersion.split("\\.");

        // E.g. installed 1.2.3 against new 2.0.0 forces the update on the major part alone.
        if(Integer.valueOf(versionDivided2[0]).compareTo(Integer.valueOf(versionDivided1[0])) > 0 ){

            return EnumVersionComparator.FORCE_UPDATE;
        }

        // 1.2.3 against 1.3.0 forces the update; 1.2.3 against 1.2.5 falls through to the patch
        // check and gives UPDATE.
        if(Integer.valueOf(versionDivided2[0]).compareTo(Integer.valueOf(versionDivided1[0])) == 0 && Integer.valueOf(versionDivided2[1]).compareTo(Integer.valueOf(versionDivided1[1])) > 0 ){

            return EnumVersionComparator.FORCE_UPDATE;
        }

        if(Integer.valueOf(versionDivided2[0]).compareTo(Integer.valueOf(versionDivided1[0])) == 0 && Integer.valueOf(versionDivided2[1]).compareTo(Integer.valueOf(versionDivided1[1])) == 0 &&
                Integer.valueOf(versionDivided2[2]).compareTo(Integer.valueOf(versionDivided1[2])) > 0){

            return EnumVersionComparator.UPDATE;
        }

        // Reached when the new version is equal or older in its first differing part, e.g. 1.2.3
        // against 1.1.9.
        return EnumVersionComparator.NOT_UPDATE;

    }

    public void getVersionCode(final Activity context){

        callVersionCode = RetrofitClient.getApiClientServer().getVersionCode(BuildConfig.APPLICATION_ID);

        callVersionCode.enqueue(new Callback<VersionResponse>() {

            @Override
            public void onResponse(Call<VersionResponse> call, Response<VersionResponse> response) {

                // Saves only on HTTP 200 with a body and an uncancelled call.
                if(response.code() == HttpURLConnection.HTTP_OK && context != null  && response.body() != null && callVersionCode != null && !callVersionCode.isCanceled()){
                    Utils.guardarPreferenciaString(context, "LAST_VERSION", response.body().getVersion());

                }else if(response.code() != HttpURLConnection.HTTP_OK){
                    Map<String,String> params = new HashMap<>();
                    params.put("CODE", String.valueOf(response.code()));
                    Utils.trackEvent("GET_LAST_VERSION_ERROR", params);
                }
            }

            @Override
            public void onFailure(Call<VersionResponse> call, Throwable t) {
                // Network or conversion failures log the same event name without a code.
                Utils.trackEvent("GET_LAST_VERSION_ERROR", null);
            }
        });
    }

    public void cancelRequest(){
        if(callVersionCode != null){
            callVersionCode.cancel();
        }

    }

}
