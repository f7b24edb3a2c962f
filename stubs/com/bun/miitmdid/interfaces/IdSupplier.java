// Stand-in for the device identifier service SDK (MSA): the identifiers it supplies.
package com.bun.miitmdid.interfaces;

public interface IdSupplier {
    String getOAID();
}
