package com.elmeno.android.stubs;

import android.os.Build;
import android.security.dm.DeviceManager;

import com.android.server.bcr.IDeviceManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the device manager service that "bcr_service" hands out. It keeps the USB mode, the
 * ADB switch and the SD card state as set; a factory reset puts them back to its first state.
 */
public class StandInDeviceManager extends IDeviceManager.Stub {
    public static final String SERIAL = "STANDIN0001";

    private int mUsbMode;
    private boolean mAdbEnabled;
    private boolean mSdcardEnabled;

    public StandInDeviceManager() {
        factoryReset();
    }

    public Map getDeviceInfo() {
        Map<String, String> info = new HashMap<String, String>();
        info.put("model", Build.MODEL);
        info.put("serial", SERIAL);
        return info;
    }

    public int getUsbMode() {
        return mUsbMode;
    }

    /** Takes one of DeviceManager's USB_FUNCTION_* values; others leave the mode as it is. */
    public void setUsbMode(int value) {
        if (value >= DeviceManager.USB_FUNCTION_MTP && value <= DeviceManager.USB_FUNCTION_MASS_STORAGE) {
            mUsbMode = value;
        }
    }

    public boolean getAdbEnabled() {
        return mAdbEnabled;
    }

    public void setAdbEnabled(boolean enabled) {
        mAdbEnabled = enabled;
    }

    public int getSdcardEnabled() {
        return mSdcardEnabled ? DeviceManager.SDCARD_ENABLED : DeviceManager.SDCARD_DISABLED;
    }

    public void setSdcardEnabled(boolean enabled) {
        mSdcardEnabled = enabled;
    }

    public void factoryReset() {
        mUsbMode = DeviceManager.USB_FUNCTION_MTP;
        mAdbEnabled = false;
        mSdcardEnabled = true;
    }
}
