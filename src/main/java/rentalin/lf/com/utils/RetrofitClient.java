/*
 * Builds a new Retrofit client on every call, for either the backend or the livescore provider,
 * with Gson conversion. The base URLs are read from system properties each time, so setting a
 * property before a request redirects it; otherwise the BuildConfig URL is used.
 */
package rentalin.lf.com.utils;

import android.os.Handler;
import android.os.Looper;

import rentalin.lf.com.BuildConfig;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit services of the app's backend and of the livescore provider. The system properties
 * vikingsnews.serverUrl and vikingsnews.livescoreUrl point them at other servers, such as the
 * stand-in on this machine. Answers are handed to the main thread, whatever the host.
 */
public class RetrofitClient {

    public static ApiServer getApiClientServer() {
        return create(System.getProperty("vikingsnews.serverUrl", BuildConfig.BASE_URL)).create(ApiServer.class);
    }

    public static ApiLivescore getApiClientLivescore() {
        return create(getLivescoreUrl()).create(ApiLivescore.class);
    }

    public static String getLivescoreUrl() {
        return System.getProperty("vikingsnews.livescoreUrl", BuildConfig.BASE_URL_LIVESCORE);
    }

    private static Retrofit create(String baseUrl) {
        // Callbacks are posted to the main looper so they can touch views; under Robolectric they
        // only run when that looper is idled.
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build();
    }
}
