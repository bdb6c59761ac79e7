/*
 * Declares the Retrofit endpoints the app calls. Each method returns a Call that the caller runs
 * with enqueue or execute, and its path is resolved against the base URL of the Retrofit client
 * that creates the interface. Every argument, including those on POST methods, goes out as a URL
 * query parameter rather than in a request body.
 */
package com.talriza.girlsquote.Retrofit;

import com.talriza.girlsquote.Model.RegisterUserResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ApiInterface {
    @POST("Android/InsertData")
    Call<RegisterUserResponse> registerUser(
            @Query("UserId") String UserId,
            @Query("FcmId") String FcmId,
            @Query("AppId") String AppId,
            @Query("LangId") String LangId);

    @GET("Android/GetRecentData")
    Call<WallpaperResponse> getRecentQuotes(
            @Query("AppId") String AppId);
    @GET("Android/CategorysList")
    Call<CategoriesResponse> getCategories(
            @Query("AppId") String AppId,
            @Query("LangId") String LangId);
    /**
     * LangId comes before AppId here, the reverse of registerUser, and callers pass these strings
     * by position.
     */
    @POST("Android/NotificationStatus")
    Call<NotificationStatusResponse> updateNotificationStatus(
            @Query("UserId") String UserId,
            @Query("LangId") String LangId,
            @Query("AppId") String AppId
    );
    /**
     * Unlike the other calls, this one sends only the category id.
     */
    @POST("Android/GetWallpaper")
    Call<WallpaperResponse> getWallpapers(
            @Query("CategoryId") int CategoryId
    );
}
