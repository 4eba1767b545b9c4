/*
 * Shows a full-screen loading view: a background image fills the Box, and a centered Column on top
 * holds the logo above a progress bar. Only the outer Box uses the caller's modifier. The inner
 * elements start from a fresh Modifier, so they size against the Box.
 */
package com.db.apk.ui.screens.main.composables

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import com.db.apk.R
import com.db.apk.ui.theme.Dimensions
import com.db.apk.ui.theme.Grey800

@Composable
fun LoadingWidget(modifier: Modifier) {

    Box(modifier = modifier.fillMaxSize()) {

        // This image is declared first, so it is drawn beneath the Column. Crop scales it to cover
        // the whole Box and cuts off whatever overflows, so no empty bars are left.
        Image(
            painter = painterResource(id = R.drawable.ic_splash_background),
            contentDescription = "Background",
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop
        )

        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            // Fit keeps the logo's aspect ratio within 74% of the column width, so the logo is 740
            // px wide on a 1000 px column.
            Image(
                painter = painterResource(id = R.drawable.ic_logo),
                contentDescription = "App Icon",
                modifier = Modifier
                    .fillMaxWidth(0.74f),
                contentScale = ContentScale.Fit
            )

            // No progress value is passed, so the bar runs indeterminately. It is narrower than
            // the logo (55% against 74%) and is spaced below the logo by the top padding.
            LinearProgressIndicator(
                modifier = Modifier
                    .fillMaxWidth(0.55f)
                    .padding(top = Dimensions.mediumPadding),
                backgroundColor = Grey800
            )
        }
    }
}
