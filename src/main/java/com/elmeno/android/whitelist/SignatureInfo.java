package com.elmeno.android.whitelist;

/**
 * One entry of the whitelist signature list: the package it names, the signature that package must
 * be signed with, and a description.
 */
public class SignatureInfo {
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
}
