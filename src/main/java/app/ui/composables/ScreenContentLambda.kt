/*
 * Packs several small composable bodies and one grid-column calculation into a single two-argument
 * function object, chosen by the integer kind. Each kind reads its inputs from the untyped fields
 * first, second and third and casts them to the types it expects, so whoever builds the object
 * must store values in the order that kind reads them. When invoked, kind 0 computes grid slot
 * sizes and positions from a Density and Constraints. Every other kind treats the two arguments as
 * a Composer and an Int and composes Content, which branches on kind again.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.ui.composables

import androidx.compose.foundation.Image
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.calculateEndPadding
import androidx.compose.foundation.layout.calculateStartPadding
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridSlots
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.DialogButtonsPadding
import androidx.compose.material3.LocalTypography
import androidx.compose.material3.ProvideContentColorTextStyle
import androidx.compose.material3.Text
import androidx.compose.material3.fromToken
import androidx.compose.material3.tokens.ColorSchemeKeyTokens
import androidx.compose.material3.tokens.TypographyKeyTokens
import androidx.compose.material3.value
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.ClipOp
import androidx.compose.ui.graphics.drawscope.clipRect
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.node.Owner
import androidx.compose.ui.platform.ProvideCommonCompositionLocals
import androidx.compose.ui.platform.UriHandler
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.dorrolor.amigoinvisible22.R
import com.dorrolor.amigoinvisible22.ui.components.BannerAd
import com.dorrolor.amigoinvisible22.ui.components.LoadingOverlay
import com.dorrolor.amigoinvisible22.ui.components.PrimaryButton
import com.dorrolor.amigoinvisible22.ui.components.StateDialog
import com.dorrolor.amigoinvisible22.ui.screens.addparticipant.AddParticipantButtons
import com.dorrolor.amigoinvisible22.ui.screens.addparticipant.AddParticipantDetails
import com.dorrolor.amigoinvisible22.ui.screens.addparticipant.AddParticipantForm
import com.dorrolor.amigoinvisible22.ui.screens.addparticipant.AddParticipantHeader
import com.dorrolor.amigoinvisible22.ui.screens.addparticipant.AddParticipantViewModel
import com.dorrolor.amigoinvisible22.ui.screens.editgroup.EditGroupViewModel
import com.dorrolor.amigoinvisible22.ui.screens.newgroup.NewGroupViewModel
import com.dorrolor.amigoinvisible22.ui.screens.premiuminfo.PremiumBuyButton
import com.dorrolor.amigoinvisible22.ui.screens.premiuminfo.PremiumFeatureItem
import com.dorrolor.amigoinvisible22.ui.screens.premiuminfo.PremiumInfoHeader
import com.dorrolor.amigoinvisible22.ui.screens.premiuminfo.PremiumInfoViewModel
import com.dorrolor.amigoinvisible22.ui.theme.TextColor
import com.dorrolor.amigoinvisible22.ui.theme.TitleColor
import com.dorrolor.amigoinvisible22.ui.theme.TitleStyle
import com.dorrolor.amigoinvisible22.utils.getStoredString
import com.google.android.gms.ads.AdSize

/**
 * The meaning of first, second and third depends entirely on kind; a value of the wrong type fails
 * with a ClassCastException only when that branch runs, not at construction.
 */
class ScreenContentLambda(
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
    private val kind: Int,
) : (Any?, Any?) -> Any? {

    /**
     * Fixes kind to 2 and stores paddingValues in first and labelSize in second, which is the
     * order the kind 2 branch of Content reads them back.
     */
    constructor(
        labelSize: State<Size>,
        paddingValues: PaddingValues,
        container: @Composable () -> Unit,
    ) : this(paddingValues, labelSize, container, 2)

    /**
     * Composes the body selected by kind, casting the stored fields on each composition; any kind
     * without its own branch, including 0, falls through to the premium info screen at the end.
     */
    @Composable
    fun Content() {
        when (kind) {
            // Lays out dialog-style content above a right-aligned row of the dismiss and confirm
            // buttons.
            1 -> {
                val content = first as @Composable ColumnScope.() -> Unit
                val dismissButton = second as @Composable () -> Unit
                val confirmButton = third as @Composable () -> Unit
                // SpaceBetween pushes the button row to the bottom whenever the column is given
                // more height than its children need.
                Column(verticalArrangement = Arrangement.SpaceBetween) {
                    content()
                    Box(Modifier.align(Alignment.End).padding(DialogButtonsPadding)) {
                        // The color and text style come from Material token tables picked by
                        // index, so the buttons inherit them unless they set their own.
                        ProvideContentColorTextStyle(
                            contentColor = ColorSchemeKeyTokens.values()[26].value,
                            textStyle = LocalTypography.current.fromToken(TypographyKeyTokens.values()[10]),
                        ) {
                            Row {
                                dismissButton()
                                confirmButton()
                            }
                        }
                    }
                }
            }
            // Wraps the outlined container so that its outline is not drawn where the floating
            // label sits.
            2 -> {
                val paddingValues = first as PaddingValues
                val labelSize = (second as State<Size>).value
                val container = third as @Composable () -> Unit
                Box(
                    Modifier
                        .layoutId("Container")
                        .drawWithContent {
                            // leaves a gap in the outline behind the label
                            if (labelSize.width > 0f) {
                                // The gap starts after the start padding, so it follows the layout
                                // direction: right to left, it ends that padding short of the right edge.
                                val start = paddingValues.calculateStartPadding(layoutDirection).toPx()
                                // For example, with a width of 300 px, a start padding of 32 px
                                // and a label width of 80 px, left-to-right gives a gap from 32 to
                                // 112, and right-to-left gives 300 - 32 - 80 = 188, a gap from 188
                                // to 268.
                                val left = if (layoutDirection == LayoutDirection.Rtl) size.width - start - labelSize.width else start
                                // The rectangle runs from minus half the label height to plus
                                // half, so it is centred on the top edge at y = 0, where the
                                // outline runs. Difference draws everything except that rectangle.
                                clipRect(
                                    left,
                                    -labelSize.height / 2,
                                    left + labelSize.width,
                                    labelSize.height / 2,
                                    ClipOp.Difference,
                                ) {
                                    // The qualified receiver makes sure drawContent belongs to the
                                    // drawWithContent scope and not to the clipped scope opened by
                                    // clipRect.
                                    this@drawWithContent.drawContent()
                                }
                            } else {
                                drawContent()
                            }
                        },
                    propagateMinConstraints = true,
                ) {
                    container()
                }
            }
            3 -> {
                // Forwards the owner, the URI handler and the content lambda unchanged to the
                // shared composition-local setup.
                ProvideCommonCompositionLocals(
                    first as Owner,
                    second as UriHandler,
                    third as @Composable () -> Unit,
                )
            }
            // Builds the add-participant screen. The background, the scrolling column and the
            // header are stacked in that order, so each later one is drawn over the earlier ones.
            4 -> {
                val model = first as AddParticipantViewModel
                val scrollState = second as ScrollState
                val navController = third as NavController
                // The dialog and the loading overlay are emitted first, and both read model state,
                // so a change in either recomposes this body.
                StateDialog(model.dialogState.value)
                LoadingOverlay(model.loading.value)
                Image(
                    painter = painterResource(id = R.drawable.background_light),
                    contentDescription = "",
                    contentScale = ContentScale.Crop,
                )
                Box(Modifier.fillMaxSize().statusBarsPadding()) {
                    Column(
                        Modifier
                            .fillMaxSize()
                            .verticalScroll(scrollState)
                            .padding(top = 20.dp)
                    ) {
                        // invisible copy that keeps room for the header drawn on top
                        AddParticipantHeader(modifier = Modifier.alpha(0f), model = model)
                        // In edit mode the form is followed by the action buttons. Otherwise it is
                        // followed by the participant details and an optional ad.
                        AddParticipantForm(model, navController)
                        if (!model.isEditMode()) {
                            AddParticipantDetails(model)
                        }
                        if (model.isEditMode()) {
                            // imePadding gives this spacer height equal to the keyboard inset, so
                            // the buttons below can scroll up above an open keyboard.
                            Spacer(Modifier.imePadding().fillMaxWidth())
                            Box(Modifier.padding(horizontal = 20.dp).fillMaxWidth()) {
                                AddParticipantButtons(model, navController)
                            }
                        } else {
                            // The ad shows only when the group detail is not premium and the
                            // stored "premium" string is empty. Either check alone hides it.
                            if (!model.group.detail.premium && getStoredString("premium") == "") {
                                BannerAd(
                                    Modifier.padding(bottom = 20.dp).navigationBarsPadding(),
                                    AdSize.MEDIUM_RECTANGLE,
                                )
                            }
                        }
                    }
                    // Drawn after the column, so it stays on top while the content scrolls beneath
                    // it. It is elevated once the scroll offset passes 30 pixels.
                    AddParticipantHeader(
                        elevated = scrollState.value > 30,
                        model = model,
                        navController = navController,
                    )
                }
            }
            // Title row for adding a participant: the group name takes all spare width and a close
            // icon sits at the end, and a null name shows as empty text.
            5 -> {
                val model = first as AddParticipantViewModel
                val focusManager = second as FocusManager
                val navController = third as NavController
                Row(
                    Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(10.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text(
                        text = model.group.detail.name ?: "",
                        modifier = Modifier.weight(1f),
                        color = TitleColor,
                        style = TitleStyle,
                    )
                    Image(
                        painter = painterResource(id = R.drawable.icon_close_dark),
                        contentDescription = "",
                        modifier = Modifier
                            .clip(RoundedCornerShape(15))
                            .clickable {
                                // Focus is cleared before navigating up, so no text field keeps
                                // focus while the screen is left.
                                focusManager.clearFocus()
                                navController.navigateUp()
                            },
                    )
                }
            }
            // Same layout as kind 5, except the title reads the edit model's groupName state, so
            // it recomposes when that name changes.
            6 -> {
                val model = first as EditGroupViewModel
                val focusManager = second as FocusManager
                val navController = third as NavController
                Row(
                    Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(10.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text(
                        text = model.groupName.value,
                        modifier = Modifier.weight(1f),
                        color = TitleColor,
                        style = TitleStyle,
                    )
                    Image(
                        painter = painterResource(id = R.drawable.icon_close_dark),
                        contentDescription = "",
                        modifier = Modifier
                            .clip(RoundedCornerShape(15))
                            .clickable {
                                focusManager.clearFocus()
                                navController.navigateUp()
                            },
                    )
                }
            }
            // A back icon placed at the centre-start of the caller's Box. The BoxScope is passed
            // in because align is only available inside that scope.
            7 -> {
                val boxScope = first as BoxScope
                val model = second as NewGroupViewModel
                val navController = third as NavController
                Image(
                    painter = painterResource(id = R.drawable.icon_back_dark),
                    contentDescription = "",
                    modifier = with(boxScope) { Modifier.align(Alignment.CenterStart) }
                        .clip(RoundedCornerShape(15))
                        .clickable {
                            // What going back does, such as any confirmation step, is left
                            // entirely to the view model.
                            model.onBackPressed(navController)
                        },
                )
            }
            // A close icon that drops focus first and then lets the new-group model decide how to
            // close.
            8 -> {
                val focusManager = first as FocusManager
                val model = second as NewGroupViewModel
                val navController = third as NavController
                Image(
                    painter = painterResource(id = R.drawable.icon_close_dark),
                    contentDescription = "",
                    modifier = Modifier
                        .clip(RoundedCornerShape(15))
                        .clickable {
                            focusManager.clearFocus()
                            model.onClosePressed(navController)
                        },
                )
            }
            else -> {
                // Premium info screen, built with the same layering as kind 4: background, a
                // scrolling column, and a header and buy button drawn on top.
                val model = first as PremiumInfoViewModel
                val scrollState = second as ScrollState
                val navController = third as NavController
                StateDialog(model.dialogState.value)
                LoadingOverlay(model.loading.value)
                Image(
                    painter = painterResource(id = R.drawable.background_light),
                    contentDescription = "",
                    contentScale = ContentScale.Crop,
                )
                Box(Modifier.fillMaxSize().statusBarsPadding()) {
                    Column(
                        Modifier
                            .fillMaxSize()
                            .verticalScroll(scrollState)
                            .padding(top = 10.dp)
                    ) {
                        // invisible copy that keeps room for the header drawn on top
                        PremiumInfoHeader(modifier = Modifier.alpha(0f))
                        // Feature rows are centred and spaced 10 dp apart. The old-groups row and
                        // the restore button appear only while the matching model flags are true.
                        Column(
                            Modifier.fillMaxWidth().padding(horizontal = 20.dp),
                            verticalArrangement = Arrangement.spacedBy(10.dp),
                            horizontalAlignment = Alignment.CenterHorizontally,
                        ) {
                            Text(
                                text = stringResource(R.string.get_premium_text),
                                modifier = Modifier.padding(bottom = 10.dp),
                                color = TextColor,
                                style = TitleStyle,
                            )
                            PremiumFeatureItem(text = stringResource(R.string.premium_exclusions))
                            PremiumFeatureItem(text = stringResource(R.string.premium_send_by))
                            PremiumFeatureItem(text = stringResource(R.string.premium_no_email))
                            PremiumFeatureItem(text = stringResource(R.string.premium_no_ads))
                            PremiumFeatureItem(text = stringResource(R.string.premium_full_edit))
                            PremiumFeatureItem(text = stringResource(R.string.premium_help))
                            PremiumFeatureItem(text = stringResource(R.string.premium_reliability))
                            PremiumFeatureItem(text = stringResource(R.string.premium_highlight_name))
                            if (model.showOldGroups.value) {
                                PremiumFeatureItem(text = stringResource(R.string.premium_old_groups))
                            }
                            PremiumFeatureItem(text = stringResource(R.string.premium_support_devs))
                            if (model.showRestorePurchases.value) {
                                PrimaryButton(
                                    modifier = Modifier.padding(top = 10.dp),
                                    text = stringResource(R.string.restore_purchases),
                                    onClick = { model.restorePurchases() },
                                )
                            }
                        }
                        // invisible copy that keeps room for the button drawn on top
                        Box(Modifier.alpha(0f).padding(top = 30.dp)) {
                            // The invisible button, plus 30 dp of padding, adds room at the end of
                            // the scroll so the last items can move clear of the visible buy
                            // button.
                            PremiumBuyButton(model)
                        }
                    }
                    // The header becomes elevated after 10 pixels of scrolling, a lower threshold
                    // than the 30 used on the add-participant screen.
                    PremiumInfoHeader(navController = navController, elevated = scrollState.value > 10)
                    PremiumBuyButton(model)
                }
            }
        }
    }

    /**
     * Kind 0 returns a LazyGridSlots value. Every other kind composes Content and returns Unit.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        return when (kind) {
            0 -> {
                val density = p1 as Density
                val constraints = p2 as Constraints
                // An unbounded width cannot be split into columns, so it fails here with this
                // message.
                require(constraints.maxWidth != Constraints.Infinity) {
                    "LazyVerticalGrid's width should be bound by parent."
                }
                val contentPadding = first as PaddingValues
                val horizontalPadding = contentPadding.calculateStartPadding(LayoutDirection.Ltr) +
                    contentPadding.calculateEndPadding(LayoutDirection.Ltr)
                // Horizontal padding is measured left-to-right only to get its total, and that
                // total is the same in either direction.
                val gridWidth = constraints.maxWidth - with(density) { horizontalPadding.roundToPx() }
                // the grid always uses three fixed columns
                second as GridCells.Fixed
                val arrangement = third as Arrangement.Horizontal
                val spacing = with(density) { arrangement.spacing.roundToPx() }
                // Three columns leave two gaps. For example, a 1000 px width with 32 px of padding
                // per side gives gridWidth 936, and a 16 px spacing leaves 936 - 32 = 904.
                val available = gridWidth - 2 * spacing
                val cellWidth = available / 3
                val remainder = available % 3
                // Each leftover pixel goes to the earliest columns: 904 / 3 = 301 with remainder
                // 1, giving sizes 302, 301 and 301, which add back up to exactly 904.
                val sizes = List(3) { index -> cellWidth + if (index < remainder) 1 else 0 }.toIntArray()
                val positions = IntArray(sizes.size)
                // The arrangement fills positions within gridWidth. A spaced-by arrangement with
                // 16 px gaps, for example, gives 0, 318 and 635.
                with(arrangement) { density.arrange(gridWidth, sizes, LayoutDirection.Ltr, positions) }
                LazyGridSlots(sizes, positions)
            }
            else -> {
                // A composable lambda takes the Composer and an Int of change flags as extra
                // parameters. Casting to that shape lets the two raw arguments drive composition
                // of Content.
                val content: @Composable () -> Unit = { Content() }
                (content as (Composer, Int) -> Unit).invoke(p1 as Composer, (p2 as Number).toInt())
                Unit
            }
        }
    }
}
