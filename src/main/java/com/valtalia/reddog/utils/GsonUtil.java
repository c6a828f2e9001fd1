package com.valtalia.reddog.utils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

/**
 * Gson conversions between the server's JSON text and the beans.
 */
public class GsonUtil {

    private static final Gson gson = new Gson();

    public static <T> T GsonToBean(String json, Class<T> cls) {
        return gson.fromJson(json, cls);
    }

    /**
     * Each element of a JSON array as a bean. Returns null when the text is empty or not an array.
     */
    public static <T> List<T> getObjectList(String json, Class<T> cls) {
        try {
            JsonArray array = new JsonParser().parse(json).getAsJsonArray();
            List<T> list = new ArrayList<>();
            for (JsonElement element : array) {
                list.add(gson.fromJson(element, cls));
            }
            return list;
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static String GsonString(Object object) {
        return gson.toJson(object);
    }
}
