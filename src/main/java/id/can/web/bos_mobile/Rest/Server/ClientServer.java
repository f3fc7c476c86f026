/*
 * Builds the Retrofit client behind ApiServiceServer and holds URL prefixes derived from one
 * configurable root. Static fields are set in declaration order, so the root is resolved first and
 * each other URL is that root plus a fixed suffix. Every getInstanceRetrofit call builds a fresh
 * OkHttp client and Retrofit instance.
 */
package id.can.web.bos_mobile.Rest.Server;

import java.util.concurrent.TimeUnit;

import id.can.web.bos_mobile.BuildConfig;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ClientServer {

    /**
     * Read once at class load, so later changes to the property move no URL.
     */
    private static String ULTRA_BASE_URL = getUtraBaseUrl();
    /**
     * Retrofit rejects a base URL without a trailing slash. The suffix ends in one, and the root
     * needs its own trailing slash for the join to form a valid path.
     */
    private static String BASE_URL = ULTRA_BASE_URL+""+"travel_api/apilist/" ;
    public static String URL_IMAGE = ULTRA_BASE_URL+""+"admin/gambar/";
    public static String URL_IMAGE_DRIVER = ULTRA_BASE_URL+""+"travel_api/apilist/modelapi/image/profile/";
    /**
     * Same prefix as URL_IMAGE, just as URL_IMAGE_PROFIL repeats URL_IMAGE_DRIVER.
     */
    public static String URL_IMAGE_PROMO = ULTRA_BASE_URL+""+"admin/gambar/";
    public static String URL_IMAGE_KATEGORI = ULTRA_BASE_URL+""+"admin/kategori/gambar/";
    public static String URL_IMAGE_PROFIL = ULTRA_BASE_URL+""+"travel_api/apilist/modelapi/image/profile/";
    public static String URL_IMAGE_CONTACT_US = ULTRA_BASE_URL+""+"admin/gambar/contact_us/";
    public static String URL_IMAGE_FAQ = ULTRA_BASE_URL+""+"admin/faq/gambar/";
    public static String URL_IMAGE_CHAT = ULTRA_BASE_URL+""+"travel_api/chat/";

    /**
     * The system property "bos.server.url" points the app at another server (a test or a local run);
     * without it the app talks to its own host.
     */
    private static String getUtraBaseUrl() {
        return System.getProperty("bos.server.url", "https://api.travel-app.example/");
    }

    private static Retrofit getClient() {
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);

        OkHttpClient client;
        // Only non-release builds install the interceptor, which logs headers and full bodies at
        // BODY level.
        if (isRelease()) {
            client = new OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(40, TimeUnit.SECONDS)
                    .build();
        } else {
            client = new OkHttpClient.Builder()
                    .addInterceptor(interceptor)
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(40, TimeUnit.SECONDS)
                    .build();
        }

        // Gson is the only converter, so it handles every typed reply and every @Body.
        return new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .client(client)
                .build();
    }

    public static ApiServiceServer getInstanceRetrofit() {
        return ClientServer.getClient().create(ApiServiceServer.class);
    }

    public static boolean isRelease(){
        if(BuildConfig.BUILD_TYPE.equals("release")){
            return true;
        } else {
            return false;
        }
    }
}
