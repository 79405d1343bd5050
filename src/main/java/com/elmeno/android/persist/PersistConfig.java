package com.elmeno.android.persist;

import android.os.IBinder;
import android.os.RemoteException;
import android.os.ServiceManager;

import com.android.server.bcr.IBCRService;
import com.android.server.bcr.IPersistConfig;

/**
 * Client-side wrapper over the persist-config binder handed out by the "bcr_service" system
 * service. All getters and setters go through one cached proxy.
 */
public class PersistConfig {

    private static PersistConfig mInstance = null;
    private IPersistConfig mConfig;

    private PersistConfig() {
        initConfig();
    }

    /**
     * The single instance is created on first use, and its construction already tries to fetch the
     * binder.
     */
    public static PersistConfig getInstance() {
        if (mInstance == null) {
            mInstance = new PersistConfig();
        }
        return mInstance;
    }

    private void initConfig() {

        // A cached proxy is reused. If the service is missing or the fetch throws a
        // RemoteException, the field stays null and the next call tries the lookup again.
        if (mConfig != null) return;

        IBinder b = ServiceManager.getService("bcr_service");
        IBCRService bcrService = IBCRService.Stub.asInterface(b);
        if (bcrService == null) return;
        try {
            IBinder iConfig = bcrService.getPersistConfig();
            mConfig = IPersistConfig.Stub.asInterface(iConfig);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public String getString(String key, String default_value) {
        try {
            // This runs before every call, so a lookup that failed in the constructor is retried
            // here.
            initConfig();
            if (mConfig != null) return mConfig.getString(key, default_value);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        // Without the service, or on a RemoteException, the caller's default comes back, so a
        // failed call looks the same as a missing key.
        return default_value;
    }

    public int getInt(String key, int default_value) {
        try {
            initConfig();
            if (mConfig != null) return mConfig.getInt(key, default_value);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return default_value;
    }

    public long getLong(String key, long default_value) {
        try {
            initConfig();
            if (mConfig != null) return mConfig.getLong(key, default_value);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return default_value;
    }

    public float getFloat(String key, float default_value) {
        try {
            initConfig();
            if (mConfig != null) return mConfig.getFloat(key, default_value);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return default_value;
    }

    public boolean putString(String key, String value) {
        try {
            initConfig();
            if (mConfig != null) return mConfig.putString(key, value);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        // Without the service, or on a RemoteException, the setters return false, so callers
        // cannot tell a transport failure from a false result sent by the service.
        return false;
    }

    public boolean putInt(String key, int value) {
        try {
            initConfig();
            if (mConfig != null) return mConfig.putInt(key, value);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    public boolean putLong(String key, long value) {
        try {
            initConfig();
            if (mConfig != null) return mConfig.putLong(key, value);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    public boolean putFloat(String key, float value) {
        try {
            initConfig();
            if (mConfig != null) return mConfig.putFloat(key, value);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    public boolean remove(String key) {
        try {
            initConfig();
            if (mConfig != null) return mConfig.remove(key);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }
}
