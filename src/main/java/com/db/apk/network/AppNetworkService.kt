/*
 * Tracks whether the device has an internet-capable Wi-Fi or cellular network and publishes the
 * status as a Flow. The constructor registers a ConnectivityManager callback, then emits an
 * initial state computed from the active network. The callback emits Connected for each available
 * network and Lost once every network it tracks is gone. All emissions go into one replaying
 * shared flow that both the public flow and getLastState read.
 */
package com.db.apk.network

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.distinctUntilChanged

@Singleton
class AppNetworkService @Inject constructor(context: Context) {
    /**
     * Replay of 1 keeps the latest status, so late collectors and getLastState see it at once.
     */
    private val networkStateSharedFlow = MutableSharedFlow<CoreNetworkStatus>(replay = 1)
    /**
     * distinctUntilChanged drops repeats; for example, Connected from a second network while
     * already Connected reaches no collector.
     */
    val networkState: Flow<CoreNetworkStatus> = networkStateSharedFlow.asSharedFlow().distinctUntilChanged()

    init {
        val connectivityManager = context.getSystemService(ConnectivityManager::class.java) as ConnectivityManager
        connectivityManager.registerNetworkCallback(getNetworkRequest(), getNetworkStatus())
        // Counts cellular, Wi-Fi or Ethernet transport as connected, while the callback request
        // covers only Wi-Fi and cellular.
        val initState = if(isNetworkAvailable(connectivityManager)) CoreNetworkStatus.Connected else CoreNetworkStatus.Lost
        networkStateSharedFlow.tryEmit(initState)
    }

    private fun getNetworkRequest(): NetworkRequest {
        return NetworkRequest.Builder()
            .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
            .build()
    }

    private fun getNetworkStatus(): ConnectivityManager.NetworkCallback {
        return object : ConnectivityManager.NetworkCallback() {
            // Networks that matched the request and are not lost yet; Lost comes only when none is left.
            private val availableNetworks = mutableSetOf<Network>()

            override fun onAvailable(network: Network) {
                super.onAvailable(network)
                availableNetworks.add(network)
                networkStateSharedFlow.tryEmit(CoreNetworkStatus.Connected)
            }

            override fun onLost(network: Network) {
                super.onLost(network)
                availableNetworks.remove(network)
                // Example: with Wi-Fi and cellular both available, losing Wi-Fi leaves cellular in
                // the set, so no Lost is emitted.
                if (availableNetworks.isNotEmpty()) return
                networkStateSharedFlow.tryEmit(CoreNetworkStatus.Lost)
            }
        }
    }

    private fun isNetworkAvailable(connectivityManager: ConnectivityManager): Boolean {
        // No active network, or no capabilities for it, yields false.
        val capabilities = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork) ?: return false
        return capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) || capabilities.hasTransport(
            NetworkCapabilities.TRANSPORT_WIFI
        ) || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
    }

    /**
     * init emits before the constructor returns, so this normally holds the last emitted status.
     */
    fun getLastState(): CoreNetworkStatus? = networkStateSharedFlow.replayCache.firstOrNull()
}
