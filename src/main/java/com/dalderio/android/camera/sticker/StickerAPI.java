/*
 * Retrofit interface whose blocking call returns the parsed sticker listing.
 */
package com.dalderio.android.camera.sticker;

import retrofit.http.GET;

public interface StickerAPI {

    @GET("/itemshow/stickers") StickersResponse listStickers();
}
