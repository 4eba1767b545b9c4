/*
 * Two singleton connectivity states emitted by the network service.
 */
package com.db.apk.network

sealed class CoreNetworkStatus {
    data object Connected : CoreNetworkStatus()

    data object Lost : CoreNetworkStatus()
}
