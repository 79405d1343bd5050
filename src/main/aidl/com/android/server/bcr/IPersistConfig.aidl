package com.android.server.bcr;

/** Typed key-values kept on the persist partition, handed out by "bcr_service". */
interface IPersistConfig {
    String getString(String key, String defaultValue);
    int getInt(String key, int defaultValue);
    long getLong(String key, long defaultValue);
    float getFloat(String key, float defaultValue);
    boolean putString(String key, String value);
    boolean putInt(String key, int value);
    boolean putLong(String key, long value);
    boolean putFloat(String key, float value);
    boolean remove(String key);
}
