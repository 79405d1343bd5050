/*
 * Parcelable result of a PSAM service call, carrying a status code, response bytes and a length.
 * Status values are the RET_ constants: 0 means success and negative values mean failures.
 * writeToParcel and CREATOR must use the same field order: code, then bytes, then length.
 */
package android.psam;

import android.os.Parcel;
import android.os.Parcelable;

public class PSAMResult implements Parcelable {
    /**
     * This constructor leaves every field at its default. CREATOR builds instances with the
     * no-argument constructor and the setters instead.
     */
    public PSAMResult(Parcel pl) {

    }

    public PSAMResult() {
    }

    public static int RET_SUCESS = 0;
    public static int RET_FAIL = -1;
    public static int RET_TIMEOUT = -2;
    public static int RET_REMOTE_EXCEPTION = -3;
    public static int RET_MEM_FAIL = -4;
    public static int RET_PARAM_ERR = -5;

    public static int RET_ALREADY_POWERED_ON = -6;
    public static int RET_ALREADY_POWERED_OFF = -7;

    public int resCode;
    public byte[] msgBytes;
    /**
     * resLength is stored independently, and nothing here keeps it equal to msgBytes.length.
     */
    public int resLength;

    public void setCode(int status) {
        resCode = status;
    }

    public void setBytes(byte[] Bytes) {
        msgBytes = Bytes;
    }

    public void setLength(int resultLen) {
        resLength = resultLen;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(resCode);
        dest.writeByteArray(msgBytes);
        dest.writeInt(resLength);
    }

    public static final Parcelable.Creator<PSAMResult> CREATOR = new Creator<PSAMResult>() {
        @Override
        public PSAMResult createFromParcel(Parcel source) {
            PSAMResult result = new PSAMResult();
            result.setCode(source.readInt());
            // A null array written by writeByteArray comes back as null here.
            result.setBytes(source.createByteArray());
            result.setLength(source.readInt());
            return result;
        }

        @Override
        public PSAMResult[] newArray(int size) {
            return new PSAMResult[size];
        }
    };
}
