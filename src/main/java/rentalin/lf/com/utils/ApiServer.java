/*
 * Retrofit definition of the backend's version request, which sends the package name as the
 * package query parameter.
 */
package rentalin.lf.com.utils;

import rentalin.lf.com.model.VersionResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The app's backend.
 */
public interface ApiServer {

    @GET("version")
    Call<VersionResponse> getVersionCode(@Query("package") String packageName);
}
