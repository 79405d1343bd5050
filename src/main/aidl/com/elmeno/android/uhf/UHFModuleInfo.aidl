package com.elmeno.android.uhf;

parcelable UHFModuleInfo;
