/*
 * Implements IdSupplier for an Android Context, with every method body, including the static
 * helpers, supplied by native code. The Java side only stores the context, a loaded flag and four
 * identifier strings, which start as false and empty.
 */
package com.bun.miitmdid.supplier.oaid;

import android.content.Context;

import com.bun.miitmdid.supplier.IdSupplier;
import com.bun.miitmdid.utils.SupplierListener;

public class OaidSupplier implements IdSupplier {

    private Context context;
    /**
     * Starts false, and no Java code here ever changes it.
     */
    private boolean loaded = false;
    /**
     * The identifiers start as empty strings rather than null.
     */
    private String oaid = "";
    private String vaid = "";
    private String aaid = "";
    private String udid = "";

    /**
     * Stores the given context unchanged, with no null check.
     */
    public OaidSupplier(Context context) {
        this.context = context;
    }

    // Accessors backed by the native library.
    static native Context access$700(OaidSupplier supplier);

    /**
     * Each static helper takes a supplier instance as its first argument, so one call works on
     * that object.
     */
    static native String access$900(OaidSupplier supplier, String value);

    static native boolean access$1900(OaidSupplier supplier, boolean value);

    static native String access$2500(OaidSupplier supplier);

    static native boolean access$3300(OaidSupplier supplier);

    /**
     * This is the only method here that takes a SupplierListener callback.
     */
    @Override
    public native void a(SupplierListener listener);
    @Override
    public native boolean isSupported();
    @Override
    public native boolean b();
    @Override
    public native String getOAID();
    @Override
    public native String getVAID();
    @Override
    public native String getAAID();
    @Override
    public native String getUDID();

    @Override
    public native void shutDown();
}
