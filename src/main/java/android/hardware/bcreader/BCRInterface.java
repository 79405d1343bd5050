/*
 * Declares the barcode scanner operations an app calls: opening and closing the reader,
 * registering a listener, choosing which symbologies to read, controlling aim, beep and LED, and
 * starting or stopping scans. Methods returning boolean or int pass back the scanner's answer,
 * while a BCRException signals a failure to reach the scanner at all. Decoded results never come
 * back from startScan; they are announced through the listener and then fetched with
 * getTicketInfo.
 */
package android.hardware.bcreader;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Implemented by BCRManager, which forwards each call to a system service over binder and turns
 * remote errors into BCRException.
 */
public interface BCRInterface {
	
	/**
	 * Status code for an unsupported feature; it is negative, unlike the 0 that enableBeep and
	 * disableBeep return on success.
	 */
	public static final int NOTSUPPORTED = -100;

	/**
	 * In BCRManager this fails unless registerListener was called first, and it reports its
	 * outcome through BCRListener.onOpened rather than by returning a value.
	 */
	public void open(Context context) throws BCRException;

	/**
	 * Release the resources
	 */
	public void close() throws BCRException;
	
	/**
	 * register BCRListener, notifing the Scanning results for the listener
	 * @param listener
	 */
	public void registerListener(BCRListener listener);
	
	/**
	 *	the setAim() function turns the aiming beam(s) on or off 
	 * 
	 * @param aimOn
	 * @throws BCRException
	 */
	public boolean setAim(boolean aimOn) throws BCRException;

	/**
	 * enable a bar code type or a set of bar code types for the scanner to read 
	 * @param barcodeType
	 * @throws BCRException
	 */
	public boolean enableCode(int barcodeType) throws BCRException;

	/**
	 * prevent a bar code type or a set of bar code types from being read by the scanner
	 * @param barcodeType
	 * @throws BCRException
	 */
	public boolean disableCode(int barcodeType) throws BCRException;

	/**
	 * the sleep() function, which causes the scanner to standby
	 *
	 * @param timeout
	 * @throws BCRException
	 */
	public int sleep(int timeout) throws BCRException;

	/**  
	 * the wakeup() function, which wakes the scanner up. 
	 *  
	 * @throws BCRException
	 */
	public int wakeup() throws BCRException;

	/**
	 * start a scanensing
	 * 
	 * @param type: BCRManager.SCAN_TYPE_SINGLE, BCRManager.SCAN_TYPE_DOUBLE
	 * @param mode: BCRManager.SCAN_MODE_ONESHOT, BCRManager.SCAN_MODE_CONTINUE
	 * @throws BCRException
	 */
	public boolean startScan(int type, int mode) throws BCRException;

	/**
	 * stop a scanensing
	 * 
	 * @throws BCRException
	 */
	public boolean stopScan() throws BCRException;

	/**
	 * check whether a scanner is ready for scanning
	 */
	public boolean isReady();

	/**
	 * get a Image from the last scanensed
	 */
	public Bitmap getImage();

	/**
	 * get a Scanensing result
	 */
	public BCRTicketInfo[] getTicketInfo();
	
	//-----------------------------------------------
	// system service
	/**
	 * Beep the scanner, according to the parameter
	 * 
	 * @param num
	 * @throws BCRException
	 */
	public boolean beep(int num) throws BCRException;

	/**
	 * enable the beep sound	
	 *  
	 * @throws BCRException
	 */
	public int enableBeep() throws BCRException;

	/**
	 * disable the beep sound
	 *  
	 * @throws BCRException
	 */
	public int disableBeep() throws BCRException;
	
	/**
	 * get scanner hardwareinformation
	 */
	public String getHWInformation();
	
	/**
	 * get scanner software version
	 */
	public String getSWVersion();
	
	/**
	 * Set the user LED on or off
	 * 
	 * @param illumOn
	 * @throws BCRException
	 */
	public boolean setUserLED(boolean illumOn) throws BCRException;
	
	/**
	 * set param for the Scanner Service
	 * 
	 * @param paramCode
	 * @param strValue
	 * @param intValue
	 * @throws BCRException
	 */
	public void setParam(int paramCode, String strValue, int intValue) throws BCRException;
	
}
