package com.elmeno.android.stubs;

import com.android.server.bcr.IPersistConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the persist config service that "bcr_service" hands out: typed key-values kept in
 * memory. A get answers the kept value of its type, or the caller's default.
 */
public class StandInPersistConfig extends IPersistConfig.Stub {
    private final Map<String, Object> mValues = new HashMap<String, Object>();

    private <T> T get(String key, Class<T> type, T defaultValue) {
        Object value = mValues.get(key);
        return type.isInstance(value) ? type.cast(value) : defaultValue;
    }

    public String getString(String key, String defaultValue) {
        return get(key, String.class, defaultValue);
    }

    public int getInt(String key, int defaultValue) {
        return get(key, Integer.class, defaultValue);
    }

    public long getLong(String key, long defaultValue) {
        return get(key, Long.class, defaultValue);
    }

    public float getFloat(String key, float defaultValue) {
        return get(key, Float.class, defaultValue);
    }

    public boolean putString(String key, String value) {
        mValues.put(key, value);
        return true;
    }

    public boolean putInt(String key, int value) {
        mValues.put(key, value);
        return true;
    }

    public boolean putLong(String key, long value) {
        mValues.put(key, value);
        return true;
    }

    public boolean putFloat(String key, float value) {
        mValues.put(key, value);
        return true;
    }

    public boolean remove(String key) {
        boolean had = mValues.containsKey(key);
        mValues.remove(key);
        return had;
    }
}
