/*
 * Holds the permission a sender needs for its scan broadcasts to be received.
 */
package android.hardware.bcreader;

/**
 * For applications using this API. 
 *
 */
public class BCRPermission {
	
	public static final String PERMISSION_BC_READER = "android.permission.BCREADER";

}
