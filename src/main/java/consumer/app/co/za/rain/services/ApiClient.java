/*
 * Builds Retrofit proxies for six endpoint groups. ApiService, IDMService and DevOpsService always
 * use BASE_URL, while the login, products and SIM-check groups take their base from the caller.
 * Every factory goes through retrofit(), which makes a new Retrofit each time but reuses one
 * lazily built OkHttpClient, so all groups share its URL-rewriting interceptor and connection
 * pool. Replies are decoded by a lenient Gson converter, and callers enqueue the returned Call
 * objects.
 */
package consumer.app.co.za.rain.services;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

import consumer.app.co.za.rain.connections.ConnectionsHelper;
import consumer.app.co.za.rain.models.AccountUpdateResponse;
import consumer.app.co.za.rain.models.CoverageResponse;
import consumer.app.co.za.rain.models.ForgotPasswordResponse;
import consumer.app.co.za.rain.models.LogoutResponse;
import consumer.app.co.za.rain.models.ProfileResponse;
import consumer.app.co.za.rain.models.idm.NearbyAlarmsRequest;
import consumer.app.co.za.rain.models.idm.NearbyAlarmsResponse;
import consumer.app.co.za.rain.models.idm.RsrpForTowerRequest;
import consumer.app.co.za.rain.models.login.LoginResponse;
import consumer.app.co.za.rain.models.login.UserAcceptanceRequest;
import consumer.app.co.za.rain.models.login.UserAcceptanceResponse;
import consumer.app.co.za.rain.models.signal.RainCheckResponse;
import consumer.app.co.za.rain.models.users.CreateUserResponse;
import okhttp3.OkHttpClient;
import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Retrofit services. Every request passes through ConnectionsHelper.apiUrl (the api.host setting)
 * and callbacks run on the main thread.
 */
public class ApiClient {

    /**
     * Ends in "/" as Retrofit requires of a base URL. Relative paths such as "login" resolve
     * beneath it.
     */
    private static final String BASE_URL = "https://api.provider.example/";
    /**
     * Created once, on the first retrofit() call, and then shared by every Retrofit instance built
     * afterwards.
     */
    private static OkHttpClient okHttpClient;

    /**
     * Paths are relative to BASE_URL. Tokens go into the Authorization header exactly as the
     * caller passes them, so any scheme prefix must already be included.
     */
    public interface ApiService {
        @POST("login")
        Call<LoginResponse> userLogin(@Body JsonObject body);

        @POST("user")
        Call<CreateUserResponse> createuser(@Body JsonObject body);

        @POST("order")
        Call<JsonObject> createDummyOrder(@Header("Authorization") String token, @Body JsonObject order);

        @POST("password/reset")
        Call<ForgotPasswordResponse> resetPassword(@Query("email") String email);

        @POST("logout")
        Call<LogoutResponse> logout(@Header("Authorization") String token);

        /**
         * profile, services and orders all GET the same path. They differ only in decoding: a
         * typed ProfileResponse versus a raw JsonObject the caller digs into.
         */
        @GET("profile")
        Call<ProfileResponse> profile(@Header("Authorization") String token);

        @GET("profile")
        Call<JsonObject> services(@Header("Authorization") String token);

        @GET("profile")
        Call<JsonObject> orders(@Header("Authorization") String token);

        @GET("services/usage")
        Call<JsonObject> servicesData(@Header("Authorization") String token);

        /**
         * Retrofit URL-encodes the id before substituting it into the path.
         */
        @PATCH("user/{id}")
        Call<AccountUpdateResponse> updateProfile(@Header("Authorization") String token, @Path("id") String id, @Body JsonObject body);

        /**
         * Declared as JsonArray because the reply's top level is an array, not an object.
         */
        @GET("billing/bill")
        Call<JsonArray> getInvoices(@Header("Authorization") String token);

        @GET("billing/bill/{billNumber}")
        Call<JsonObject> getInvoicesPdf(@Header("Authorization") String token, @Path("billNumber") String billNumber);

        @GET("service/{id}")
        Call<JsonObject> getService(@Header("Authorization") String token, @Path("id") String serviceId);

        @PATCH("service/{id}")
        Call<JsonObject> modifyService(@Header("Authorization") String token, @Path("id") String serviceId, @Body JsonObject body);

        @GET("devices/sim/{associated_resource}")
        Call<JsonObject> getsvgimage(@Header("Authorization") String token, @Path("associated_resource") String associatedResource);
    }

    public interface LoginApiService {
        @POST(".")
        Call<UserAcceptanceResponse> userAcceptance(@Header("Authorization") String auth, @Body UserAcceptanceRequest body);

        /**
         * Call<Void> discards any body, so only the HTTP status carries the answer.
         */
        @GET(".")
        Call<Void> checkUserAcceptance(@Header("Authorization") String auth, @Query("application") String application,
                                       @Query("product") String product, @Query("version") String version);
    }

    public interface ProductsServer {
        @GET("products")
        Call<JsonObject> products(@Header("Authorization") String token);
    }

    public interface RainService {
        @GET(".")
        Call<RainCheckResponse> checkIfUsingRainSIM();
    }

    public interface IDMService {
        @POST("bss/idm/alarms/nearby")
        Call<NearbyAlarmsResponse> getNearbyAlarms(@Header("Authorization") String auth, @Body NearbyAlarmsRequest body);

        /**
         * The site ids are serialised as a bare JSON array of integers.
         */
        @POST("bss/idm/alarms/state")
        Call<JsonObject> getStateForSite(@Header("Authorization") String auth, @Body List<Integer> siteIds);

        /**
         * The reply is a bare JSON number, decoded straight into a Double.
         */
        @POST("bss/idm/rsrp")
        Call<Double> getRsrpForTower(@Header("Authorization") String auth, @Body RsrpForTowerRequest body);
    }

    /**
     * lat and lon are written into the query as their Double.toString text.
     */
    public interface DevOpsService {
        @GET("devops/coverage")
        Call<CoverageResponse> checkCoverage(@Header("Authorization") String token, @Query("lat") double lat,
                                             @Query("lon") double lon, @Query("type") String type);
    }

    /**
     * Every call builds a new Retrofit and a new proxy, so callers that need one repeatedly may
     * keep the result.
     */
    public static ApiService getApiService() {
        return retrofit(BASE_URL).create(ApiService.class);
    }

    /**
     * baseUrl must end in "/", or Retrofit.Builder.baseUrl throws.
     */
    public static LoginApiService getLoginApiService(String baseUrl) {
        return retrofit(baseUrl).create(LoginApiService.class);
    }

    public static ProductsServer getApiProductsServer(String baseUrl) {
        return retrofit(baseUrl).create(ProductsServer.class);
    }

    public static RainService getRainServiceService(String baseUrl) {
        return retrofit(baseUrl).create(RainService.class);
    }

    public static IDMService getIDMService() {
        return retrofit(BASE_URL).create(IDMService.class);
    }

    public static DevOpsService getDevOpsService() {
        return retrofit(BASE_URL).create(DevOpsService.class);
    }

    /**
     * synchronized so that two threads racing on the first call cannot each build their own
     * OkHttpClient.
     */
    private static synchronized Retrofit retrofit(String baseUrl) {
        if (okHttpClient == null) {
            // The interceptor replaces the whole URL with ConnectionsHelper.apiUrl's result before
            // the request goes out. The Retrofit base URL is therefore only the starting point,
            // while newBuilder keeps the method, headers and body.
            okHttpClient = new OkHttpClient.Builder()
                    .addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                            .url(ConnectionsHelper.apiUrl(chain.request().url().toString())).build()))
                    .build();
        }
        // mainHandler::post serves as the Executor for enqueue() callbacks. Synchronous execute()
        // calls bypass it and return on the calling thread.
        Handler mainHandler = new Handler(Looper.getMainLooper());
        // setLenient lets the converter accept relaxed JSON syntax in replies.
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create(new GsonBuilder().setLenient().create()))
                .callbackExecutor(mainHandler::post)
                .build();
    }
}
