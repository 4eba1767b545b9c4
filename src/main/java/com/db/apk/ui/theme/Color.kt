/*
 * Fixed ARGB colors used by the dark scheme and text styles.
 */
package com.db.apk.ui.theme

import androidx.compose.ui.graphics.Color

val Gray300 = Color(0xFFAFAFAF)

val Grey900 = Color(0xFF242424)

val DarkGray900 = Color(0xFF1A1A1A)

val Orange = Color(0xFFFF6633)

val Grey800 = Color(0xFF303030)
