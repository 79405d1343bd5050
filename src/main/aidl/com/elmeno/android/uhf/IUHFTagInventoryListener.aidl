package com.elmeno.android.uhf;

/** The UHF service hands each inventoried tag's EPC to the app through this callback. */
interface IUHFTagInventoryListener {
    void onTagInventory(in byte[] epc);
}
