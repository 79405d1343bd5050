package com.android.server.bcr;

import android.graphics.Bitmap;

/** The device's barcode reader service, registered as "bcr_service". */
interface IBCRService {
    boolean open();
    void close();
    boolean setAim(int flag);
    boolean enableCode(int codeType);
    boolean disableCode(int codeType);
    int sleep(int time);
    int wakeup();
    boolean startScan(int type, int mode, long timeout);
    boolean stopScan();
    boolean isInScanning();
    boolean isReady();
    Bitmap getImage();
    boolean beep(int num);
    boolean enableBeep();
    boolean disableBeep();
    String getHWInformation();
    String getSWVersion();
    boolean setUserLED(boolean illumOn);
    void setParam(int paramCode, String strValue, int intValue);

    IBinder getScanSettingsService();
    String getScannerModel();
    List<String> getScannerModelList();
    int setScannerModel(String name);
    int reSyncSensor();
    int getScannerType();
    String getScannerVersion();
    boolean sendSDataByAutoFill(String data);
    boolean sendSDataByEmulateKey(String data);
    boolean clearScanResultCache();

    Map getOEMConfigDatas();
    IBinder getDeviceManagerService();
    IBinder getPersistConfig();
    IBinder getPersistPartitionOperator();
    IBinder getUHFService();
}
