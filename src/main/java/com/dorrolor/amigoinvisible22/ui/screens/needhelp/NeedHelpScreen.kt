/*
 * Shows either a list of help options or, once one is picked, a full-screen WebView for it,
 * switching on model.selectedOption, which is an index or null. The same index picks the label
 * from helpOptions, a list of icon and label pairs, and the page from helpUrls, so both lists must
 * keep the same order and length. The back icon and the system back both clear the selection
 * first, and only leave the screen when nothing is selected.
 */
package com.dorrolor.amigoinvisible22.ui.screens.needhelp

import android.webkit.WebView
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import app.needhelp.HelpWebViewClient
import app.theme.AppColors
import app.theme.TypographyStyles
import com.dorrolor.amigoinvisible22.R

/**
 * Route "need-help/{group}": lists the help options; the chosen one's page opens in a WebView.
 */
@Composable
fun NeedHelpScreen(model: NeedHelpViewModel = hiltViewModel(), navController: NavHostController) {
    // Read once per composition, so the title, the list and the page all agree on the same
    // selection.
    val selected = model.selectedOption.value
    // With a page open, back returns to the options
    BackHandler(enabled = selected != null) { model.selectedOption.value = null }
    Column(
        Modifier
            .fillMaxSize()
            .background(AppColors.surface)
            .statusBarsPadding()
    ) {
        Row(
            Modifier
                .fillMaxWidth()
                .padding(20.dp),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Image(
                painter = painterResource(id = R.drawable.icon_back_dark),
                contentDescription = "",
                modifier = Modifier
                    .clip(RoundedCornerShape(15))
                    .clickable {
                        // With a page open, the tap only clears the selection; from the list, it
                        // pops this screen off the back stack.
                        if (selected != null) model.selectedOption.value = null
                        else navController.popBackStack()
                    },
            )
            // For example, selected 1 shows the label of the second pair; with nothing selected,
            // the generic help title is shown.
            Text(
                text = selected?.let { model.helpOptions.value[it].second }
                    ?: stringResource(R.string.premium_help),
                modifier = Modifier.weight(1f),
                color = AppColors.textColor,
                style = TypographyStyles.title,
            )
        }
        if (selected == null) {
            Column(
                Modifier.padding(horizontal = 20.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp),
            ) {
                // Each item stores its own list index as the selection.
                model.helpOptions.value.forEachIndexed { index, (icon, label) ->
                    HelpOptionItem(icon, label) { model.selectedOption.value = index }
                }
            }
        } else {
            val uriHandler = LocalUriHandler.current
            // Indexed by the same position as helpOptions.
            val url = model.helpUrls[selected]
            // factory builds the WebView once for this branch, and update then loads url into it.
            AndroidView(
                factory = { context ->
                    WebView(context).apply {
                        // Overview mode with a wide viewport fits the page to the view width;
                        // zoom stays off.
                        settings.javaScriptEnabled = true
                        // HelpWebViewClient is given the URI handler of the current composition.
                        webViewClient = HelpWebViewClient(uriHandler)
                        settings.loadWithOverviewMode = true
                        settings.useWideViewPort = true
                        settings.setSupportZoom(false)
                    }
                },
                modifier = Modifier.fillMaxSize(),
                update = { webView -> webView.loadUrl(url) },
            )
        }
    }
}

/**
 * One tappable help option: its icon at 32 dp, the label filling the middle and a next arrow at
 * the end, with the whole rounded row calling onClick.
 */
@Composable
private fun HelpOptionItem(icon: Int, label: String, onClick: () -> Unit) {
    Row(
        Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(15.dp))
            .background(AppColors.itemBackground)
            .clickable(onClick = onClick)
            .padding(16.dp),
        horizontalArrangement = Arrangement.spacedBy(16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Image(
            painter = painterResource(id = icon),
            contentDescription = "",
            modifier = Modifier.size(32.dp),
        )
        Text(
            text = label,
            modifier = Modifier.weight(1f),
            color = AppColors.textColor,
            style = TypographyStyles.body,
        )
        Image(
            painter = painterResource(id = R.drawable.icon_arrow_next),
            contentDescription = "",
        )
    }
}
