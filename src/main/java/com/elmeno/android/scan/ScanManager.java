/*
 * Exposes a barcode scanner and its settings to apps through one shared manager object that talks
 * to two system binder services. The first getInstance call builds the object and looks up the
 * scanner service by name, then asks that service for a second binder that handles settings. Each
 * public call first repeats that lookup if either reference is still null. It then forwards its
 * arguments to one of the two services and returns the reply unchanged. Exceptions are printed and
 * turned into a fixed fallback value (false, null, 0, -1 or a caller default), so callers learn of
 * failure only through the return value.
 */
package com.elmeno.android.scan;

import android.graphics.Bitmap;
import android.hardware.bcreader.BCRManager;
import android.os.IBinder;
import android.os.ServiceManager;
import android.text.TextUtils;

import com.android.server.bcr.IBCRService;
import com.android.server.bcr.IScanSettingsService;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

public class ScanManager {
    public static final String VERSION_NAME="V3.6";
    public static final int VERSION_CODE=3600;
    /**
     * Each broadcast name below is read once, when the class loads, from a static String field of
     * the named config class through getStringFieldValue. If that class or field cannot be read,
     * the literal third argument is used instead. Because the fields are static final, whichever
     * value is picked stays for the life of the process.
     */
    public static final String ACTION_SEND_SCAN_RESULT= getStringFieldValue("com.elmeno.android.config.BroadcastManager","ACTION_SEND_SCAN_RESULT","com.android.action.SEND_SCAN_RESULT");
    public static final String EXTRA_SCAN_RESULT_ONE_BYTES=getStringFieldValue("com.elmeno.android.config.BroadcastManager", "EXTRA_SCAN_RESULT_ONE_BYTES", "scan_result_one_bytes");
    public static final String EXTRA_SCAN_RESULT_TWO_BYTES=getStringFieldValue("com.elmeno.android.config.BroadcastManager", "EXTRA_SCAN_RESULT_TWO_BYTES", "scan_result_two_bytes");
    public static final String EXTRA_SCAN_RESULT_CODE_EVENT=getStringFieldValue("com.elmeno.android.config.BroadcastManager","EXTRA_SCAN_RESULT_CODE_EVENT","scan_result_code_event");
    public static final String EXTRA_SCAN_TYPE=getStringFieldValue("com.elmeno.android.config.BroadcastManager", "EXTRA_SCAN_TYPE", "scan_type");
    public static final String EXTRA_SCAN_SPAN_TIME=getStringFieldValue("com.elmeno.android.config.BroadcastManager","EXTRA_SCAN_SPAN_TIME","scan_span_time");
    
    /**
     * Created lazily by getInstance and never cleared, so every caller in the process shares this
     * one manager and its two service references.
     */
    private static ScanManager mInstance;
    /**
     * Proxy for the binder registered as bcr_service, or null until a lookup succeeds. Scan start
     * and stop, opening, beep, model queries, image fetch and the send-data calls all go through
     * it.
     */
    private IBCRService mBCRService;
    /**
     * Obtained from the scanner service rather than from ServiceManager, so it can be set only
     * after mBCRService is non-null. Most setters and all data-format calls go through it.
     */
    private IScanSettingsService mScanSettingsService;

    /**
     * Private, so the only way to get an instance is getInstance. The lookup is tried at once, but
     * a failure here just leaves the fields null for later calls to retry.
     */
    private ScanManager(){
        initObject();
    }

    /**
     * Returns the same object on every call after the first; only the first call runs the
     * constructor and its service lookup.
     */
    public static ScanManager getInstance(){
        if(mInstance==null) {
            mInstance=new ScanManager();
        }
        return mInstance;
    }

    /**
     * Overwrites both fields from a fresh lookup. If getScanSettingsService throws, mBCRService is
     * already set while mScanSettingsService keeps its old value. That is why callers test both
     * fields before deciding whether to retry.
     */
    private void initObject() {
        try {
            // getService gives null when nothing is registered under this name, and asInterface
            // then yields null, so mBCRService stays null and the settings lookup is skipped.
            IBinder b= ServiceManager.getService("bcr_service");
            mBCRService=IBCRService.Stub.asInterface(b);
            if(mBCRService!=null)
            {
                // The settings binder is requested from the scanner service itself, which is why
                // this step must come after the scanner proxy is obtained.
                IBinder binder_scan=mBCRService.getScanSettingsService();
                mScanSettingsService=IScanSettingsService.Stub.asInterface(binder_scan);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Both startScan overloads are synchronized on the manager, so start requests from threads in
     * this process reach the service one at a time. The other methods here are not synchronized.
     */
    public synchronized boolean startScan() {
        try {
            // initObject is retried whenever either proxy is null, so a service that registers
            // after the manager was built is picked up on the next call. The same check opens
            // every public method below.
            if(mBCRService==null || mScanSettingsService==null)
                initObject();
            if(mBCRService!=null)
            {
                // The scanner service must report a successful open before a scan is requested.
                if(mBCRService.open()){
                    // Always requests a single-type, one-shot scan, passing -1 where the other
                    // overload passes the caller's timeout.
                    return mBCRService.startScan(BCRManager.SCAN_TYPE_SINGLE,BCRManager.SCAN_MODE_ONESHOT,-1);
                }
                // A false from open short-circuits here, so no scan request is sent.
                return false;

            }
        }catch (Exception e){
            e.printStackTrace();
            return false;
        }
        // Reached only when the scanner proxy is still null after the retry.
        return false;
    }

    /**
     * Uses the same open-then-scan sequence as the no-argument overload.
     */
    public synchronized boolean startScan(long timeout) {
        try {
            if(mBCRService==null || mScanSettingsService==null)
                initObject();
            if(mBCRService!=null)
            {
                if(mBCRService.open()){
                    // The caller's timeout is passed to the service with no range check here, so
                    // zero or negative values arrive unchanged.
                    return mBCRService.startScan(BCRManager.SCAN_TYPE_SINGLE,BCRManager.SCAN_MODE_ONESHOT,timeout);
                }
                return false;

            }
        }catch (Exception e){
            e.printStackTrace();
            return false;
        }
        return false;
    }

    /**
     * Unlike startScan, this neither opens the service first nor holds the manager's lock. It
     * sends the stop request directly.
     */
    public boolean stopScan()
    {
        try {
            if(mBCRService==null || mScanSettingsService==null)
                initObject();
            if(mBCRService!=null) {
                // Returns the service's own answer; false also means the scanner proxy could not
                // be found or the call threw.
                return mBCRService.stopScan();
            }
        }catch (Exception e){
            e.printStackTrace();
            return false;
        }
        return false;
    }

    /**
     * Needs only the scanner service. The empty branch lets a found service fall through to the
     * beep call, while a missing one returns false at once.
     */
    public  boolean enableBeep()
    {
        try {
            if(mBCRService==null || mScanSettingsService==null)
                initObject();
            // The settings proxy is not checked, so beep control still works when only the scanner
            // proxy was obtained.
            if(mBCRService!=null) {
            } else {
                return false;
            }
            return mBCRService.enableBeep();
        }catch (Exception e){
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Follows the same steps as enableBeep: false when the scanner service is missing or throws,
     * otherwise the service's reply.
     */
    public boolean disableBeep()
    {
        try {
            if(mBCRService==null || mScanSettingsService==null)
                initObject();
            if(mBCRService!=null) {
            } else {
                return false;
            }
            return mBCRService.disableBeep();
        }catch (Exception e){
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 设置扫描结果输出模式；
     * @param  outputMode : 输出模式，用来控制扫描结果在哪里输出
     * @return true or false ；
     */
    public boolean setOutpuMode(int outputMode)
    {
        try {
            // The retry tests both proxies even though only the settings proxy is used below, so a
            // missing scanner proxy also triggers a new lookup.
            if(mBCRService==null || mScanSettingsService==null)
                initObject();
            if(mScanSettingsService!=null) {
                // The mode value is forwarded without validation, so any range checking happens in
                // the settings service.
                return  mScanSettingsService.setOutpuMode(outputMode);
            }
        }catch (Exception e){
            e.printStackTrace();
            return false;
        }
        return false;
    }

    /**
     * 设置扫描模式；
     * @param  scanMode : 扫描模式
     * @return true or false ；设置成功返回true,失败返回false
     */
    public boolean setScanMode(int scanMode)
    {
        try {
            if(mBCRService==null || mScanSettingsService==null)
                initObject();
            if(mScanSettingsService!=null) {
                // As with the output mode, the scan mode int reaches the service unchanged; false
                // covers both a refused setting and an unreachable service.
                return mScanSettingsService.setScanMode(scanMode);
        	}
        }catch (Exception e){
            e.printStackTrace();
            return false;
        }
        return false;
    }

    /**
     * 启用关闭扫描触发方式
     * @param  triggerName : 触发名字
     * @param  enable:true or false
     * @return true or false ； 设置成功返回true,失败返回false
     */
    public boolean setTriggerEnable(String triggerName,boolean enable){
        try {
            if(mBCRService==null || mScanSettingsService==null)
                initObject();
            if(mScanSettingsService!=null) {
                // The trigger name is passed through as given, including null or empty, and the
                // service decides how to treat it.
                return mScanSettingsService.setTriggerEnable(triggerName, enable);
            }
        }catch (Exception e){
            e.printStackTrace();
            return false;
        }
        return false;
    }

    /**
     * 设置扫描超时时间；
     * @param   scanTimeout : 超时时间
     * @return true or false ； 设置成功返回true,失败返回false
     */
    public boolean setScanTimeout(long scanTimeout){
        try {
            if(mBCRService==null || mScanSettingsService==null)
                initObject();
            if(mScanSettingsService!=null) {
                // No range check is made here, so zero or negative timeouts reach the settings
                // service unchanged.
                return mScanSettingsService.setScanTimeout(scanTimeout);
        	}
        }catch (Exception e){
            e.printStackTrace();
            return false;
        }
        return false;
    }
    /**
     * 设置扫描间隔时间；
     * @param   scanIntervalTime : 间隔时间
     * @return true or false ； 设置成功返回true,失败返回false
     */
    public boolean setScanIntervalTime(long scanIntervalTime){
        try {
            if(mBCRService==null || mScanSettingsService==null)
                initObject();
            if(mScanSettingsService!=null) {
                // Forwarded unchanged like the timeout; the value only reaches the settings
                // service.
                return mScanSettingsService.setScanIntervalTime(scanIntervalTime);
        	}
        }catch (Exception e){
            e.printStackTrace();
            return false;
        }
        return false;
    }

    public boolean setPrefix(String prefix){
        try {
            if(mBCRService==null || mScanSettingsService==null)
                initObject();
            if(mScanSettingsService!=null) {
                // The prefix string is forwarded as given. setPrefixEnable is a separate call on
                // the same service and is not made here.
                return mScanSettingsService.setPrefix(prefix);
            }
        }catch (Exception e){
            e.printStackTrace();
            return false;
        }
        return false;
    }

    public boolean setSuffix(String suffix){
        try {
            if(mBCRService==null || mScanSettingsService==null)
                initObject();
            if(mScanSettingsService!=null) {
                // Forwarded as given; setSuffixEnable is a separate call and is not made here.
                return mScanSettingsService.setSuffix(suffix);
            }
        }catch (Exception e){
            e.printStackTrace();
            return false;
        }
        return false;
    }

    public boolean setScanPromptVibrateEnable(boolean enable){
        try {
            if(mBCRService==null || mScanSettingsService==null)
                initObject();
            if(mScanSettingsService!=null)
            {
                return mScanSettingsService.setScanPromptVibrateEnable(enable);
            }
        }catch (Exception e){
            e.printStackTrace();
            return false;
        }
        return false;
    }

    public boolean setJScode(String jscode){
        try {
            if(mBCRService==null || mScanSettingsService==null)
                initObject();
            if(mScanSettingsService!=null)
            {
                // Sends the string unchanged. setJScodeEnable is a separate service call and must
                // be made on its own.
                return mScanSettingsService.setJScode(jscode);
            }
        }catch (Exception e){
            e.printStackTrace();
            return false;
        }
        return false;
    }

    public boolean setJScodeEnable(boolean isvalid){
        try {
            if(mBCRService==null || mScanSettingsService==null)
                initObject();
            if(mScanSettingsService!=null)
            {
                // Only the flag is sent; the code string itself is set through setJScode.
                return mScanSettingsService.setJScodeEnable(isvalid);
            }
        }catch (Exception e){
            e.printStackTrace();
            return false;
        }
        return false;
    }

    /**
     * 获取所有设置；
     */
    public Map<String,String> getScanSettings(){
        try {
            if(mBCRService==null || mScanSettingsService==null)
                initObject();
            if(mScanSettingsService!=null)
            {
                // Null is returned both when the settings service is missing and when the call
                // throws, so callers must null-check before reading the map.
                return mScanSettingsService.getScanSettings();
            }
        }catch (Exception e){
            e.printStackTrace();
            return null;
        }
        return null;
    }

    public String getScanerSetting(String ScannerModel,String setKey, String defalutvalu){
        try {
            if(mBCRService==null || mScanSettingsService==null)
                initObject();
            if(mScanSettingsService!=null)
            {
                String value= mScanSettingsService.getScannerSetting(ScannerModel,setKey);
                // TextUtils.isEmpty is true for null and for "", so either reply falls back to the
                // caller's default. For example, a reply of "" for any key returns defalutvalu.
                if(TextUtils.isEmpty(value)){
                    return defalutvalu;
                }
                else {
                    return value;
                }
            }
        }catch (Exception e){
            e.printStackTrace();
            // Every failure path returns the caller's default, so the result is null only when
            // that default is null.
            return defalutvalu;
        }
        return defalutvalu;
    }

    public boolean setCodeParam(String ScannerModel,String setKey, String value){
        try {
            if(mBCRService==null || mScanSettingsService==null)
                initObject();
            if(mScanSettingsService!=null)
            {
                if(mBCRService!=null){
                    // Writing a code parameter requires the scanner service to open successfully
                    // first. If open returns false, nothing is written to the settings service and
                    // the method returns false.
                    if(mBCRService.open()){
                        return mScanSettingsService.setCodeParam(ScannerModel,setKey,value);
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
            return false;
        }
        return false;
    }

    /**
     * 获取当前的 scanner 型号；
     */
    public String getScannerModel(){
        try {
            if(mBCRService==null || mScanSettingsService==null)
                initObject();
            if(mBCRService!=null)
            {
                // Null means either the service reported no model or the scanner proxy was missing
                // or threw; the two cases are not told apart.
                return mBCRService.getScannerModel();
            }
        }catch (Exception e){
            e.printStackTrace();
            return null;
        }
        return null;
    }

    /**
     * 获取支持的 扫描型 型号列表；
     */
    public List<String> getScannerModelList(){
        try {
            if(mBCRService==null || mScanSettingsService==null)
                initObject();
            if(mBCRService!=null)
            {
                // Null here does not mean an empty list: it means the service was missing, threw,
                // or returned null itself.
                return mBCRService.getScannerModelList();
            }
        }catch (Exception e){
            e.printStackTrace();
            return null;
        }
        return null;
    }

    /**
     * 设置当前 扫描型 型号；
     * @param  name: 型号列表中的型号；
     */
    public int setScannerModel(String name){
        try {
            if(mBCRService==null || mScanSettingsService==null)
                initObject();
            if(mBCRService!=null)
            {
                // The same 0 is returned when the service is missing or the call throws, so 0
                // alone does not show that the service replied.
                return mBCRService.setScannerModel(name);
            }
        }catch (Exception e){
            e.printStackTrace();
            return  0;
        }
        return 0;
    }

    public int reSyncSensor() {
        try {
            if(mBCRService==null || mScanSettingsService==null)
                initObject();
            if(mBCRService!=null) {
                // Falls back to 0 like setScannerModel when the service is unreachable.
                return mBCRService.reSyncSensor();
            }
        }catch (Exception e){
            e.printStackTrace();
            return  0;
        }
        return 0;

    }
    /**
     * 扫描头型号
     * @return : 失败返回 -1
     */
    public int getScannerType() {
        try {
            if(mBCRService==null || mScanSettingsService==null)
                initObject();
            if(mBCRService!=null) {
                return mBCRService.getScannerType();
            }
        }catch (Exception e){
            e.printStackTrace();
            // The catch and the unavailable path both yield -1, so the exception type is only
            // visible in the printed stack trace.
            return  -1;
        }
        return -1;
    }

    public String getScannerVersion() {
        try {
            if(mBCRService==null || mScanSettingsService==null)
                initObject();
            if(mBCRService!=null) {
                // Null covers a missing service, a thrown call and a null reply alike.
                return mBCRService.getScannerVersion();
            }
        }catch (Exception e){
            e.printStackTrace();
            return  null;
        }
        return null;
    }

    /**
     * 获取当前扫描图片数据，
     * @return : 当前扫描的图片；
     */
    public Bitmap getImage() {
        try {
            if(mBCRService==null || mScanSettingsService==null)
                initObject();
            if(mBCRService!=null)
            {
                // The bitmap is transferred over binder from the scanner service. Null comes back
                // when the service is missing, the transfer throws, or the service has no image.
                return mBCRService.getImage();
            }
        }catch (Exception e){
            e.printStackTrace();
            return null;
        }
        return null;
    }

    public boolean setAutoNewLineEnable(boolean enable){
        try {
            if(mBCRService==null || mScanSettingsService==null)
                initObject();
            if(mScanSettingsService!=null)
            {
                return mScanSettingsService.setAutoNewLineEnable(enable);
            }
        }catch (Exception e){
            e.printStackTrace();
            return false;
        }
        return false;
    }

    public boolean enableSendEditorAction(boolean enable){
        try {
            if(mBCRService==null || mScanSettingsService==null)
                initObject();
            if(mScanSettingsService!=null)
            {
                // Forwarded to the settings service; the flag is not combined with
                // setOutputEditorAction, which is a separate call.
                return mScanSettingsService.enableSendEditorAction(enable);
            }
        }catch (Exception e){
            e.printStackTrace();
            return false;
        }
        return false;
    }

    public boolean setOutputEditorAction(int cmd){
        try {
            if(mBCRService==null || mScanSettingsService==null)
                initObject();
            if(mScanSettingsService!=null)
            {

                // The command int is passed through unchecked, so its meaning and range are left
                // to the settings service.
                return mScanSettingsService.setOutputEditorAction(cmd);
            }
        }catch (Exception e){
            e.printStackTrace();
            return false;
        }
        return false;
    }

    /**
     * 设置扫码结果前缀设置是否有效
     * @return true or false ； 设置成功返回true,失败返回false
     */
    public boolean setPrefixEnable(boolean enable){
        try {
            if(mBCRService==null || mScanSettingsService==null)
                initObject();
            if(mScanSettingsService!=null)
            {
                return mScanSettingsService.setPrefixEnable(enable);
            }
        }catch (Exception e){
            e.printStackTrace();
            return false;
        }
        return false;
    }

    /**
     * 设置扫码结果后缀设置是否有效
     * @return true or false ； 设置成功返回true,失败返回false
     */
    public boolean setSuffixEnable(boolean enable){
        try {
            if(mBCRService==null || mScanSettingsService==null)
                initObject();
            if(mScanSettingsService!=null)
            {
                return mScanSettingsService.setSuffixEnable(enable);
            }
        }catch (Exception e){
            e.printStackTrace();
            return false;
        }
        return false;
    }

    public boolean setScanEnable(boolean enable){
        try {
            if(mBCRService==null || mScanSettingsService==null)
                initObject();
            if(mScanSettingsService!=null)
            {
                // Goes to the settings service rather than the scanner service, unlike startScan
                // and stopScan, and does not affect a scan already started through those.
                return mScanSettingsService.setScanEnable(enable);
            }
        }catch (Exception e){
            e.printStackTrace();
            return false;
        }
        return false;
    }


    public boolean setScanPromptLEDEnable(boolean enable){
        try {
            if(mBCRService==null || mScanSettingsService==null)
                initObject();
            if(mScanSettingsService!=null)
            {
                return mScanSettingsService.setScanPromptLEDEnable(enable);
            }
        }catch (Exception e){
            e.printStackTrace();
            return false;
        }
        return false;
    }

    /**
     * Takes an integer charset selector. setScanEncodeOther below passes a charset name string to
     * a different service method.
     */
    public boolean setScanEncode(int charsetType){
        try {
            if(mBCRService==null || mScanSettingsService==null)
                initObject();
            if(mScanSettingsService!=null)
            {
                return mScanSettingsService.setScanEncode(charsetType);
            }
        }catch (Exception e){
            e.printStackTrace();
            return false;
        }
        return false;
    }

    /**
     * The charset name is forwarded as a raw string with no local check that the name exists.
     */
    public boolean setScanEncodeOther(String charsetType){
        try {
            if(mBCRService==null || mScanSettingsService==null)
                initObject();
            if(mScanSettingsService!=null)
            {
                return mScanSettingsService.setScanEncodeOther(charsetType);
            }
        }catch (Exception e){
            e.printStackTrace();
            return false;
        }
        return false;
    }

    public boolean setReplaceContent(Map<String,String> replaceContent){
        try {
            if(mBCRService==null || mScanSettingsService==null)
                initObject();
            if(mScanSettingsService!=null)
            {
                // This map overload and the array overload below call different service methods
                // (setReplaceContent and setReplaceContentArray), so the service handles each form
                // separately.
                return mScanSettingsService.setReplaceContent(replaceContent);
            }
        }catch (Exception e){
            e.printStackTrace();
            return false;
        }
        return false;
    }

    public boolean setReplaceContent(String []replaceContent){
        try {
            if(mBCRService==null || mScanSettingsService==null)
                initObject();
            if(mScanSettingsService!=null)
            {
                // The array is forwarded as is; any pairing or ordering rule for its entries is
                // enforced by the service, not here.
                return mScanSettingsService.setReplaceContentArray(replaceContent);
            }
        }catch (Exception e){
            e.printStackTrace();
            return false;
        }
        return false;
    }

    public boolean setSubResutLimits(int []replaceContent){
        try {
            if(mBCRService==null || mScanSettingsService==null)
                initObject();
            if(mScanSettingsService!=null)
            {
                // The int array is handed to the service unchanged, with no local length or range
                // check.
                return mScanSettingsService.setSubResutLimits(replaceContent);
            }
        }catch (Exception e){
            e.printStackTrace();
            return false;
        }
        return false;
    }

    public boolean setOutputRecoverable(boolean enable){
        try {
            if(mBCRService==null || mScanSettingsService==null)
                initObject();
            if(mScanSettingsService!=null)
            {
                // Forwards the flag only; the return value is the service's reply or false on any
                // failure.
                return mScanSettingsService.setOutputRecoverable(enable);
            }
        }catch (Exception e){
            e.printStackTrace();
            return false;
        }
        return false;
    }
    
    public boolean setEmulateOutputIntervalTime(long intervalTimeMill)
    {
        try {
            if(mBCRService==null || mScanSettingsService==null)
                initObject();
            if(mScanSettingsService!=null)
            {
                // The interval in milliseconds is passed unchanged; negative values are not
                // rejected here.
                return mScanSettingsService.setEmulateOutputIntervalTime(intervalTimeMill);
            }
        }catch (Exception e){
            e.printStackTrace();
            return false;
        }
        return false;
    }

    public boolean setNonRepeatTimeOunt(long millTime)
    {
        try {
            if(mBCRService==null || mScanSettingsService==null)
                initObject();
            if(mScanSettingsService!=null)
            {
                // Forwards the millisecond value unchanged to the settings service.
                return mScanSettingsService.setNonRepeatTimeOunt(millTime);
            }
        }catch (Exception e){
            e.printStackTrace();
            return false;
        }
        return false;
    }
    
    public boolean isInScanning()
    {
        try {
            if(mBCRService==null || mScanSettingsService==null)
                initObject();
            if(mBCRService!=null) {
            	 // False is returned both when the service reports no scan in progress and when
            	 // the service is missing or throws.
            	 return mBCRService.isInScanning();
            }
        }catch (Exception e){
            e.printStackTrace();
            return false;
        }
        return false;
    }
    
    /*
     * reads a static String field by reflection, falling back to default_value
     */
    private static String getStringFieldValue(String class_name,String key,String default_value)
    {
        // f.get receives the key string as its object argument. Java reflection ignores that
        // argument for a static field and throws for an instance field, which lands in the catch.
        try {
            Class<?> values_class= Class.forName(class_name);
            Field f = values_class.getDeclaredField(key);
            // A field holding null returns null here, not default_value. A non-String value makes
            // the cast throw and yields the default.
            return (String) f.get(key);
        }catch (Exception e){
            // A missing class, a missing field or denied access all end here.
            return default_value;
        }
    }
    
    public boolean setDataFormatMode(int mode) {
        // Checked locally before any binder call: only the five ScanSettingValues data-format
        // modes pass. Any other int returns false without even running the service lookup.
        if(mode == ScanSettingValues.VALUE_DATA_FORMAT_MODE_OFF || 
                mode == ScanSettingValues.VALUE_DATA_FORMAT_MODE_ON_REQUIRED_PREFIX_SUFFIX ||
                mode == ScanSettingValues.VALUE_DATA_FORMAT_MODE_ON_REQUIRED ||
                mode == ScanSettingValues.VALUE_DATA_FORMAT_MODE_ON_PREFIX_SUFFIX ||
                mode == ScanSettingValues.VALUE_DATA_FORMAT_MODE_ON) {
        } else {
            return false;
        }
        try {
            if(mBCRService==null || mScanSettingsService==null)
                initObject();
            if(mScanSettingsService!=null)
            {
                return mScanSettingsService.setDataFormatMode(mode);
            }
        }catch (Exception e){
            // Unlike the older setters, the catch does not return; it falls through to the shared
            // false below.
            e.printStackTrace();
        }
        return false;
    }
    
    public boolean selectDataFormat(String name) {
        // Null or empty names are rejected here, so the service never receives them.
        if(name == null || name.isEmpty()) {
            return false;
        }
        try {
            if(mBCRService==null || mScanSettingsService==null)
                initObject();
            if(mScanSettingsService!=null)
            {
                return mScanSettingsService.selectDataFormat(name);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return false;
    }
    
    public Map<String,String> getDataFormats() {
        try {
            if(mBCRService==null || mScanSettingsService==null)
                initObject();
            if(mScanSettingsService!=null)
            {
                // Null covers a missing service, a thrown call and a null reply alike.
                return mScanSettingsService.getDataFormats();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }
    
    public boolean setDataFormat(String name, String command) {
        // Both name and command must be non-null and non-empty; either failing returns false
        // before the lookup.
        if(name == null || command == null || name.isEmpty() || command.isEmpty()) {
            return false;
        }
        try {
            if(mBCRService==null || mScanSettingsService==null)
                initObject();
            if(mScanSettingsService!=null)
            {
                return mScanSettingsService.setDataFormat(name, command);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return false;
   }
    
    public boolean isDataFormatCommandValid(String command) {
        // Only emptiness is checked locally; all real validation of the command is done by the
        // settings service.
        if(command == null || command.isEmpty()) {
            return false;
        }
        try {
            if(mBCRService==null || mScanSettingsService==null)
                initObject();
            if(mScanSettingsService!=null)
            {
                return mScanSettingsService.isDataFormatCommandValid(command);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return false;
    }
    
    public boolean isDataFormatCommandValid(String command, int index) {
        // Negative indexes are rejected up front. Since only one hex digit is read per sub-command
        // below, any index above 15 can never match and also ends in false.
        if(command == null || command.isEmpty() || index < 0) {
            return false;
        }
        try {
            // split takes a regex, so the pipe is escaped. Trailing empty pieces are dropped, so
            // "1a|" yields just ["1a"], but a leading or doubled pipe leaves an empty piece.
            String[] cmds = command.split("\\|");
            String idStr = null;
            // every sub-command must start with the hex digit of the given index
            for(String cmd:cmds) {
                // An empty piece makes substring throw, and a non-hex first character makes
                // parseInt throw; both end in the catch and return false. For example, "1ab|1cd"
                // with index 1 passes this loop, "1ab|2cd" fails on the second piece, and "Ab"
                // matches index 10.
                idStr = cmd.substring(0, 1);
                if(index != Integer.parseInt(idStr, 16)) {
                    return false;
                }
            }
            // The lookup runs only after every piece passes the prefix check. The whole command,
            // prefixes included, is then validated by the service.
            if(mBCRService==null || mScanSettingsService==null)
                initObject();
            if(mScanSettingsService!=null)
            {
                return mScanSettingsService.isDataFormatCommandValid(command);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return false;
    }

    public boolean setOutputBroadcastParams(String strAction, String strData, String strLable, String strSymbology){
        try {
            if(mBCRService==null || mScanSettingsService==null)
                initObject();
            if(mScanSettingsService!=null)
            {
                // All four strings are forwarded unchanged, nulls included, to the settings
                // service.
                return mScanSettingsService.setOutputBroadcastParams(strAction,strData,strLable,strSymbology);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return false;
    }

	public boolean setOutputBroadcastParams(String strAction, String barcodeData, String barcodeDatalable, String barcodeSymbology, String barcodeDataB) {
        try {
            if(mBCRService==null || mScanSettingsService==null)
                initObject();
            if(mScanSettingsService!=null)
            {
                // This five-argument overload calls setOutputBroadcastParamsSec, a separate
                // service method, rather than the four-argument one.
                return mScanSettingsService.setOutputBroadcastParamsSec(strAction,barcodeData,barcodeDatalable,barcodeSymbology,barcodeDataB);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return false;
	
	}

    public  boolean sendDataByAutoFill(String parmData){
        try {
            if(mBCRService==null || mScanSettingsService==null)
                initObject();
            if(mBCRService!=null)
            {
                // Hands the string to the scanner service's sendSDataByAutoFill without scanning.
                // False means the service was missing, threw, or refused.
                return mBCRService.sendSDataByAutoFill(parmData);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return false;
    }

    public  boolean sendDataByEmulateKey(String parmData){
        try {
            if(mBCRService==null || mScanSettingsService==null)
                initObject();
            if(mBCRService!=null)
            {
                // Same as sendDataByAutoFill, but it goes through the service's
                // sendSDataByEmulateKey method instead.
                return mBCRService.sendSDataByEmulateKey(parmData);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return false;
    }

    public boolean setScanCacheEnable(boolean isEnable){
        try {
            if(mBCRService==null || mScanSettingsService==null) {
                initObject();
            }
            // No null test follows the lookup here. If the settings proxy is still null, the call
            // throws NullPointerException and the catch turns that into false.
            return mScanSettingsService.setScanCacheEnable(isEnable);
        }catch (Exception e){
            e.printStackTrace();
        }
        return false;
    }

    public boolean setScanCacheTimeout(int timeout){
        try {
            if(mBCRService==null || mScanSettingsService==null) {
                initObject();
            }
            // As in setScanCacheEnable, a null settings proxy throws and the catch returns false.
            return mScanSettingsService.setScanCacheTimeout(timeout);
        }catch (Exception e){
            e.printStackTrace();
        }
        return false;
    }

    public boolean clearScanResultCache(){
        try {
            if(mBCRService==null || mScanSettingsService==null) {
                initObject();
            }
            // Uses the scanner service, even though the cache enable and timeout go through the
            // settings service. A null scanner proxy ends in the catch and false.
            return mBCRService.clearScanResultCache();
        }catch (Exception e){
            e.printStackTrace();
        }
        return false;
    }

    public boolean isSupportScanRestore(){
        try {
            if(mBCRService==null || mScanSettingsService==null) {
                initObject();
            }
            // A null settings proxy throws here and is reported as false, the same as "not
            // supported".
            return mScanSettingsService.isSupportScanRestore();
        }catch (Exception e){
            e.printStackTrace();
        }
        return false;
    }

    public boolean restoreScanSettings(){
        try {
            if(mBCRService==null || mScanSettingsService==null)
                initObject();
            if(mScanSettingsService!=null)
            {
                if(mBCRService!=null){
                    // As in setCodeParam, the scanner service must open successfully before the
                    // restore. Either proxy missing or a false from open returns false without any
                    // restore attempt.
                    if(mBCRService.open()){
                        return mScanSettingsService.restoreScanSettings();
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
            return false;
        }
        return false;
    }
}
