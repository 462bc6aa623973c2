/*
 * OaidSupplier can be built with a null argument, but getOAID then throws UnsatisfiedLinkError
 * because its native methods are not bound.
 */
package com.bun.miitmdid.supplier.oaid;

import static org.junit.Assert.assertThrows;

import com.bun.miitmdid.supplier.IdSupplier;

import org.junit.Test;

public class OaidSupplierTest {
    @Test
    public void constructsWithNativesUnbound() {
        IdSupplier supplier = new OaidSupplier(null);
        assertThrows(UnsatisfiedLinkError.class, supplier::getOAID);
    }
}
