package android.psam;

parcelable PSAMResult;
