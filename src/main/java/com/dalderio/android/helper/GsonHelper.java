/*
 * Lazily builds one shared Gson with custom adapters for Options and SpecialTag, and wraps it for
 * parsing and serializing so that null or empty input, or any exception, gives null, with the
 * exception logged.
 */
package com.dalderio.android.helper;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.dalderio.android.item.data.SpecialTag;
import com.dalderio.android.item.data.SpecialTagAdapter;
import com.dalderio.android.search.data.Options;
import com.dalderio.android.search.data.OptionsTypeAdapter;

import java.lang.reflect.Type;

import timber.log.Timber;

/**
 * Gson 相关
 */
public final class GsonHelper {

    /**
     * Set on the first getGson call without locking, so simultaneous first calls may each build an
     * instance, all configured alike.
     */
    private static Gson gson;

    /**
     * Gson 实例的生成
     *
     * @return Gson
     */
    public static Gson getGson() {
        if (gson == null) {
            gson = new GsonBuilder()
                    .registerTypeAdapter(Options.class, new OptionsTypeAdapter())
                    .registerTypeAdapter(SpecialTag.class, new SpecialTagAdapter())
                    .excludeFieldsWithoutExposeAnnotation()
                    .create();
        }
        return gson;
    }

    /**
     * josn 字符串到对象的转换
     *
     * @param json  json string
     * @param clazz target class
     * @param <T>   generic type
     * @return an instance of target object
     */
    public static <T> T fromJson(String json, Class<T> clazz) {
        T t = null;
        if (!TextUtils.isEmpty(json)) {
            try {
                t = getGson().fromJson(json, clazz);
            } catch (Exception e) {
                Timber.e(e, e.getMessage());
            }
        }
        return t;
    }

    /**
     * This overload serves generic targets such as a List of items, described by a Gson TypeToken,
     * which a Class cannot express.
     */
    public static <T> T fromJson(String json, Type typeOfT) {
        T t = null;
        if (!TextUtils.isEmpty(json)) {
            try {
                t = getGson().fromJson(json, typeOfT);
            } catch (Exception e) {
                Timber.e(e, "exception when to object, type is %s", e.getMessage());
            }
        }
        return t;
    }

    /**
     * 将指定对象转换成 json 字符串
     */
    public static String toJson(Object object) {
        String jsonString = null;
        // A null object returns null, not the text "null".
        if (object != null) {
            try {
                jsonString = getGson().toJson(object);
            } catch (Exception e) {
                Timber.e(e, "exception when to json string : %s", String.valueOf(object));
            }
        }
        return jsonString;
    }
}
