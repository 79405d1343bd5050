package com.elmeno.android.uhf;

import com.elmeno.android.uhf.IUHFTagInventoryListener;
import com.elmeno.android.uhf.UHFModuleInfo;

/** The device's UHF RFID reader service, handed out by "bcr_service". */
interface IUHFService {
    int powerOn();
    boolean isPowerOn();
    int powerOff();
    int startTagInventory();
    boolean isInInventory();
    int stopTagInventory();
    int writeTagData(int bank, int address, in byte[] data, String hexAccesspasswd);
    int writeTagEpcEx(in byte[] epcData, String hexAccesspasswd);
    byte[] GetTagData(int bank, int address, int blkcnt, String hexAccesspasswd);
    int LockTag(int lockObjects, int lockTypes, String hexAccesspasswd);
    int destroyTag(String hexAccesspasswd);
    int setParam(String paramKey, String paramName, String sValue);
    String getParam(String paramKey, String paramName, String sDefValue);
    Map getAllParams();
    boolean setOutputMode(int outputMode);
    int getOutputMode();
    boolean setTrigger(String trigger, boolean on);
    boolean isTriggerOn(String trigger);
    boolean setPromptSoundEnable(boolean enable);
    boolean setPromptVibrateEnable(boolean enable);
    boolean setPromptLEDEnable(boolean enable);
    boolean isPromptSoundEnable();
    boolean isPromptVibrateEnable();
    boolean isPromptLEDEnable();
    void registerTagInventoryListener(IUHFTagInventoryListener listener);
    void unRegisterTagInventoryListener(IUHFTagInventoryListener listener);
    String getUHFDeviceModel();
    UHFModuleInfo getUHFModuleInfo();
    boolean restoreDefaultSettings();
    UHFModuleInfo loadUHFModule();
}
