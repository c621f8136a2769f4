/*
 * Retrofit interface that loads the native homepage and fetches or posts arbitrary URLs, returning
 * raw bodies as RxJava Observables.
 */
package com.dalveren.app.network.http.api;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface HomepageApi {
    /**
     * String and Integer parameters set to null are left out of the query. The primitive booleans
     * and pixel ratio are always sent. The raw body is returned, so parsing is the caller's job.
     */
    @GET("api/v4/native/homepage")
    io.reactivex.Observable<ResponseBody> getHomepage(@Query("pixel_ratio") float pixelRatio, @Query("landing_page_banners_version") String landingPageBannersVersion, @Query("skinny_banners_version") String skinnyBannersVersion, @Query("home_squares_version") String homeSquaresVersion, @Query("home_squares_background_version") String homeSquaresBackgroundVersion, @Query("dp_carousel_version") String dpCarouselVersion, @Query("dp_scrolling_version") String dpScrollingVersion, @Query("location") String location, @Query("lat") String lat, @Query("lon") String lon, @Query("fs_need_personalize") boolean fsNeedPersonalize, @Query("fs_sort_soldout") boolean fsSortSoldout, @Query("fs_with_mega_sale_items") boolean fsWithMegaSaleItems, @Query("ft_dp_quick_buy") boolean ftDpQuickBuy, @Query("home_carousel_space_key") String homeCarouselSpaceKey, @Query("skinny_space_key") String skinnySpaceKey, @Query("fs_with_shopee_food_items") boolean fsWithShopeeFoodItems, @Query("video_page_size") Integer videoPageSize, @Query("network_type") String networkType, @Query("banner_extra_data") String bannerExtraData, @Query("fs_need_mfs_personalize") boolean fsNeedMfsPersonalize, @Query("tms_session_id") String tmsSessionId);

    /**
     * The whole URL is given by the caller and the body is returned unparsed.
     */
    @GET
    io.reactivex.Observable<ResponseBody> getUrl(@Url String url);

    /**
     * Posts a caller-built body to a caller-given URL, again returning the unparsed response.
     */
    @POST
    io.reactivex.Observable<ResponseBody> postUrl(@Url String url, @Body RequestBody requestBody);
}
