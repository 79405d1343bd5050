/*
 * Carries the UHF module's model name across a binder as a Parcelable holding one string, which
 * writeToParcel writes and CREATOR reads back in the same order.
 */
package com.elmeno.android.uhf;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable description of the UHF module: its model name.
 */
public class UHFModuleInfo implements Parcelable {
    private String mModelName;

    public UHFModuleInfo(String modelName) {
        mModelName = modelName;
    }

    public String getModelName() {
        return mModelName;
    }

    public int describeContents() {
        return 0;
    }

    /**
     * The write order must match the read order in createFromParcel.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mModelName);
    }

    public static final Parcelable.Creator<UHFModuleInfo> CREATOR = new Creator<UHFModuleInfo>() {
        @Override
        public UHFModuleInfo createFromParcel(Parcel source) {
            // Reads back the single string that writeToParcel wrote; a null model name is written
            // as null and read back as null.
            return new UHFModuleInfo(source.readString());
        }

        @Override
        public UHFModuleInfo[] newArray(int size) {
            return new UHFModuleInfo[size];
        }
    };
}
