/*
 * Shows the lost-connection screen. LostNetworkScreen collects navigation effects, guards the
 * retry click against a load already in progress, and passes the state and that click handler to
 * LostNetworkScreenContent. The content stacks the logo bar, an illustration and the
 * check-connection section, and SetPortraitOrientation resets the activity's requested orientation
 * once on entry.
 */
package com.db.apk.ui.screens.lostNetwork.composables

import android.content.Context
import android.content.pm.ActivityInfo
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.db.apk.R
import com.db.apk.core.SIDE_EFFECTS_KEY
import com.db.apk.ui.screens.lostNetwork.LostNetworkContract
import com.db.apk.ui.theme.Dimensions
import com.db.apk.utils.getActivity
import kotlinx.coroutines.flow.Flow

@Composable
fun LostNetworkScreen(
    state: LostNetworkContract.State,
    effectFlow: Flow<LostNetworkContract.Effect>?,
    onEventSent: (event: LostNetworkContract.Event) -> Unit,
    onNavigationRequested: (navigationEffect: LostNetworkContract.Effect.Navigation) -> Unit,
) {
    val context = LocalContext.current
    SetPortraitOrientation(context)

    // The key is a constant, so this coroutine starts once when the screen enters composition and
    // runs until it leaves; the flow and callback captured on that first run stay in use even if
    // later recompositions pass new ones. A null flow means nothing is collected.
    LaunchedEffect(key1 = SIDE_EFFECTS_KEY) {
        effectFlow?.collect { effect ->
            if (effect is LostNetworkContract.Effect.Navigation.OpenMain) {
                onNavigationRequested(effect)
            }
        }
    }

    // Keyed on state and onEventSent, so the lambda is rebuilt whenever either changes and the
    // loading check reads the current state.
    val onTryAgain = remember(state, onEventSent) {
        {
            // A click while state.loading is true sends no event, so repeated taps during a retry
            // add nothing.
            if (!state.loading) {
                onEventSent(LostNetworkContract.Event.OnTryAgainButtonClicked)
            }
        }
    }

    LostNetworkScreenContent(
        state = state,
        onTryAgainButtonClicked = onTryAgain
    )
}

@Composable
fun LostNetworkScreenContent(
    state: LostNetworkContract.State,
    onTryAgainButtonClicked: () -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(color = MaterialTheme.colorScheme.background)
    ) {
        TopBarWithLogoWidget(imageRes = state.logoImageId, modifier = Modifier.fillMaxWidth())

        // weight(1f) gives the illustration whatever height the top bar and check-connection
        // section leave over.
        Image(
            modifier = Modifier
                .weight(1f)
                .padding(
                    horizontal = Dimensions.largePadding,
                    vertical = Dimensions.extraLargePadding,
                )
                .fillMaxSize(),
            painter = painterResource(id = R.drawable.ic_lost_connection),
            contentDescription = "Lost Connection Image"
        )

        // The state holds resource ids rather than text, and each must name an existing string
        // resource.
        val title = stringResource(state.titleResId)
        val description = stringResource(state.descriptionResId)
        val buttonText = stringResource(state.buttonTextResId)

        CheckConnectionSection(
            title = title,
            description = description,
            buttonText = buttonText,
            onTryAgainButtonClicked = onTryAgainButtonClicked,
            isLoading = state.loading,
            modifier = Modifier.fillMaxWidth()
        )
    }
}

@Composable
fun SetPortraitOrientation(context: Context) {
    LaunchedEffect(Unit) {
        // Runs only on the caller's first composition because the key is Unit, and it leaves the
        // orientation choice to the system.
        context.getActivity().requestedOrientation =
            ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
    }
}
