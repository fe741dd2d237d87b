/*
 * Builds the top item of the group detail list by making composition calls directly. A Box node
 * holds a background Spacer and the group header, whose visibility follows scrollOffset. Below it
 * comes either an ad banner or the group options. A Row node then holds the participants title,
 * the participation count, a weighted Spacer and, for admins of an opened group, an add button.
 * Both nodes are built the same way: measure policy, composition locals and key hash are set on a
 * created or reused node, then the modifier is materialized, and every start call is closed in
 * reverse order.
 */
package app.groupdetail

import android.app.Activity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScopeInstance
import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.rememberBoxMeasurePolicy
import androidx.compose.foundation.layout.rowMeasurePolicy
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.SkippableUpdater
import androidx.compose.runtime.State
import androidx.compose.runtime.Updater
import androidx.compose.runtime.invalidApplier
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.modifierMaterializerOf
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.dorrolor.amigoinvisible22.R
import com.dorrolor.amigoinvisible22.models.Group
import com.dorrolor.amigoinvisible22.ui.screens.groupdetail.GroupDetailViewModel
import com.google.android.gms.ads.AdSize
import common.Callback
import common.getStoredValue
import app.ui.lambdas.t7_2
import app.theme.AppColors
import app.theme.TypographyStyles
import widgets.AdBanner

/**
 * Header item of the group detail list: group header box, either an ad banner or the group
 * options, and the participants row with count and an optional "add" button for admins
 * of an opened group.
 */
class ParticipantsHeaderItem(
    private val viewModel: GroupDetailViewModel,
    private val navigation: k4.r_2,
    private val op: Int,
    private val scrollOffset: State<Int>,
    private val activity: Activity,
) : Function3<LazyItemScope, Composer, Int, Unit> {
    override fun invoke(lazyItemScope: LazyItemScope, composer: Composer, changed: Int) {
        if ((changed and 81) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val modifier = Modifier
            val boxModifier = androidx.compose.foundation.layout.c_2.j(modifier)

            // Box
            composer.startReplaceableGroup(733328855)
            val boxPolicy = rememberBoxMeasurePolicy(z0.a_2.C, false, composer)
            composer.startReplaceableGroup(-1323940314)
            val boxHash = composer.compoundKeyHash
            val boxLocals = composer.currentCompositionLocalMap
            val constructor = ComposeUiNode.Constructor
            val boxContent = modifierMaterializerOf(boxModifier)
            // Checked once for the Box and reused for the Row below, since both nodes come from
            // the same composer.
            val hasApplier = composer.applier is Applier<*>
            if (!hasApplier) {
                invalidApplier()
            }
            composer.startReusableNode()
            // A new node is created only on first composition. Recomposition reuses the existing
            // node and updates it through the setters that follow.
            if (composer.inserting) {
                composer.createNode(constructor)
            } else {
                composer.useNode()
            }
            val setMeasurePolicy = ComposeUiNode.SetMeasurePolicy
            Updater<ComposeUiNode>(composer).set(boxPolicy, setMeasurePolicy)
            val setLocals = ComposeUiNode.SetResolvedCompositionLocals
            Updater<ComposeUiNode>(composer).set(boxLocals, setLocals)
            val setKeyHash = ComposeUiNode.SetCompositeKeyHash
            // The key hash reaches the node only on insertion or when it differs from the
            // remembered value.
            if (composer.inserting || composer.rememberedValue() != boxHash) {
                composer.updateRememberedValue(boxHash)
                composer.apply(boxHash, setKeyHash)
            }
            boxContent.invoke(SkippableUpdater(composer), composer, 0)
            composer.startReplaceableGroup(2058660585)
            val bottomModifier = androidx.compose.foundation.layout.d_2.c(androidx.compose.foundation.layout.d_2.a, 0.55f)
            val surface = AppColors.surface
            val shape = RectangleShape
            // This Spacer is emitted before the header, so the header is placed above it in the
            // Box.
            Spacer(with(BoxScopeInstance) { bottomModifier.background(surface, shape).align(z0.a_2.J) }, composer)
            // Header is hidden while the offset is positive
            val headerModifier = androidx.compose.ui.draw.a_2.a(modifier, if (scrollOffset.value <= 0) 1.0f else 0.0f)
            // Reading scrollOffset.value during composition makes this item recompose when the
            // offset changes. For example, an offset of 0 gives 1.0f and an offset of 12 gives
            // 0.0f.
            GroupDetailScreens.GroupHeader(headerModifier, false, viewModel, composer, 0x200 or ((op shl 6) and 0x380), 2)
            // Closes in reverse order: the Box content group, the node, then the node group and
            // the Box group.
            composer.endReplaceableGroup()
            composer.endNode()
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()

            // The banner goes only to users outside a non-premium group whose stored "premium"
            // value is empty. Everyone else, including all members, sees GroupOptions instead. The
            // footer item uses the opposite membership test for its banner.
            if (!viewModel.group.detail.currentUserInGroup && !viewModel.group.detail.premium
                && getStoredValue("premium") == "") {
                // Each branch has its own group key, so switching between banner and options
                // replaces the content instead of reusing its slots.
                composer.startReplaceableGroup(-1599907791)
                val adModifier = androidx.compose.foundation.layout.c_2.s(modifier, 0.0f, 10.0f, 1)
                AdBanner(adModifier, AdSize.MEDIUM_RECTANGLE, composer, 70, 0)
                composer.endReplaceableGroup()
            } else {
                composer.startReplaceableGroup(-1599907506)
                GroupDetailScreens.GroupOptions(viewModel, navigation, composer, (op and 0xe) or 0x48)
                composer.endReplaceableGroup()
            }

            // Row
            val padding = 20.0f
            // Uses the same surface color and shape as the Box spacer, so the row background
            // matches it.
            val rowModifier = androidx.compose.foundation.layout.c_2.t(
                androidx.compose.foundation.layout.c_2.s(modifier.background(surface, shape), padding, 0.0f, 2),
                0.0f, 15.0f, 0.0f, padding, 5,
            )
            val arrangement = Arrangement.spacedBy(4.dp)
            composer.startReplaceableGroup(693286680)
            val rowPolicy = rowMeasurePolicy(arrangement, z0.a_2.M, composer)
            composer.startReplaceableGroup(-1323940314)
            val rowHash = composer.compoundKeyHash
            val rowLocals = composer.currentCompositionLocalMap
            val rowContent = modifierMaterializerOf(rowModifier)
            // Reuses the applier check made for the Box.
            if (!hasApplier) {
                invalidApplier()
            }
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(constructor)
            } else {
                composer.useNode()
            }
            Updater<ComposeUiNode>(composer).set(rowPolicy, setMeasurePolicy)
            Updater<ComposeUiNode>(composer).set(rowLocals, setLocals)
            if (composer.inserting || composer.rememberedValue() != rowHash) {
                composer.updateRememberedValue(rowHash)
                composer.apply(rowHash, setKeyHash)
            }
            rowContent.invoke(SkippableUpdater(composer), composer, 0)
            composer.startReplaceableGroup(2058660585)
            val titleStyle = TypographyStyles.titleLarge
            // The title and the count share titleLarge and differ only in text and color.
            t7_2.b(
                stringResource(R.string.participants, composer), null, AppColors.black, 0L, null, null, null,
                0L, null, null, 0L, 0, false, 0, 0, null, titleStyle, composer, 0, 0, 65530,
            )
            // The count is the size of participations, so five participations show "(5)". Because
            // it is read during composition, a changed size shows on recomposition.
            t7_2.b(
                "(${viewModel.group.participations.size})", null, AppColors.darkGreen, 0L, null, null, null,
                0L, null, null, 0L, 0, false, 0, 0, null, titleStyle, composer, 0, 0, 65530,
            )
            // A weight of 1 always passes the require check and is left unchanged by coerceAtMost.
            // The weighted Spacer fills the free width, pushing the add button to the end of the
            // row.
            val weight = 1f
            require(weight > 0.0f) { "invalid weight $weight; must be greater than zero" }
            Spacer(LayoutWeightElement(weight.coerceAtMost(Float.MAX_VALUE), true), composer)
            composer.startReplaceableGroup(-1599906356)
            // GroupDetailActivityAction op 0 calls onAddParticipantClick with the activity, like
            // the footer's button with op 1, so both buttons run the same action.
            if (viewModel.group.detail.state == Group.GroupState.OPENED && viewModel.group.detail.currentUserIsAdmin) {
                Callback(
                    null,
                    stringResource(R.string.add, composer),
                    R.drawable.icon_add_participant,
                    GroupDetailActivityAction(0, activity, viewModel),
                    composer,
                    0,
                    1,
                )
            }
            // Closes in reverse order: the button group, the Row content group, the node, then the
            // node group and the Row group.
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()
            composer.endNode()
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()
        }
    }
}
