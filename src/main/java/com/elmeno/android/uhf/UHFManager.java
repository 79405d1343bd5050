/*
 * Gives apps a single, process-wide entry point to a UHF RFID reader service that runs behind a
 * binder. It looks up the "bcr_service" binder through ServiceManager, asks that service for the
 * UHF service binder, and forwards each public call to that interface. This covers power,
 * inventory, reading, writing, locking and destroying tags, parameters, prompts, triggers and
 * listeners. The two cached service references are the only shared state, and each forwarding
 * method first retries the lookup if either one is null. Remote failures never propagate: every
 * call catches Exception, logs a warning and returns a fallback such as CMD_FAILED_ERR, false,
 * null or the caller's default, or returns nothing for the listener methods.
 */
package com.elmeno.android.uhf;

import android.os.IBinder;
import android.os.ServiceManager;
import android.util.Log;

import com.android.server.bcr.IBCRService;

import java.util.Map;

/**
 * Keeps no tag or setting data itself. Every answer comes from the remote service at call time, so
 * two calls in a row can disagree if the service changes state between them.
 */
public class UHFManager {

    private static final String TAG = "UHFManager";
    /**
     * Set on the first getInstance call and never cleared. A failed service lookup is therefore
     * recovered by the per-call retries, not by creating a new manager.
     */
    private static UHFManager mInstance = null;
    /**
     * Used only to obtain the UHF binder. It is null when the "bcr_service" lookup found nothing.
     */
    private IBCRService mBCRService;
    /**
     * The target of every forwarding call. If a retry finds no "bcr_service", this keeps whatever
     * an earlier lookup stored, because it is only reassigned after that lookup succeeds.
     */
    private IUHFService mUHFService;

    /**
     * 模块状态改变广播出来的action
     */
    public static final String ACTOIN_UHF_STATE_CHANGE = "com.elmeno.intent.action.ACTOIN_UHF_STATE_CHANGE";

    /**
     * 模块状态改变广播 带过来的额外数据 UHF_STATE_POWER_ON UHF_STATE_POWER_OFF UHF_STATE_POWER_ONING之一
     */
    public static final String EXTRA_UHF_STATE = "uhf_state";

    /**
     * uhf模块通电
     */
    public static final int UHF_STATE_POWER_ON = 0x01;

    /**
     * uhf模块断电
     */
    public static final int UHF_STATE_POWER_OFF = 0x02;

    /**
     * uhf模块正在通电
     */
    public static final int UHF_STATE_POWER_ONING = 0x03;

    /**
     * 标签盘点回调抽象类，外部需要继承此抽象类
     */
    public static abstract class UHFTagInventoryListener extends IUHFTagInventoryListener.Stub {

    }

    /**
     * Creates the manager on the first call and returns that same object afterwards. The
     * constructor runs the service lookup once right away.
     */
    public static UHFManager getInstance() {
        if (mInstance == null) {
            mInstance = new UHFManager();
        }
        return mInstance;
    }

    private UHFManager() {
        initObject();
    }

    /**
     * Runs from the constructor and again from any method that finds a null reference. Standard
     * AIDL asInterface returns null for a null binder, so a missing "bcr_service" leaves
     * mBCRService null and skips the inner lookup. Any exception, including a RemoteException from
     * getUHFService, is only logged.
     */
    private void initObject() {
        try {
            IBinder b = ServiceManager.getService("bcr_service");

            mBCRService = IBCRService.Stub.asInterface(b);

            if (mBCRService != null) {
                IBinder uhf_service = mBCRService.getUHFService();
                mUHFService = IUHFService.Stub.asInterface(uhf_service);
            }
        } catch (Exception e) {
            Log.w(TAG, "Init object failed.", e);
        }
    }

    /**
     * 初始化和开启电源
     * 
     * @return 返回开启的结果
     */
    public UHFReader.READER_STATE powerOn() {
        // Every method below repeats this retry check. If the lookup still fails, the call on a
        // null mUHFService throws NullPointerException, which the catch turns into CMD_FAILED_ERR.
        // Callers therefore see a failed command instead of a crash.
        if (mBCRService == null || mUHFService == null) {
            initObject();
        }

        try {
            int iState = mUHFService.powerOn();
            // The service reports its status as an int, and this converts it into the READER_STATE
            // the callers receive.
            return UHFReader.READER_STATE.valueOf(iState);
        } catch (Exception e) {
            Log.w(TAG, "Power on failed.", e);
            return UHFReader.READER_STATE.CMD_FAILED_ERR;
        }
    }

    /**
     * 判断uhf模块电源是否开启
     * 
     * @return 是否开启
     */
    public boolean isPowerOn() {
        if (mBCRService == null || mUHFService == null) {
            initObject();
        }

        try {
            // Returns false on any failure, so an unreachable service reads the same as a
            // powered-off module.
            return mUHFService.isPowerOn();
        } catch (Exception e) {
            Log.w(TAG, "Is PowerOn failed.", e);
            return false;
        }
    }

    /**
     * 断电，释放模块
     * 
     * @return 返回模块断电的结果
     */
    public UHFReader.READER_STATE powerOff() {
        if (mBCRService == null || mUHFService == null) {
            initObject();
        }

        try {
            int iState = mUHFService.powerOff();
            return UHFReader.READER_STATE.valueOf(iState);
        } catch (Exception e) {
            Log.w(TAG, "Power off failed.", e);
            return UHFReader.READER_STATE.CMD_FAILED_ERR;
        }
    }

    /**
     * 开启标签盘点
     */
    public UHFReader.READER_STATE startTagInventory() {
        if (mBCRService == null || mUHFService == null) {
            initObject();
        }

        try {
            // Only starts the inventory on the service side. Tag results are not returned here;
            // UHFTagInventoryListener extends the AIDL Stub so a listener can be passed to the
            // service through registerTagInventoryListener.
            int iState = mUHFService.startTagInventory();
            return UHFReader.READER_STATE.valueOf(iState);
        } catch (Exception e) {
            Log.w(TAG, "Start tag inventory failed.", e);
            return UHFReader.READER_STATE.CMD_FAILED_ERR;
        }
    }

    /**
     * 是否正在盘点
     * 
     * @return true 正在盘点，false 盘点已经停止
     */
    public boolean isInInventory() {
        if (mBCRService == null || mUHFService == null) {
            initObject();
        }
        try {
            // Returns false on failure, so callers cannot tell a stopped inventory from an
            // unreachable service.
            return mUHFService.isInInventory();
        } catch (Exception e) {
            Log.w(TAG, "Is in  inventory failed.", e);
            return false;
        }
    }

    /**
     * 停止标签盘点
     */
    public UHFReader.READER_STATE stopTagInventory() {
        if (mBCRService == null || mUHFService == null) {
            initObject();
        }

        try {
            int iState = mUHFService.stopTagInventory();
            return UHFReader.READER_STATE.valueOf(iState);
        } catch (Exception e) {
            Log.w(TAG, "Stop tag inventory failed.", e);
            return UHFReader.READER_STATE.CMD_FAILED_ERR;
        }
    }

    /**
     * 写单个标签数据
     * 
     * @param bank 需要写的标签区域
     * @param address 起始位置
     * @param data 要写的数据
     * @param hexAccesspasswd 标签密码，16进制表示
     * @return 写入标签的状态
     */
    public UHFReader.READER_STATE writeTagData(int bank, int address, byte[] data, String hexAccesspasswd) {
        if (mBCRService == null || mUHFService == null) {
            initObject();
        }

        try {
            // All four arguments are passed to the service unchanged; nothing here checks the
            // bank, address, data length or password format.
            int iState = mUHFService.writeTagData(bank, address, data, hexAccesspasswd);
            return UHFReader.READER_STATE.valueOf(iState);
        } catch (Exception e) {
            Log.w(TAG, "Write tag failed.", e);
            return UHFReader.READER_STATE.CMD_FAILED_ERR;
        }
    }

    /**
     * 更新epc
     * 
     * @param epcData 需要更新的epc
     * @param hexAccesspasswd 密码，16进制表示的密码
     * 
     * @return 更新的结果
     */
    public UHFReader.READER_STATE writeTagEpcEx(byte[] epcData, String hexAccesspasswd) {
        if (mBCRService == null || mUHFService == null) {
            initObject();
        }

        try {
            // Takes only the new EPC and password, with no bank or address, unlike writeTagData.
            int iState = mUHFService.writeTagEpcEx(epcData, hexAccesspasswd);
            return UHFReader.READER_STATE.valueOf(iState);
        } catch (Exception e) {
            Log.w(TAG, "Write tag epc ex failed.", e);
            return UHFReader.READER_STATE.CMD_FAILED_ERR;
        }
    }

    /**
     * 读单个标签数据
     * 
     * @param bank 需要读的标签区域
     * @param address 开始位置
     * @param blkcnt 要读取的块的数量
     * @param hexAccesspasswd 标签密码，16进制表示
     * @return 读取的数据，失败时为null
     */
    public byte[] GetTagData(int bank, int address, int blkcnt, String hexAccesspasswd) {
        if (mBCRService == null || mUHFService == null) {
            initObject();
        }

        try {
            // Null here means either a failed lookup or a remote exception; callers must
            // null-check before reading bytes.
            return mUHFService.GetTagData(bank, address, blkcnt, hexAccesspasswd);
        } catch (Exception e) {
            Log.w(TAG, "Get tag data failed.", e);
            return null;
        }
    }

    /**
     * 锁标签
     * 
     * @param lockObjects 需要锁定的项目
     * @param lockTypes 锁定的类型
     * @param hexAccesspasswd 标签密码，16进制表示
     * @return 锁标签的状态
     */
    public UHFReader.READER_STATE LockTag(int lockObjects, int lockTypes, String hexAccesspasswd) {
        if (mBCRService == null || mUHFService == null) {
            initObject();
        }

        try {
            // lockObjects and lockTypes are forwarded as plain ints; their encoding is defined by
            // the service.
            int iState = mUHFService.LockTag(lockObjects, lockTypes, hexAccesspasswd);
            return UHFReader.READER_STATE.valueOf(iState);
        } catch (Exception e) {
            Log.w(TAG, "Lock tag failed.", e);
            return UHFReader.READER_STATE.CMD_FAILED_ERR;
        }
    }

    /**
     * 销毁标签
     * 
     * @param hexAccesspasswd 标签密码，16进制表示
     * 
     * @return 销毁标签的状态
     */
    public UHFReader.READER_STATE destroyTag(String hexAccesspasswd) {
        if (mBCRService == null || mUHFService == null) {
            initObject();
        }

        try {
            // Only the access password is sent; the result of the destroy comes back as a
            // READER_STATE, like the other tag commands.
            int iState = mUHFService.destroyTag(hexAccesspasswd);
            return UHFReader.READER_STATE.valueOf(iState);
        } catch (Exception e) {
            Log.w(TAG, "Destroy tag failed.", e);
            return UHFReader.READER_STATE.CMD_FAILED_ERR;
        }
    }

    /**
     * 设置系统参数
     * 
     * @param paramKey 参数的key
     * @param paramName 参数名字
     * @param sValue 参数值
     * @return 结果
     */
    public UHFReader.READER_STATE setParam(String paramKey, String paramName, String sValue) {
        if (mBCRService == null || mUHFService == null) {
            initObject();
        }

        try {
            // The warning logs the key, name and value together, so a failed setting can be traced
            // from the log.
            int iState = mUHFService.setParam(paramKey, paramName, sValue);
            return UHFReader.READER_STATE.valueOf(iState);
        } catch (Exception e) {
            Log.w(TAG, "Set params failed," + "paramKey : " + paramKey + ",paramName : " + paramName + ",sValue : " + sValue, e);
            return UHFReader.READER_STATE.CMD_FAILED_ERR;
        }
    }

    /**
     * 获取系统参数
     * 
     * @param paramKey 参数的key
     * @param paramName 参数名字
     * @param sDefValue 默认值
     * @return 对应的值
     */
    public String getParam(String paramKey, String paramName, String sDefValue) {
        if (mBCRService == null || mUHFService == null) {
            initObject();
        }

        try {
            // Returns the caller's default on failure, which makes a failed read look the same as
            // a parameter that was never set.
            return mUHFService.getParam(paramKey, paramName, sDefValue);
        } catch (Exception e) {
            Log.w(TAG, "Get param failed.", e);
            return sDefValue;
        }
    }

    /**
     * 获取所有的uhf参数
     * 
     * @return map数据
     */
    public Map<String, Object> getAllParams() {
        if (mBCRService == null || mUHFService == null) {
            initObject();
        }

        try {
            // Null on failure, not an empty map, so callers must check before iterating.
            return mUHFService.getAllParams();
        } catch (Exception e) {
            Log.w(TAG, "Get all params failed", e);
            return null;
        }
    }

    /**
     * 设置输出模式
     * 
     * @param outputMode 输出模式
     * @return 是否更新成功
     */
    public boolean setOutputMode(int outputMode) {
        if (mBCRService == null || mUHFService == null) {
            initObject();
        }

        try {
            // The service's boolean is returned as is; false covers both a refused change and a
            // failed call.
            return mUHFService.setOutputMode(outputMode);
        } catch (Exception e) {
            Log.w(TAG, "Set output mode  failed", e);
            return false;
        }
    }

    /**
     * 获取输出模式
     * 
     * @return 输出模式，失败时为1
     */
    public int getOutputMode() {
        if (mBCRService == null || mUHFService == null) {
            initObject();
        }

        try {
            // Falls back to 1 on failure, so 1 can mean either a real mode or an unreachable
            // service.
            return mUHFService.getOutputMode();
        } catch (Exception e) {
            Log.w(TAG, "Set output mode  failed", e);
            return 1;
        }
    }

    /**
     * 开关触发器
     * 
     * @param trigger 触发器
     * @param on 是否开启
     * @return 是否设置成功
     */
    public boolean setTrigger(String trigger, boolean on) {
        if (mBCRService == null || mUHFService == null) {
            initObject();
        }

        try {
            // The trigger is named by a string that is passed through unchanged; false comes back
            // both when the service refuses it and on failure.
            return mUHFService.setTrigger(trigger, on);
        } catch (Exception e) {
            Log.w(TAG, "Set trigger  failed", e);
            return false;
        }
    }

    /**
     * 判断触发器是否开启
     * 
     * @param trigger 触发器
     * @return 是否开启
     */
    public boolean isTriggerOn(String trigger) {
        if (mBCRService == null || mUHFService == null) {
            initObject();
        }

        try {
            return mUHFService.isTriggerOn(trigger);
        } catch (Exception e) {
            Log.w(TAG, "Is trigger on  failed", e);
            return false;
        }
    }

    /**
     * 设置提示声音状态
     */
    public boolean setPromptSoundEnable(boolean enable) {
        if (mBCRService == null || mUHFService == null) {
            initObject();
        }

        try {
            // The sound, vibration and LED setters below follow the same pattern: forward the flag
            // and report false on any failure.
            return mUHFService.setPromptSoundEnable(enable);
        } catch (Exception e) {
            Log.w(TAG, "set Prompt Sound Enable  failed", e);
            return false;
        }
    }

    /**
     * 设置震动提示状态
     */
    public boolean setPromptVibrateEnable(boolean enable) {
        if (mBCRService == null || mUHFService == null) {
            initObject();
        }

        try {
            return mUHFService.setPromptVibrateEnable(enable);
        } catch (Exception e) {
            Log.w(TAG, "set Prompt Vibrate Enable  failed", e);
            return false;
        }
    }

    /**
     * 设置灯提示状态
     */
    public boolean setPromptLEDEnable(boolean enable) {
        if (mBCRService == null || mUHFService == null) {
            initObject();
        }

        try {
            return mUHFService.setPromptLEDEnable(enable);
        } catch (Exception e) {
            Log.w(TAG, "set Prompt LED Enable  failed", e);
            return false;
        }
    }

    /**
     * 获取提示声音状态
     *
     * @return 是否启用
     */
    public boolean isPromptSoundEnable() {
        if (mBCRService == null || mUHFService == null) {
            initObject();
        }

        try {
            // The sound, vibration and LED getters read false on failure, the same as a disabled
            // prompt.
            return mUHFService.isPromptSoundEnable();
        } catch (Exception e) {
            Log.w(TAG, "Is Prompt Sound Enable  failed", e);
            return false;
        }
    }

    /**
     * 获取提示震动按钮状态
     *
     * @return 是否启用
     */
    public boolean isPromptVibrateEnable() {
        if (mBCRService == null || mUHFService == null) {
            initObject();
        }

        try {
            return mUHFService.isPromptVibrateEnable();
        } catch (Exception e) {
            Log.w(TAG, "Is Prompt Vibrate Enable  failed", e);
            return false;
        }
    }

    /**
     * 获取提示灯按钮状态
     *
     * @return 是否启用
     */
    public boolean isPromptLEDEnable() {
        if (mBCRService == null || mUHFService == null) {
            initObject();
        }

        try {
            return mUHFService.isPromptLEDEnable();
        } catch (Exception e) {
            Log.w(TAG, "Is Prompt LED Enable  failed", e);
            return false;
        }
    }

    /**
     * 设置数据回调
     * 
     * @param listener 盘点回调
     */
    public void registerTagInventoryListener(UHFTagInventoryListener listener) {
        if (mBCRService == null || mUHFService == null) {
            initObject();
        }

        try {
            // Returns nothing, so a failed registration shows only in the log; callers that need
            // inventory results cannot detect it here.
            mUHFService.registerTagInventoryListener(listener);
        } catch (Exception e) {
            Log.w(TAG, "Register tag inventory  failed", e);
        }
    }

    /**
     * 取消注册
     * 
     * @param listener 要取消的数据回调
     */
    public void unRegisterTagInventoryListener(UHFTagInventoryListener listener) {
        if (mBCRService == null || mUHFService == null) {
            initObject();
        }

        try {
            // Pass the same listener object that was registered, since it is the binder the
            // service was given.
            mUHFService.unRegisterTagInventoryListener(listener);
        } catch (Exception e) {
            Log.w(TAG, "unRegister tag inventory  failed", e);
        }
    }

    /**
     * 获取UHF模块型号
     * 
     */

    public String getUHFDeviceModel() {
        if (mBCRService == null || mUHFService == null) {
            initObject();
        }

        try {
            // Null on failure, so callers must handle a missing model string.
            return mUHFService.getUHFDeviceModel();
        } catch (Exception e) {
            Log.w(TAG, "Get UHFModel  failed", e);
            return null;
        }
    }

    /**
     * 获取UHF模块信息
     *
     */

    public UHFModuleInfo getUHFModuleInfo() {
        if (mBCRService == null || mUHFService == null) {
            initObject();
        }

        try {
            // Null on failure, the same fallback that loadUHFModule uses for its UHFModuleInfo.
            return mUHFService.getUHFModuleInfo();
        } catch (Exception e) {
            Log.w(TAG, "Get UHF ModuleInfo  failed", e);
            return null;
        }
    }

    /**
     * 恢复UHF出厂设置
     */
    public boolean restoreDefaultSettings() {
        if (mBCRService == null || mUHFService == null) {
            initObject();
        }

        try {
            // Forwards the reset and returns the service's boolean, or false if the call fails.
            return mUHFService.restoreDefaultSettings();
        } catch (Exception e) {
            Log.w(TAG, "Restore default settings failed", e);
            return false;
        }
    }

    /**
     * 加载UHF模块
     */
    public UHFModuleInfo loadUHFModule() {
        if (mBCRService == null || mUHFService == null) {
            initObject();
        }

        try {
            // Returns the service's UHFModuleInfo after loading, or null on failure, so callers
            // must null-check it before use.
            return mUHFService.loadUHFModule();
        } catch (Exception e) {
            Log.w(TAG, "Load uhf module failed", e);
            return null;
        }
    }
}
