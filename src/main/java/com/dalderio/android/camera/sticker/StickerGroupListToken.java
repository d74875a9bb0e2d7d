/*
 * Keeps the generic List<StickerGroup> type at runtime for Gson deserialization.
 */
package com.dalderio.android.camera.sticker;

import com.google.gson.reflect.TypeToken;

import java.util.List;

final class StickerGroupListToken extends TypeToken<List<StickerGroup>> {
}
