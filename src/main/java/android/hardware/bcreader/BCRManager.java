/*
 * Client-side singleton that connects to the system service named bcr_service and forwards each
 * BCRInterface call over binder, turning RemoteException into BCRException or into a false or null
 * result. Scan results do not come back from startScan. Instead the service broadcasts them, and
 * the receiver registered in open unpacks up to two tickets. doCallback then queues them and
 * notifies the listener, and the app drains them with getTicketInfo. Callers must call
 * registerListener before open, and close unregisters the receiver and drops the listener.
 */
package android.hardware.bcreader;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.IBinder;
import android.os.RemoteException;
import android.os.ServiceManager;

import com.android.server.bcr.IBCRService;

import java.lang.reflect.Field;
import java.util.LinkedList;
import java.util.Queue;

public class BCRManager implements BCRInterface {

	// singleton instance
    private static BCRManager mInstance = null;

	public static final int AIM_ON_FLAG  = 1;
	public static final int AIM_OFF_FLAG = 0;

	public static final int SCAN_KEY_UP    = 1;
	public static final int SCAN_KEY_DOWN  = 2;
	public static final int NO_SCAN_KEY    = -1;

	public static final int SCAN_TYPE_SINGLE = 1;
	public static final int SCAN_TYPE_DOUBLE = 2;
	public static final int SCAN_TYPE_ALL = 3;

	public static final int SCAN_MODE_ONESHOT = 1;
	public static final int SCAN_MODE_CONTINUE = 2;
	/////////////////////////////////////////////////////////////////////////////////
	// For Broadcast BCRManager's Result & ScanTime
	public static final String EXTRA_SCAN_TYPE = getStringFieldValue("com.elmeno.android.config.BroadcastManager",
			"EXTRA_SCAN_TYPE", "scan_type");
	/**
	 * Intent extra keys are read reflectively from a configuration class when it exists on the
	 * device, falling back to the literal defaults; ScanReceiver reads only the span time key.
	 */
	public static final String EXTRA_SCAN_SPAN_TIME = getStringFieldValue("com.elmeno.android.config.BroadcastManager",
			"EXTRA_SCAN_SPAN_TIME", "scan_span_time");
	/**
	 * Keys for the two parcelled tickets; ScanReceiver reads each one separately, and a missing
	 * one comes back null.
	 */
	public static final String EXTRA_SCAN_RESULT_ONE = "scan_result_one";
	public static final String EXTRA_SCAN_RESULT_TWO = "scan_result_two";
	
	public static final int EVENT_ID_SCAN_FINISH = 0;
	public static final int EVENT_ID_SCAN_ERROR = -1;
	
	
	public static final int ONESHORTHI = 0;
	public static final int TWOSHORTHI =1;
	public static final int THREESHORTHI = 2;
	public static final int FOURSHORTHI = 3;
	public static final int FIVESHORTHI = 4;
	
	public static final int ONESHORTLO = 5;
	public static final int TWOSHORTLO =6;
	public static final int THREESHORTLO = 7;
	public static final int FOURSHORTLO = 8;
	public static final int FIVESHORTLO = 9;
	
	public static final int ONELONGHI = 10;
	public static final int TWOLONGHI =11;
	public static final int THREELONGHI = 12;
	public static final int FOURLONGHI = 13;
	public static final int FIVELONGHI = 14;
	
	public static final int ONELONGLO = 15;
	public static final int TWOLONGLO =16;
	public static final int THREELONGLO = 17;
	public static final int FOURLONGLO = 18;
	public static final int FIVELONGLO = 19;
	
	public static final int FASTHILOHILO = 20;
	public static final int SLOWHILOHILO = 21;
	public static final int HILO = 22;
	public static final int LOHI = 23;
	public static final int HILOHI = 24;
	public static final int LOHILO = 25;
/////////////////////////////////////////////////////////////////////////////////	
	

    // Context
	private Context mContext;
	
	// private BCRManager constructor
	private BCRManager() {
	    IBinder b = ServiceManager.getService("bcr_service");
		mBCRService = IBCRService.Stub.asInterface(b);
	}

	private IBCRService mBCRService;
	private BCRListener mBCRListener;
	private BroadcastReceiver mScanReceiver;

	/**
	 * Holds the tickets from the latest broadcast only: doCallback clears it before adding, and
	 * getTicketInfo removes what it returns.
	 */
	private Queue<BCRTicketInfo> mScanResultQueue = new LinkedList<BCRTicketInfo>();

	/**
	 * get singleton BCRManager reference
	 * @return return the reference of BCRManager
	 */
	public static BCRManager getInstance() {
		if (mInstance == null) {
			mInstance = new BCRManager();
		}
		return mInstance;
	}

	@Override
	public synchronized void open(Context context) throws BCRException {
		try {
			// The listener must exist first because open always reports its result through
			// onOpened, even when the service refuses to open.
			if (mBCRListener == null) {
				throw new BCRException("Request to register listener first !");
			}
			boolean suc = mBCRService.open();
			if (suc) {
				// Unregisters any previous receiver while mContext still names the context it was
				// registered with, then swaps in the new context and registers again.
				unRegistScanReceiver();
				mContext  = context;
				registScanReiver();
			}
			mBCRListener.onOpened(suc);
		} catch (RemoteException e) {
			throw new BCRException(e);
		}
	}

	@Override
	public synchronized void close() {
		// 解除广播注册
		unRegistScanReceiver();
		// Clearing the listener makes ScanReceiver drop any broadcast still in flight, and makes a
		// new open fail until registerListener is called again.
		mBCRListener = null;
		try {
			mBCRService.close();
		} catch (RemoteException e) {
			// A remote failure here is only logged, so close never throws even though the
			// interface allows it.
			e.printStackTrace();
		}
	}

	@Override
	public synchronized void registerListener(BCRListener listener) {
		mBCRListener = listener;
	}

	@Override
	public boolean setAim(boolean flag) throws BCRException {
		try {
			return mBCRService.setAim(flag ? AIM_ON_FLAG : AIM_OFF_FLAG);
		} catch (RemoteException e) {
			throw new BCRException(e);
		} 
	}
	
	@Override
	public boolean enableCode(int codeType) throws BCRException {
		try {
			return mBCRService.enableCode(codeType);
		} catch (RemoteException e) {
			throw new BCRException(e);
		} 
	}

	@Override
	public boolean disableCode(int codeType) throws BCRException {
		try {
			return mBCRService.disableCode(codeType);
		} catch (RemoteException e) {
			throw new BCRException(e);
		}
	}

	@Override
	public int sleep(int time) throws BCRException {
		try {
			return mBCRService.sleep(time);
		} catch (RemoteException e) {
			throw new BCRException(e);
		}
	}

	@Override
	public int wakeup() throws BCRException {
		try {
			return mBCRService.wakeup();
		} catch (RemoteException e) {
			throw new BCRException(e);
		}
	}

	@Override
	public synchronized boolean startScan(int type, int mode) throws BCRException {
		try {
			// Passes the caller's type and mode with a fixed third argument of 6000L; decoded
			// tickets never come back through this boolean, only later by broadcast.
			return mBCRService.startScan(type, mode, 6000L);
		} catch (RemoteException e) {
			throw new BCRException(e);
		}
	}

	@Override
	public boolean stopScan() throws BCRException {
		try {
			return mBCRService.stopScan();
		} catch (RemoteException e) {
			throw new BCRException(e);
		}
	}
	
	/**
	 * Not part of BCRInterface; returns false both when the service reports idle and when it
	 * cannot be reached.
	 */
	public boolean isInScanning() {
		try {
			return mBCRService.isInScanning();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return false;
	}

	@Override
	public boolean isReady()  {
		try {
			return mBCRService.isReady();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return false;
	}

	@Override
	public Bitmap getImage() {
		try {
			return mBCRService.getImage();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public synchronized BCRTicketInfo[] getTicketInfo() {
		try {
			// poll returns null on an empty queue, so the array always has two slots: after a
			// single scan it is {ticket, null}, and a second call without a new scan gives {null,
			// null}.
			BCRTicketInfo info1 = mScanResultQueue.poll();
			BCRTicketInfo info2 = mScanResultQueue.poll();
			return new BCRTicketInfo[] {info1, info2};
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public boolean beep(int num) throws BCRException {
		try {
			return mBCRService.beep(num);
		} catch (RemoteException e) {
			throw new BCRException(e);
		}
	}

	@Override
	public int enableBeep() throws BCRException {
		try {
			// Collapses the service's boolean into 0 for success and -1 for failure, matching the
			// int return type of the interface.
			return mBCRService.enableBeep() ? 0 : -1;
		} catch (RemoteException e) {
			throw new BCRException(e);
		}
	}

	@Override
	public int disableBeep() throws BCRException {
		try {
			return mBCRService.disableBeep() ? 0 : -1;
		} catch (RemoteException e) {
			throw new BCRException(e);
		}
	}
	
	@Override
	public String getHWInformation() {
		try {
			return mBCRService.getHWInformation();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	@Override
	public String getSWVersion() {
		try {
			return mBCRService.getSWVersion();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	@Override
	public boolean setUserLED(boolean illumOn) throws BCRException {
		try {
			return mBCRService.setUserLED(illumOn);
		} catch (RemoteException e) {
			throw new BCRException(e);
		}
	}
	
	@Override
	public void setParam(int paramCode, String strValue, int intValue) throws BCRException {
		try {
			mBCRService.setParam(paramCode, strValue, intValue);
		} catch (RemoteException e) {
			throw new BCRException(e);
		}
	}
	
	/**
	 * The registration names BCRPermission.PERMISSION_BC_READER, so only senders holding it reach
	 * ScanReceiver; with a null handler, onReceive runs on the main thread.
	 */
	private void registScanReiver() {
		if (mScanReceiver != null) {
			unRegistScanReceiver();
		}
		mScanReceiver = new ScanReceiver();
		IntentFilter itFilter = new IntentFilter("com.android.action.SEND_SCAN_RESULT");

		mContext.registerReceiver(mScanReceiver, itFilter, BCRPermission.PERMISSION_BC_READER, null);
		
	}
	
	private void unRegistScanReceiver() {
		if (mScanReceiver != null) {
			// Any error from unregistering, such as the receiver already being gone, is ignored so
			// that close and open can always reset the field.
			try {
				mContext.unregisterReceiver(mScanReceiver);
			} catch (Exception e) {
			}
		}
		mScanReceiver = null;
	}

	/**
	 * Shares the instance lock with getTicketInfo, so a reader never sees the queue half replaced.
	 */
	private synchronized void doCallback(int scanType, String spanTime, BCRTicketInfo info1, BCRTicketInfo info2) {
		// Clears first so tickets from an earlier scan never mix with this one; nulls are skipped,
		// so with info1 null and info2 X the queue holds only X and getTicketInfo returns {X,
		// null}.
		mScanResultQueue.clear();
		if (null != info1) {
			mScanResultQueue.offer(info1);
		}
		
		if (null != info2) {
			mScanResultQueue.offer(info2);
		}
		
		if (null != mBCRListener) {
			mBCRListener.onScanFinished(scanType, spanTime);
		}
	}
	
	/**
	 * 扫描接收
	 */
	private class ScanReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Drops broadcasts that arrive after close has cleared the listener.
			if (intent == null || mBCRListener == null) {
				return ;
			}
			String scanSpanTime = intent.getStringExtra(EXTRA_SCAN_SPAN_TIME);
			BCRTicketInfo info1 =  intent.getParcelableExtra(EXTRA_SCAN_RESULT_ONE);
			BCRTicketInfo info2 =  intent.getParcelableExtra(EXTRA_SCAN_RESULT_TWO);
			// Double is reported only when both tickets are present; one ticket, or none, counts
			// as single.
			int scanType = (null == info1 || null == info2) ? SCAN_TYPE_SINGLE : SCAN_TYPE_DOUBLE;
			doCallback(scanType, scanSpanTime, info1, info2);
		}
	}

	private static String getStringFieldValue(String className, String key, String default_value) {
		// Any failure, whether a missing class, a missing field or a value that is not a String,
		// returns default_value instead.
		try {
			Class<?> values_class = Class.forName(className);
			Field field = values_class.getDeclaredField(key);
			return (String) field.get(key);
		} catch (Exception e) {
			return default_value;
		}
	}
	
}
