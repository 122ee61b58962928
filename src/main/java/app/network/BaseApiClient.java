/*
 * Builds Retrofit services on an OkHttp client with basic logging, a body-buffering interceptor
 * and 5-second connect and read timeouts, and lets subclasses add their own client settings
 * through configureBuilder. createService gets the base URL for the given type from UrlConfig and
 * calls buildClient. buildClient applies the shared defaults first and the subclass hook last.
 */
package app.network;

import android.annotation.SuppressLint;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public abstract class BaseApiClient {

    // Reads the whole response body and hands it on as a fresh body.
    @SuppressLint("BinaryOperationInTimber")
    public Interceptor bodyInterceptor = new Interceptor() {
        @NonNull
        @Override
        public Response intercept(@NonNull Chain chain) throws IOException {
            chain.request();
            System.nanoTime();
            Response response = chain.proceed(chain.request());
            System.nanoTime();
            MediaType contentType = response.body().contentType();
            String body = response.body().string();
            return response.newBuilder().body(ResponseBody.create(body, contentType)).build();
        }
    };

    /**
     * Each call makes a new Retrofit and a new OkHttpClient, so services from separate calls share
     * no connection pool or cookie jar instance.
     */
    public <S> S createService(final Class<S> serviceClass, int type) {
        return new Retrofit.Builder()
                .client(buildClient())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl(UrlConfig.getUrl(type))
                .build().create(serviceClass);
    }

    public final OkHttpClient buildClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        interceptor.level(HttpLoggingInterceptor.Level.BASIC);
        // Application interceptors run in the order they are added, so the logger sees the
        // response that the body interceptor rebuilt.
        builder.addInterceptor(interceptor)
                .addInterceptor(bodyInterceptor)
                .connectTimeout(5, TimeUnit.SECONDS)
                .readTimeout(5, TimeUnit.SECONDS);
        // Runs after the defaults, so a subclass can add to them or override them, such as the
        // timeouts.
        configureBuilder(builder);
        return builder.build();
    }

    public abstract void configureBuilder(OkHttpClient.Builder builder);
}
