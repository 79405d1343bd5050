/*
 * Binder interface that delivers up to two scanned tickets and a span time string across
 * processes. The sending side holds a Proxy, which writes the interface token, then a 1 or 0
 * presence flag before each ticket, then the span time. The receiving side extends Stub, whose
 * onTransact reads the same fields in the same order and calls onScanResultl. Changing the write
 * order in one place without the other would misread every later field.
 */
package android.hardware.bcreader;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IBCRScanCallback extends IInterface {
    public void onScanResultl(BCRTicketInfo info1, BCRTicketInfo info2,
            String spanTime) throws RemoteException;

    public static abstract class Stub extends Binder implements
            IBCRScanCallback {
        /**
         * Token checked by enforceInterface and returned for INTERFACE_TRANSACTION; both ends must
         * use the same string.
         */
        private static final String DESCRIPTOR = "android.hardware.bcreader.IBCRScanCallback";
        static final int TRANSACTION_onScanResultl = IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }
        
        /**
         * Returns the local object when the binder lives in this process, which avoids parcelling,
         * and otherwise wraps the remote binder in a Proxy.
         */
        public static IBCRScanCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin != null && iin instanceof IBCRScanCallback) {
                return ((IBCRScanCallback) iin);
            }
            return new IBCRScanCallback.Stub.Proxy(obj);
        }

        public IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
                throws RemoteException {

            switch (code) {
            case TRANSACTION_onScanResultl: {
                data.enforceInterface(DESCRIPTOR);
                BCRTicketInfo info_1;
                // Flag 0 means the sender passed null, so no ticket bytes follow and the next read
                // is the second flag.
                if ((0 != data.readInt())) {
                    info_1 = (android.hardware.bcreader.BCRTicketInfo.CREATOR)
                            .createFromParcel(data);
                } else {
                    info_1 = null;
                }
                BCRTicketInfo info_2;
                if ((0 != data.readInt())) {
                    info_2 = (android.hardware.bcreader.BCRTicketInfo.CREATOR)
                            .createFromParcel(data);
                } else {
                    info_2 = null;
                }
                String spanTime = data.readString();
                this.onScanResultl(info_1, info_2, spanTime);
                // Writes an empty exception header so the caller's readException returns normally.
                reply.writeNoException();
                return true;
            }
            case IBinder.INTERFACE_TRANSACTION: {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            }
            // Unknown codes go to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IBCRScanCallback {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            public IBinder asBinder() {
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            public void onScanResultl(BCRTicketInfo info_1,
                    BCRTicketInfo info_2, String spanTime) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if ((info_1 != null)) {
                        _data.writeInt(1);
                        info_1.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    if ((info_2 != null)) {
                        _data.writeInt(1);
                        info_2.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    _data.writeString(spanTime);
                    // Flags 0 make this a blocking two-way call, so the reply can be checked for
                    // an exception thrown by the receiver.
                    mRemote.transact(Stub.TRANSACTION_onScanResultl, _data,
                            _reply, 0);
                    _reply.readException();
                } finally {
                    // Recycled in finally so both parcels return to the pool even when transact
                    // throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
