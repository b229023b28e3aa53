package app.api;

import java.util.Map;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

/**
 * The HD API's Retrofit calls, on AppConfig.apiBaseUrl. Each reply body is Base64 text that
 * b.v.k.AppUtils.decrypt decrypts with AppConfig.decryptKey into {"data": ...}.
 */
public interface ApiService {
    /** {CatID, PageNo}: one page of a category's titles. */
    @GET("getCategory")
    Call<ResponseBody> getCategory(@QueryMap Map<String, String> params);

    /** {Search, PageNo}: one page of the titles matching the words. */
    @GET("search")
    Call<ResponseBody> search(@QueryMap Map<String, String> params);

    /** {MovID}: a title with its episodes. */
    @GET("getSerialDetail")
    Call<ResponseBody> getSerialDetail(@QueryMap Map<String, String> params);

    /** {EpicodeID}: the streams of one episode. */
    @GET("getEpisode")
    Call<ResponseBody> getEpisode(@QueryMap Map<String, String> params);
}
