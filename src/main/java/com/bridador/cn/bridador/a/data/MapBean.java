/*
 * A greenDAO converter that writes a Map property as JSON text and parses it back into a Map,
 * using one shared Gson instance for both directions.
 */
package com.bridador.cn.bridador.a.data;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.greenrobot.greendao.converter.PropertyConverter;

import java.util.Map;

/**
 * Stores a Map column as JSON text.
 */
public class MapBean implements PropertyConverter<Map<String, Object>, String> {
    private static final Gson GSON = new Gson();

    @Override
    public Map<String, Object> convertToEntityProperty(String databaseValue) {
        // The anonymous TypeToken subclass carries the Map<String, Object> type to Gson at
        // runtime, and JSON numbers inside come back as Double while nested objects come back as
        // maps.
        return GSON.fromJson(databaseValue, new TypeToken<Map<String, Object>>() {
        }.getType());
    }

    @Override
    public String convertToDatabaseValue(Map<String, Object> entityProperty) {
        return GSON.toJson(entityProperty);
    }
}
