// Stand-in for the MSA OAID SDK's device-ID supplier interface, which vendor suppliers implement.
package com.bun.miitmdid.supplier;

import com.bun.miitmdid.utils.SupplierListener;

public interface IdSupplier {
    void a(SupplierListener listener);

    boolean isSupported();

    boolean b();

    String getOAID();

    String getVAID();

    String getAAID();

    String getUDID();

    void shutDown();
}
