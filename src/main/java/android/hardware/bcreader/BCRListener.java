/*
 * Callback interface for scanner events: onOpened reports whether open succeeded, and
 * onScanFinished signals that results are ready for getTicketInfo.
 */
package android.hardware.bcreader;

public interface BCRListener {
	/**
	 * Notifies subscribers the system open result.
	 * @param resultCode true if open succeeded
	 */
	public void onOpened(boolean resultCode);

	/**
	 * 
	 * @param scanType scan type: SCAN_TYPE_SINGLE or SCAN_TYPE_DOUBLE
	 * @param spanTime the span time of the scan
	 * 
	 */
	public void onScanFinished(int scanType, String spanTime);

}
