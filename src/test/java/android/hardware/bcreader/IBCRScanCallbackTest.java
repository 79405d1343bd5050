/*
 * Checks the AIDL marshalling of IBCRScanCallback. A plain Binder whose onTransact forwards to a
 * Stub plays the remote side, and asInterface wraps it in a proxy. A call on the proxy is written
 * to a Parcel, transacted and unmarshalled into RecordingCallback. The assertions show that ticket
 * type, version, byte and string values and the span-time string survive the trip, and that null
 * infos arrive as null.
 */
package android.hardware.bcreader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IBCRScanCallbackTest {

    static class RecordingCallback extends IBCRScanCallback.Stub {
        BCRTicketInfo info1;
        BCRTicketInfo info2;
        String spanTime;

        public void onScanResultl(BCRTicketInfo info1, BCRTicketInfo info2, String arg) {
            this.info1 = info1;
            this.info2 = info2;
            this.spanTime = arg;
        }
    }

    @Test
    public void resultMarshalledThroughTheProxyReachesTheStub() throws Exception {
        RecordingCallback stub = new RecordingCallback();
        // A separate Binder carries no local interface, so asInterface builds a proxy instead of
        // returning the stub itself, and the call really goes through a Parcel.
        IBinder remote = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
                return stub.transact(code, data, reply, flags);
            }
        };
        IBCRScanCallback proxy = IBCRScanCallback.Stub.asInterface(remote);

        BCRTicketInfo qr = new BCRTicketInfo(BCRBarCodeValue.CODE_TYPE_QR_CODE, "one".getBytes());
        qr.setVersion(7);
        proxy.onScanResultl(qr, new BCRTicketInfo(BCRBarCodeValue.CODE_TYPE_CODE_128, "two"), "15");
        assertEquals(BCRBarCodeValue.CODE_TYPE_QR_CODE, stub.info1.getTicketType());
        assertEquals(7, stub.info1.getVersion());
        assertEquals("one", new String(stub.info1.getTicketByteValue()));
        assertEquals("two", stub.info2.getTicketValue());
        assertEquals("15", stub.spanTime);

        // The generated code marks each parcelable as present or absent, so null infos arrive as
        // null and overwrite the fields set by the previous call.
        proxy.onScanResultl(null, null, "0");
        assertNull(stub.info1);
        assertNull(stub.info2);
    }
}
