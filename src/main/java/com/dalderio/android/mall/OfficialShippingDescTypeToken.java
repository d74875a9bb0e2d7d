package com.dalderio.android.mall;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * gson parser type trick class.
 */
class OfficialShippingDescTypeToken extends TypeToken<ArrayList<String>> {
}
