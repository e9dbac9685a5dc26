/*
 * Builds Retrofit service proxies that share one static Gson instance and use an OkHttp client
 * carrying a signing interceptor, and turns each ApiResponse stream into a stream of its data.
 * Service methods that return Observable<ApiResponse<T>> can be passed through defaultTransformer
 * or loginTransformer with compose. unwrap then passes the data on, or throws ApiException, which
 * RxJava delivers to onError.
 */
package app.api;

import android.content.Context;

import com.cloud.api.Interceptor.HttpSignatureInterceptor;
import com.google.gson.Gson;

import app.api.response.ApiResponse;
import app.api.server.ServerAddressHelper;

import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit services and unwraps their ApiResponse envelopes.
 */
public class BaseClient {

    /**
     * Used by every service's converter factory and exposed through getJsonParser, so all JSON
     * parsing shares one configuration.
     */
    private static final Gson jsonParser = new Gson();

    private final Context context;

    public BaseClient(Context context) {
        this.context = context;
    }

    public static Gson getJsonParser() {
        return jsonParser;
    }

    /**
     * The base URL is read once here, so a client keeps the server it was built for. Every form
     * POST is signed by HttpSignatureInterceptor.
     */
    protected <S> S createService(Class<S> serviceClass) {
        // A new OkHttpClient is built for each service, so services do not share a connection
        // pool.
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new HttpSignatureInterceptor())
                .build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(ServerAddressHelper.getBaseUrl(context))
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(getJsonParser()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        return retrofit.create(serviceClass);
    }

    /**
     * Requests on the io thread, results on the main thread. Code 0 gives data; any other code
     * gives an ApiException carrying the server's code and message.
     */
    public <T> ObservableTransformer<ApiResponse<T>, T> defaultTransformer() {
        return upstream -> upstream.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(this::unwrap);
    }

    /**
     * For the login request itself: the same as defaultTransformer, so a failed login is reported
     * and never retried by signing in again.
     */
    public <T> ObservableTransformer<ApiResponse<T>, T> loginTransformer() {
        return defaultTransformer();
    }

    /**
     * Runs on the main thread, because it comes after observeOn. With code 0 and null data, RxJava
     * 2's map emits a NullPointerException to onError instead of an item.
     */
    private <T> T unwrap(ApiResponse<T> response) {
        if (response.getCode() != 0) {
            throw new ApiException(response.getCode(), response.getMessage());
        }
        return response.getData();
    }
}
