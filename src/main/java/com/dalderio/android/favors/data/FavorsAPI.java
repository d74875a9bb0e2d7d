package com.dalderio.android.favors.data;

import com.dalderio.android.data.BaseResponse;

import retrofit.Callback;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Path;
import retrofit.http.Query;

/**
 * Retrofit endpoints for favourites albums. Each call is asynchronous and delivers its result only
 * through the given callback.
 */
public interface FavorsAPI {

    @GET("/favor_albums")
    void getAllAlbums(Callback<AlbumCoverResponse> callback);

    /**
     * Page 0 is the first page of the album's items.
     */
    @GET("/favor_albums/{album_id}")
    void getAlbum(@Path("album_id") String albumId, @Query("page") int page, Callback<AlbumResponse> callback);

    /**
     * Favours the item and puts it into the album.
     */
    @GET("/favor_albums/{album_id}/add/{item_id}")
    void addToAlbum(@Path("item_id") String itemId, @Path("album_id") String albumId, Callback<BaseResponse> callback);

    @FormUrlEncoded
    @POST("/favor_albums/add")
    void addNewAlbum(@Field("title") String title, @Field("desc") String desc, Callback<AlbumResponse> callback);

    @FormUrlEncoded
    @POST("/favor_albums/{album_id}/update")
    void editAlbum(@Path("album_id") String albumId, @Field("title") String title, @Field("desc") String desc, Callback<BaseResponse> callback);

    @GET("/favor_albums/{album_id}/delete")
    void deleteAlbum(@Path("album_id") String albumId, Callback<BaseResponse> callback);
}
