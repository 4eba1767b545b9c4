/*
 * Holds one DataStore, created once from UuidSupplier.NULL_SUPPLIER_1 during static
 * initialization.
 */
package app.lambdas;

import async.Stores;

import runtime.DataStore;

public abstract class AppDataStoreHolder {

    public static final DataStore store;

    static {
        store = Stores.create(UuidSupplier.NULL_SUPPLIER_1);
    }

}
