/*
 * Parcelable holder for one decoded barcode: its symbology type, its text and raw bytes, and
 * optional error-correction and version details. writeToParcel and readFromParcel must handle
 * fields in the same order, since the parcel carries no field names. Fields that a constructor
 * does not set keep their defaults, which are -1 for type, ECC and version.
 */
package android.hardware.bcreader;

import android.os.Parcel;
import android.os.Parcelable;

public class BCRTicketInfo implements Parcelable {
	//码的类型
	private int mTicketType = -1;
	//成员变量
	private String mTicketValue;
	
	//成员变量
	private byte[] mTicketByteValue;

	//Error Correction Code
	private byte mECC = -1;
	private String mEccStr;

	//版本
	private int mVersion = -1;

	//byte length
	private int byteLength;

	public BCRTicketInfo() {
	}

	public BCRTicketInfo(int tickettype, String ticketvalue) {
		this.mTicketType = tickettype;
		this.mTicketValue = ticketvalue;
	}

	public BCRTicketInfo(String ticketvalue) {
		this.mTicketValue = ticketvalue;
	}

	public BCRTicketInfo(int tickettype, byte[] ticketbyte) {
		this.mTicketType = tickettype;
		this.mTicketByteValue = ticketbyte;
		// Null bytes give a length of 0, which readFromParcel later treats as the null-or-empty
		// case.
		this.byteLength = ticketbyte==null ? 0 : ticketbyte.length;
	}
	
	public BCRTicketInfo(int tickettype, byte[] ticketbyte, byte ecc) {
		this.mTicketType = tickettype;
		this.mTicketByteValue = ticketbyte;
		this.byteLength = ticketbyte==null ? 0 : ticketbyte.length;
		this.mECC = ecc;
		System.out.println("### BCRTicketInfo.mECC: " + this.mECC);
	}

	public BCRTicketInfo(Parcel source) {
		this.readFromParcel(source);
	}
	
	public byte getECC() {
		System.out.println("### BCRTicketInfo.getECC: " + this.mECC);
		return mECC;
	}

	public String getEccStr() {
		return mEccStr;
	}

	public void setECC(byte ecc) {
		this.mECC = ecc;
	}
	
	public void setEccStr(String ecc) {
		this.mEccStr = ecc;
	}

	public int getVersion() {
		return mVersion;
	}

	public void setVersion(int version) {
		this.mVersion = version;
	}

	public int getTicketType() {
		return mTicketType;
	}

	public String getTicketValue() {
		return mTicketValue;
	}

	public byte[] getTicketByteValue() {
		return mTicketByteValue;
	}

	public void setTicketValue(String ticketValue) {
		this.mTicketValue = ticketValue;
	}

	public void setTicketType(int tickettype) {
		this.mTicketType = tickettype;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeByte(mECC);
		dest.writeString(mEccStr);
		dest.writeInt(mTicketType);
		// A null text is written as an empty string, so after a round trip getTicketValue returns
		// "" instead of null.
		String value = "";
		if (mTicketValue != null) {
			value = mTicketValue;
		}
		dest.writeString(value);
		// byteLength is written separately from the array, which carries its own length prefix;
		// for 3 bytes the parcel holds 3, then 3 again, then the bytes.
		dest.writeInt(byteLength);
		dest.writeByteArray(mTicketByteValue);
		dest.writeInt(mVersion);
	}

	private void readFromParcel(Parcel tmpparcel) {
		this.mECC = tmpparcel.readByte();
		this.mEccStr = tmpparcel.readString();
		this.mTicketType = tmpparcel.readInt();
		this.mTicketValue = tmpparcel.readString();
		this.byteLength = tmpparcel.readInt();
		// A positive length lets the reader allocate exactly that size before readByteArray fills
		// it.
		if(byteLength > 0) {
			mTicketByteValue = new byte[byteLength];
			tmpparcel.readByteArray(mTicketByteValue);
		} else {
			// writeByteArray always writes a length, also for a null or empty array
			mTicketByteValue = tmpparcel.createByteArray();
		}
		this.mVersion = tmpparcel.readInt();
	}

	/**
	 * Required by Parcelable; Intent.getParcelableExtra and the callback stub both rebuild tickets
	 * through it.
	 */
	public static final Parcelable.Creator<BCRTicketInfo> CREATOR = new Parcelable.Creator<BCRTicketInfo>() {
		public BCRTicketInfo createFromParcel(Parcel source) {
			return new BCRTicketInfo(source);
		}

		@Override
		public BCRTicketInfo[] newArray(int size) {
			return new BCRTicketInfo[size];
		}

	};
}
