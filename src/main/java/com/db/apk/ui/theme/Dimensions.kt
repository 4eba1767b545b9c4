/*
 * Spacing and size constants in dp; progressSize reuses mediumPadding, so the two change together.
 */
package com.db.apk.ui.theme

import androidx.compose.ui.unit.dp

object Dimensions {
    val smallPadding = 16.dp;
    val mediumPadding = 24.dp;
    val largePadding = 36.dp;
    val extraLargePadding = 42.dp;
    val buttonHeight = 50.dp;
    val progressSize = mediumPadding;
    val logoTopBarWidth = 104.dp;
}
