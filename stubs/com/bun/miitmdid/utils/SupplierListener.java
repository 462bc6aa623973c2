// Stand-in for the MSA OAID SDK's listener, to which a supplier reports its IDs.
package com.bun.miitmdid.utils;

public interface SupplierListener {
}
