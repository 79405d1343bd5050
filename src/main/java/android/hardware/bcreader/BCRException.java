/*
 * Checked exception for scanner failures, holding either a message or a wrapped cause.
 */
package android.hardware.bcreader;

public class BCRException extends Exception {
	private static final long serialVersionUID = 1L;

	public BCRException(String detailMessage) {
		super(detailMessage);
	}
	
	public BCRException(Exception e) { 
		super(e); 
	}

}
