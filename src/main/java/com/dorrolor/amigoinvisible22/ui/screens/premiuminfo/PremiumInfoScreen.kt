/*
 * Shows the premium offer. A full-screen background sits under a scrolling column of feature rows,
 * and a header and a buy panel float over that column. The column holds invisible copies of the
 * header and the buy panel, which reserve their heights so the first and last rows never end up
 * hidden under the floating ones. The model's state values decide which optional rows and buttons
 * appear: the old-groups row, the restore button, the group buy button and the unlimited buy
 * button. The model also drives the dialog and the loading overlay drawn above everything.
 */
package com.dorrolor.amigoinvisible22.ui.screens.premiuminfo

import android.app.Activity
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import androidx.navigation.NavHostController
import app.grouplist.ui.PremiumContent
import app.theme.AppColors
import app.theme.TypographyStyles
import app.ui.compose.coloredShadow
import app.ui.compose.conditional
import bellebex.PurchaseClickAction
import com.dorrolor.amigoinvisible22.R
import com.dorrolor.amigoinvisible22.ui.components.LoadingOverlay
import com.dorrolor.amigoinvisible22.ui.components.StateDialog

/**
 * The premium screen (route "premium-info/{group}", "-" for none): the premium features, the
 * restore button and the buy buttons with the store's prices.
 */
@Composable
fun PremiumInfoScreen(model: PremiumInfoViewModel = hiltViewModel(), navController: NavHostController) {
    // The jobs leave the screen through the model's navigator.
    SideEffect { model.navigator = navController }
    // One scroll state is shared by the column's verticalScroll and the header's elevation test,
    // so the shadow follows the real scroll offset. At 0 or 10 px the header is flat; at 11 px it
    // is elevated.
    val scrollState = rememberScrollState()
    Box(Modifier.fillMaxSize()) {
        Image(
            painter = painterResource(id = R.drawable.background_light),
            contentDescription = "",
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop,
        )
        // The status bar inset is applied to this box, so the column and the floating header both
        // start below the status bar.
        Box(Modifier.fillMaxSize().statusBarsPadding()) {
            Column(
                Modifier
                    .fillMaxSize()
                    .verticalScroll(scrollState)
                    .padding(top = 10.dp)
            ) {
                // invisible copy that keeps room for the header drawn on top
                PremiumInfoHeader(navController, modifier = Modifier.alpha(0f))
                Column(
                    Modifier.fillMaxWidth().padding(horizontal = 20.dp),
                    verticalArrangement = Arrangement.spacedBy(10.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    Text(
                        text = stringResource(R.string.get_premium_text),
                        modifier = Modifier.padding(bottom = 10.dp),
                        color = AppColors.text,
                        style = TypographyStyles.title,
                    )
                    PremiumFeatureItem(text = stringResource(R.string.premium_exclusions))
                    PremiumFeatureItem(text = stringResource(R.string.premium_send_by))
                    PremiumFeatureItem(text = stringResource(R.string.premium_no_email))
                    PremiumFeatureItem(text = stringResource(R.string.premium_no_ads))
                    PremiumFeatureItem(text = stringResource(R.string.premium_full_edit))
                    PremiumFeatureItem(text = stringResource(R.string.premium_help))
                    PremiumFeatureItem(text = stringResource(R.string.premium_reliability))
                    PremiumFeatureItem(text = stringResource(R.string.premium_highlight_name))
                    // Reading .value during composition subscribes to the state, so when the model
                    // flips showOldGroups the list gains or loses this row without any other call.
                    if (model.showOldGroups.value) {
                        PremiumFeatureItem(text = stringResource(R.string.premium_old_groups))
                    }
                    PremiumFeatureItem(text = stringResource(R.string.premium_support_devs))
                    // The restore button sits inside the spaced column, so it gets the same 10 dp
                    // spacing plus its own 10 dp top padding.
                    if (model.showRestorePurchases.value) {
                        PremiumButton(
                            text = stringResource(R.string.restore_purchases),
                            modifier = Modifier.padding(top = 10.dp),
                            onClick = { model.restorePurchases() },
                        )
                    }
                }
                // invisible copy that keeps room for the buttons drawn on top
                Box(Modifier.alpha(0f).padding(top = 30.dp)) {
                    // The copy reads the same model state as the real panel, so the reserved
                    // height follows it. If the group purchase is hidden, the space kept at the
                    // bottom shrinks by the same amount.
                    PremiumBuyButton(model)
                }
            }
            // The real header and buy buttons are drawn last so they float over the scrolling
            // column. The header elevates after more than 10 px of scrolling.
            PremiumInfoHeader(navController, elevated = scrollState.value > 10)
            // Aligned to the bottom of the status-bar-padded box. The panel's own
            // navigationBarsPadding keeps its buttons above the navigation bar.
            PremiumBuyButton(model, Modifier.align(Alignment.BottomCenter))
        }
        // The dialog and the overlay come after the inner box, so they are drawn over the floating
        // header and buy panel as well.
        StateDialog(model.dialog)
        LoadingOverlay(model.isLoading)
    }
}

/** The premium title row with the close icon; [elevated] gives it a background and a shadow. */
@Composable
fun PremiumInfoHeader(navController: NavController, modifier: Modifier = Modifier, elevated: Boolean = false) {
    // The caller's modifier comes first, so the invisible copy's alpha covers the shadow and
    // background too. The padding comes after the background, so the background fills the padded
    // area.
    Box(
        modifier
            .fillMaxWidth()
            .conditional(elevated) {
                coloredShadow(color = AppColors.shadowColorLight, alpha = 0.3f, offsetY = 3).background(AppColors.surface)
            }
            .padding(horizontal = 20.dp, vertical = 15.dp)
    ) {
        // PremiumContent returns a composable function, which the trailing call invokes in place
        // inside this box.
        PremiumContent(navController, 2)()
    }
}

/** One premium feature: a tick and its text. */
@Composable
fun PremiumFeatureItem(text: String) {
    Row(
        Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Image(painter = painterResource(id = R.drawable.icon_tick), contentDescription = "")
        // Weight 1 gives the text the width left after the tick, so long texts wrap instead of
        // pushing the tick out of the row.
        Text(text = text, modifier = Modifier.weight(1f), color = AppColors.text, style = TypographyStyles.bodySmall)
    }
}

/**
 * The buy buttons with the store's prices: premium for the shown group, and unlimited premium.
 * Each click runs PurchaseClickAction (0 for the group, 1 for unlimited).
 */
@Composable
fun PremiumBuyButton(model: PremiumInfoViewModel, modifier: Modifier = Modifier) {
    // The cast throws ClassCastException when the composition's context is not an Activity. The
    // activity is needed to start the store purchase.
    val activity = LocalContext.current as Activity
    // The shadow is drawn before the clip, so the clip doesn't cut it. Only the top corners are
    // rounded. The background is drawn before the navigation bar inset, so the surface reaches the
    // screen edge while the buttons stay above the bar.
    Column(
        modifier
            .fillMaxWidth()
            .coloredShadow(color = AppColors.shadowColorLight, alpha = 0.3f, borderRadius = 20.dp)
            .clip(RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp))
            .background(AppColors.surface)
            .navigationBarsPadding()
            .padding(20.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        if (model.showGroupPurchase.value) {
            // The store's price label is formatted into the button text through the string
            // resource's placeholder.
            PremiumButton(
                text = stringResource(R.string.premium_buy_group, model.groupPriceLabel.value),
                onClick = PurchaseClickAction(model, activity, 0),
            )
            // The detail line appears only when the model has one; null leaves no gap, because
            // spacedBy only spaces the children that exist.
            model.groupPriceDetail.value?.let {
                Text(text = it, color = AppColors.textSecondary, style = TypographyStyles.labelSmall)
            }
        }
        // Compared with true so that a null state value counts as hidden.
        if (model.unlimitedButtonState.value == true) {
            PremiumButton(
                text = stringResource(R.string.premium_buy_unlimited, model.priceLabel.value),
                onClick = PurchaseClickAction(model, activity, 1),
            )
        }
    }
}

/**
 * Clip comes before background and clickable, so the pill shape bounds the fill and the touch
 * ripple. Padding comes after clickable, so the whole pill, padding included, takes clicks.
 */
@Composable
private fun PremiumButton(text: String, modifier: Modifier = Modifier, onClick: () -> Unit) {
    Text(
        text = text,
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(40.dp))
            .background(AppColors.primary)
            .clickable(onClick = onClick)
            .padding(horizontal = 20.dp, vertical = 14.dp),
        color = AppColors.onPrimary,
        style = TypographyStyles.bodyMedium,
        textAlign = TextAlign.Center,
    )
}
