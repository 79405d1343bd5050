package com.android.server.bcr;

/** The device manager service that "bcr_service" hands out. */
interface IDeviceManager {
    Map getDeviceInfo();
    int getUsbMode();
    void setUsbMode(int value);
    boolean getAdbEnabled();
    void setAdbEnabled(boolean enabled);
    int getSdcardEnabled();
    void setSdcardEnabled(boolean enabled);
    void factoryReset();
}
