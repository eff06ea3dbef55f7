/*
 * Reads a member of a Gson JsonObject as a string, and returns an empty string when the key is
 * absent or holds JSON null.
 */
package com.briteren.curato.utils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class JsonUtils {

    public static String getJsonString(JsonObject jsonObject, String key){
        JsonElement element = jsonObject.get(key);
        if (element == null || element.isJsonNull()) {
            return "";
        } else {
            return element.getAsString();
        }
    }
}
