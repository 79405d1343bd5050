/*
 * Holds one immutable whitelist signature entry and flattens it to a Parcel as an int followed by
 * three strings. CREATOR rebuilds the entry by reading the same four values in the same order.
 */
package com.elmeno.android.whitelist;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One entry of the whitelist signature list: the package it names, the signature that package must
 * be signed with, and a description. It travels in the OEM config map across the binder.
 */
public class SignatureInfo implements Parcelable {
    /**
     * Set by whoever builds the entry; entries parsed from the OEM config file carry -1, as
     * OEMConfigFromFileTest shows.
     */
    private final int mId;
    private final String mPackageName;
    private final String mSignature;
    private final String mDescription;

    public SignatureInfo(int id, String packageName, String signature, String description) {
        mId = id;
        mPackageName = packageName;
        mSignature = signature;
        mDescription = description;
    }

    public int getId() {
        return mId;
    }

    public String getPackageName() {
        return mPackageName;
    }

    public String getSignature() {
        return mSignature;
    }

    public String getDescription() {
        return mDescription;
    }

    public int describeContents() {
        return 0;
    }

    /**
     * The write order must match the read order in createFromParcel.
     */
    public void writeToParcel(Parcel dest, int flags) {
        // This field order is the wire format. All three string fields are plain strings, so
        // swapping two writes would silently swap package, signature or description on the reading
        // side.
        dest.writeInt(mId);
        dest.writeString(mPackageName);
        dest.writeString(mSignature);
        dest.writeString(mDescription);
    }

    public static final Parcelable.Creator<SignatureInfo> CREATOR = new Creator<SignatureInfo>() {
        @Override
        public SignatureInfo createFromParcel(Parcel source) {
            // Java evaluates arguments left to right, so the three readString calls fill package,
            // signature and description in the order they were written.
            return new SignatureInfo(source.readInt(), source.readString(), source.readString(),
                    source.readString());
        }

        @Override
        public SignatureInfo[] newArray(int size) {
            return new SignatureInfo[size];
        }
    };
}
