/*
 * Draws a full-width column for a lost-connection prompt with a centered title, a description and
 * a rectangular retry button in the theme's secondary color. The caller supplies all text, the
 * click callback and the loading flag. isLoading only changes what the button shows. Padding and
 * sizes come from Dimensions.
 */
package com.db.apk.ui.screens.lostNetwork.composables

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.text.style.TextAlign
import com.db.apk.ui.theme.Dimensions

/**
 * This holds no state of its own, so the caller must change isLoading and recompose for the
 * spinner to show or hide. The modifier parameter applies only to the outer Column.
 */
@Composable
fun CheckConnectionSection(
    title: String,
    description: String,
    buttonText: String,
    onTryAgainButtonClicked: () -> Unit,
    isLoading: Boolean,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier.fillMaxWidth()
    ) {
        // The title gets only horizontal padding, so it sits directly at the top of the column.
        Text(
            text = title,
            modifier = Modifier
                .padding(horizontal = Dimensions.smallPadding)
                .fillMaxWidth(),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.titleLarge
        )

        // The vertical padding here is what separates the description from the title above it.
        Text(
            text = description,
            modifier = Modifier
                .padding(
                    horizontal = Dimensions.smallPadding,
                    vertical = Dimensions.smallPadding
                )
                .fillMaxWidth(),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodyMedium
        )

        // The extra-large top padding separates the button from the text. Its fixed buttonHeight
        // and full width keep its size the same whether it shows the label or the spinner.
        Button(
            onClick = onTryAgainButtonClicked,
            modifier = Modifier
                .padding(
                    start = Dimensions.smallPadding,
                    top = Dimensions.extraLargePadding,
                    end = Dimensions.smallPadding,
                    bottom = Dimensions.smallPadding
                )
                .fillMaxWidth()
                .height(Dimensions.buttonHeight),
            shape = RectangleShape,
            colors = ButtonDefaults.buttonColors(
                containerColor = MaterialTheme.colorScheme.secondary
            ),
        ) {
            // While loading, a fixed-size spinner replaces the label. The button stays enabled, so
            // taps still reach onTryAgainButtonClicked.
            if (!isLoading) Text(
                text = buttonText,
                modifier = Modifier,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.labelLarge
            ) else CircularProgressIndicator(
                modifier = Modifier.size(
                    Dimensions.progressSize
                )
            )
        }
    }
}
