/*
 * Draws a full-width row with one logo image centred in it; the preview function renders it with
 * the ic_logo drawable and the default modifier.
 */
package com.db.apk.ui.screens.lostNetwork.composables

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import com.db.apk.R
import com.db.apk.ui.theme.Dimensions

@Composable
fun TopBarWithLogoPreview() {
    TopBarWithLogoWidget(imageRes = R.drawable.ic_logo)
}

@Composable
fun TopBarWithLogoWidget(@DrawableRes imageRes: Int, modifier: Modifier = Modifier) {
    // fillMaxWidth is applied after the caller's modifier, so the row spans the available width
    // even when the caller passes none.
    Row(
        modifier = modifier.fillMaxWidth(1f),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The image is fixed to logoTopBarWidth, and ContentScale.Fit scales the drawable to fit
        // inside that width while keeping its aspect ratio; smallPadding adds space above and
        // below.
        Image(
            modifier = Modifier
                .width(Dimensions.logoTopBarWidth)
                .padding(vertical = Dimensions.smallPadding),
            painter = painterResource(id = imageRes),
            contentDescription = "Centered Image Row",
            contentScale = ContentScale.Fit
        )
    }
}
