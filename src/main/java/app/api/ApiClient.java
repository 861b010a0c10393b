/*
 * Builds the Retrofit service the app calls. One shared Gson decodes replies here and, in
 * ApiCallback, parses error bodies. Each constructor call builds a new OkHttp client and reads the
 * timeout and base URL at that moment. AppConstants.apiUrl must therefore be set beforehand, and
 * Retrofit requires it to end with a slash.
 */
package app.api;

import android.content.Context;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.concurrent.TimeUnit;

import app.helpers.AppConstants;
import core.settings.config.NetworkConfig;
import okhttp3.OkHttpClient;
import pk.valletia.gov.econnect.network.ApiService;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit client of the app's API at AppConstants.apiUrl, with NetworkConfig's timeout.
 */
public class ApiClient {

    // Throwable fields of the replies are set by the app, never read from JSON.
    public static final Gson gson = new GsonBuilder().setExclusionStrategies(new ExclusionStrategy() {
        @Override
        public boolean shouldSkipField(FieldAttributes f) {
            return false;
        }

        @Override
        public boolean shouldSkipClass(Class<?> clazz) {
            // The check runs on a field's declared type, so any Throwable subclass, such as
            // Exception, is skipped too.
            return Throwable.class.isAssignableFrom(clazz);
        }
    }).create();

    public ApiService apiService;

    public ApiClient() {
        // All three phases share one value in seconds; the default 20 gives connect, read and
        // write 20 s each.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(NetworkConfig.timeout, TimeUnit.SECONDS)
                .readTimeout(NetworkConfig.timeout, TimeUnit.SECONDS)
                .writeTimeout(NetworkConfig.timeout, TimeUnit.SECONDS)
                .build();
        apiService = new Retrofit.Builder()
                .baseUrl(AppConstants.apiUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build()
                .create(ApiService.class);
    }

    public ApiClient(Context context) {
        this();
    }
}
