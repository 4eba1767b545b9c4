/*
 * Gates all logging behind one flag, isDeviceAdmin, which starts true and is recomputed by
 * initialize from the app's debuggable flag and the device's build fingerprint. The extension
 * functions write under one fixed tag: a divider line first, then the receiver's simple class name
 * with the message. They write nothing while the flag is false. The plain log and errorLog
 * functions forward to these extensions for callers with no receiver to extend, and until
 * initialize runs every call logs.
 */
package com.db.apk.core.logger

import android.content.Context
import android.content.pm.ApplicationInfo
import android.os.Build
import android.util.Log

object Logger {

    private val TAG = "EXAMPLE_APP"
    private val divider = "****************************************************************************"

    var isDeviceAdmin = true
        private set

    fun Any.log(obj: Any) {
        if (isDeviceAdmin) {
            Log.d(TAG, divider)
            Log.d(TAG, javaClass.simpleName)
            Log.d(TAG, obj.toString())
        }
    }

    /**
     * Passing th to Log.d appends the throwable's stack trace to the combined
     * class-name-and-message entry.
     */
    fun Any.log(obj: Any, th: Throwable) {
        if (isDeviceAdmin) {
            Log.d(TAG, divider)
            Log.d(TAG, "${javaClass.simpleName}\n$obj", th)
        }
    }

    /**
     * Writes one divider, then one line per map entry, so an empty map logs only the divider; obj
     * is joined straight after the class name with no separator.
     */
    fun <K, V> Any.log(value: Boolean = false, obj: Any, map: Map<K, V>) {
        if (isDeviceAdmin) {
            Log.d(TAG, divider)
            for ((key, value) in map.entries) {
                Log.d(TAG, javaClass.simpleName + obj + ", key = " + key + ", value = " + value)
            }
        }
    }

    private val fingerPrint: String = Build.FINGERPRINT

    /**
     * Kotlin evaluates the infix and before !=, so this is true exactly when the FLAG_DEBUGGABLE
     * bit is set in the flags.
     */
    private fun isDebugMode(context: Context) =
        context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0

    /**
     * Each extension compiles to a JVM method taking the receiver as its first argument, so these
     * same-shaped plain functions need distinct JvmName values to avoid clashing signatures.
     */
    @JvmName("logPlain") fun log(any: Any, obj: Any) = any.log(obj)
    @JvmName("logMapPlain") fun <K, V> log(any: Any, message: Any, data: Map<K, V>) = any.log(obj = message, map = data)
    @JvmName("errorLogPlain") fun errorLog(any: Any, obj: Any) = any.errorLog(obj)

    fun Any.errorLog(obj: Any) {
        if (isDeviceAdmin) {
            Log.e(TAG, divider)
            Log.e(TAG, "${javaClass.simpleName}\n$obj")
        }
    }

    private val deviceAdmin = listOf(
        "google/blueline/blueline:11/RPB3.200720.005",
        "OnePlus/OnePlus7T/OnePlus7T:10/QKQ1.190716.003",
        "OnePlus/OnePlus8T_IND/OnePlus8T:11/RP1A.201005.001",
        "samsung/g0sxeea/g0s:12/SP1A.210812.016",
        "OnePlus/OnePlus6/OnePlus6:9/PKQ1.180716.001",
        "ZTE/P671F50_D/P671F50_D:9/PPR1.180610.011",
        "samsung/a40eea/a40:9/PPR1.180610.011",
        "samsung/beyond0lteeea/beyond0:9/PPR1.180610.011",
        "google/redfin/redfin:13/TP1A.221005.002",
        "samsung/beyond0lteeea/beyond0:12/SP1A.210812.016",
        "lge/p1_global_com/p1:6.0/MRA58K",
        "samsung/heroqltetmo/heroqltetmo:6.0.1/MMB29M",
        "samsung/a51nsxx/a51:10/QP1A.190711.020/A515FXXU4CUA1",
        "OnePlus/OnePlus6T/OnePlus6T:11/RKQ1.201217.002/",
        "samsung/a30cis/a30:10/QP1A.190711.020",
        "samsung/starltexx/starlte:10/QP1A.190711.020/",
        "samsung/beyond1ltexx/beyond1:10/QP1A.190711.020/",
        "samsung/a31xx/a31:10/QP1A.190711.020",
        "samsung/m32xx/m32:12/SP1A.210812.016/",
        "OnePlus/OnePlus9/OnePlus9:11/RKQ1.201105.002",
        "OnePlus/OnePlus7Pro/OnePlus7Pro:10/QKQ1.190716.003",
        "realme/RMX3081EEA/RMX3081L1:13/RKQ1.211119.001",
        "google/sargo/sargo:12/SP2A.220505.008",
        "HUAWEI/ELS-N29/HWELS:10/HUAWEIELS-N29",
        "samsung/dm2qxxx/dm2q:13/TP1A.220624.014",
        "samsung/z3qzhx/z3q:13/TP1A.220624.014",
        "samsung/a12snsxx/a12s:13/TP1A.220624.014",
        "samsung/a51nsxx/a51:11/RP1A.200720.012",
        "samsung/q4qxeea/q4q:14/UP1A.231005.007",
        "samsung/x1seea/x1s:13/TP1A.220624.014",
        "samsung/hero2ltexx/hero2lte:8.0.0/R16NW",
        "Redmi/joyeuse_global/joyeuse:12/SKQ1.211019.001",
        "POCO/vayu_global/vayu:11/RKQ1.200826.002/",
        "Xiaomi/cupid_eea/cupid:13/TKQ1.220807.001",
       )

    // Logging stays on for debuggable builds or devices whose fingerprint is in the list.
    fun initialize(context: Context) {

        var contains = false
        // This is a substring match: an entry counts if it appears anywhere in the fingerprint, so
        // a fingerprint that extends an entry with further segments still matches.
        deviceAdmin.forEach {
            if (fingerPrint.contains(it)) {
                contains = true
            }
      }

        // Logged unconditionally and before the flag is updated, so the fingerprint and the match
        // result appear even on devices where logging ends up off.
        Log.d(TAG, "Device ID = $fingerPrint *** contains = $contains")

        isDeviceAdmin = if (isDebugMode(context)) {
            true
        } else {
            contains
        }
    }
}
