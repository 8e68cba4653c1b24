package com.lz.beauty.compare.shop.support.utils;

import org.json.JSONException;
import org.json.JSONObject;

public class Utils {

    /** The answer as a JSONObject, or null when it is not one. */
    public static JSONObject toJson(Object object) {
        if (object == null) {
            return null;
        }
        try {
            return new JSONObject(object.toString());
        } catch (JSONException e) {
            return null;
        }
    }
}
