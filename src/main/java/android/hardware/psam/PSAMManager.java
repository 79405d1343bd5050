/*
 * Client wrapper for the system service registered as "psam", shared through a lazily created
 * singleton. The constructor looks up the binder once, and each card operation then forwards to it
 * and returns the service's PSAMResult. The synchronized operations log and return null when the
 * service was not found or the remote call threw, so callers must check for null. isPSAMReady
 * returns false in both of those cases instead.
 */
package android.hardware.psam;

import android.os.IBinder;
import android.os.ServiceManager;
import android.psam.IPSAMService;
import android.psam.PSAMResult;
import android.util.Log;

public class PSAMManager {

	private static final String TAG = "PSAMManager";
	/** The singleton */
	private static PSAMManager mInstance;
	/**
	 * Set only in the constructor. If the lookup found nothing, it stays null for the life of the
	 * singleton, and every operation then returns null or false.
	 */
	private IPSAMService mPSAMService;

	private PSAMManager() {
		if (mPSAMService == null) {
			IBinder b = ServiceManager.getService("psam");
			mPSAMService = IPSAMService.Stub.asInterface(b);
		}
	}

	/** Get the singleton of PSAMManager. */
	public static PSAMManager getInstance() {
		// The instance is created on the first call, and later calls return that same instance.
		if (mInstance == null)
			mInstance = new PSAMManager();
		return mInstance;
	}

	/**
	 * Each forwarding method is synchronized on the manager, so powerOn, open, close, sendCommand
	 * and powerOff never overlap through one instance.
	 */
	public synchronized PSAMResult powerOn() {
		PSAMResult pSAMResult = null;
		try {
			if (mPSAMService != null) {
				pSAMResult = mPSAMService.powerOn();
			}
		} catch (Exception e) {
			Log.e(TAG, "PSAMResult powerOn error");
			e.printStackTrace();
		}
		return pSAMResult;
	}

	public synchronized PSAMResult open() {
		PSAMResult pSAMResult = null;
		try {
			if (mPSAMService != null) {
				pSAMResult = mPSAMService.open();
			}
		} catch (Exception e) {
			Log.e(TAG, "PSAMResult open error");
			e.printStackTrace();
		}
		return pSAMResult;
	}

	public synchronized PSAMResult close() {
		PSAMResult pSAMResult = null;
		try {
			if (mPSAMService != null) {
				pSAMResult = mPSAMService.close();
			}
		} catch (Exception e) {
			Log.e(TAG, "PSAMResult close error");
			e.printStackTrace();
		}
		return pSAMResult;
	}

	public synchronized PSAMResult sendCommand(byte[] cmd, int cmdLength) {
		PSAMResult pSAMResult = null;
		try {
			if (mPSAMService != null) {
				// cmd and cmdLength are passed to the service unchanged.
				pSAMResult = mPSAMService.sendCommand(cmd, cmdLength);
			}
		} catch (Exception e) {
			Log.e(TAG, "PSAMResult sendCommand error");
			e.printStackTrace();
		}
		return pSAMResult;
	}

	public synchronized PSAMResult powerOff() {
		PSAMResult pSAMResult = null;
		try {
			if (mPSAMService != null) {
				pSAMResult = mPSAMService.powerOff();
			}
		} catch (Exception e) {
			Log.e(TAG, "PSAMResult powerOff error");
			e.printStackTrace();
		}
		return pSAMResult;
	}

	/**
	 * Check PSAM is ready or not.
	 * 
	 * @return True if PSAM is ready
	 *         False if PSAM is not ready
	 */
	public boolean isPSAMReady() {
		try {
			if (mPSAMService == null) {
				return false;
			}
			return mPSAMService.isPSAMReady();
		} catch (Exception exception) {
			Log.e(TAG, "Check psam state error.", exception);
			return false;
		}
	}
}
