/*
 * Builds the footer of the participant list by making composition calls directly. When the
 * composer can skip, the whole body is skipped. Otherwise it emits a call with a thickness of 1
 * and the divider color, then builds a Column node by hand from a measure policy, the composition
 * locals and a materialized modifier. Inside the column, the add-participant button appears only
 * for admins of an opened group, the group state actions always appear, and an ad banner appears
 * only for members of a non-premium group. Every start group or node call is paired with an end
 * call in reverse order, so the slot table stays balanced.
 */
package app.groupdetail

import android.app.Activity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.SkippableUpdater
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
import app.theme.AppColors
import widgets.AdBanner

/**
 * Footer item of the participant list: a divider and a column with the "add participant"
 * button for admins of an opened group, the group state actions and an optional ad banner.
 */
class AddParticipantItem(
    private val flags: Int,
    private val activity: Activity,
    private val viewModel: GroupDetailViewModel,
) : Function3<LazyItemScope, Composer, Int, Unit> {
    override fun invoke(lazyItemScope: LazyItemScope, composer: Composer, changed: Int) {
        if ((changed and 81) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val thickness = 1f
            lc.h_2.n(null, AppColors.divider, thickness, 0.0f, composer, 384, 9)
            // The value 20 sets both the gap between column children and the column modifier, so
            // changing it changes both.
            val spacing = 20f
            val arrangement = Arrangement.spacedBy(spacing.dp)
            val columnModifier = androidx.compose.foundation.layout.c_2.l(
                androidx.compose.foundation.layout.c_2.s(
                    androidx.compose.foundation.layout.c_2.s(
                        Modifier.background(AppColors.surface, RectangleShape), spacing, 0.0f, 2,
                    ),
                    0.0f, spacing, 1,
                ),
            )

            // Column
            composer.startReplaceableGroup(-483455358)
            val columnPolicy = columnMeasurePolicy(arrangement, z0.a_2.O, composer)
            composer.startReplaceableGroup(-1323940314)
            val columnHash = composer.compoundKeyHash
            val columnLocals = composer.currentCompositionLocalMap
            val constructor = ComposeUiNode.Constructor
            val columnContent = modifierMaterializerOf(columnModifier)
            // Checks that the composer has an Applier before any node is created or reused.
            if (composer.applier !is Applier<*>) {
                invalidApplier()
            }
            composer.startReusableNode()
            // On first composition a new layout node is created with ComposeUiNode.Constructor. On
            // recomposition the existing node is reused and only updated through the setters
            // below.
            if (composer.inserting) {
                composer.createNode(constructor)
            } else {
                composer.useNode()
            }
            Updater<ComposeUiNode>(composer).set(columnPolicy, ComposeUiNode.SetMeasurePolicy)
            Updater<ComposeUiNode>(composer).set(columnLocals, ComposeUiNode.SetResolvedCompositionLocals)
            val setKeyHash = ComposeUiNode.SetCompositeKeyHash
            // The compound key hash is applied to the node only on insertion or when it differs
            // from the remembered one, so an unchanged hash costs no node update.
            if (composer.inserting || composer.rememberedValue() != columnHash) {
                composer.updateRememberedValue(columnHash)
                composer.apply(columnHash, setKeyHash)
            }
            columnContent.invoke(SkippableUpdater(composer), composer, 0)
            composer.startReplaceableGroup(2058660585)
            // Each optional child sits in its own replaceable group, so the slot table keeps the
            // same shape whether or not the button or banner is emitted.
            composer.startReplaceableGroup(445680568)
            // GroupDetailActivityAction op 1 calls onAddParticipantClick with the activity, which
            // is the same action as the header's add button with op 0.
            if (viewModel.group.detail.state == Group.GroupState.OPENED && viewModel.group.detail.currentUserIsAdmin) {
                val text = stringResource(R.string.add_participant, composer)
                Callback(
                    androidx.compose.foundation.layout.d_2.a,
                    text,
                    R.drawable.icon_add_participant,
                    GroupDetailActivityAction(1, activity, viewModel),
                    composer,
                    6,
                    0,
                )
            }
            composer.endReplaceableGroup()
            GroupDetailScreens.GroupStateActionHandler(
                viewModel,
                composer,
                (8 or (flags and 14))
            )
            composer.startReplaceableGroup(445681310)
            // Unlike the header, which shows its banner only to non-members, this banner shows
            // only to members. It also requires that the group is not premium and that the stored
            // "premium" value is empty.
            if (viewModel.group.detail.currentUserInGroup && !viewModel.group.detail.premium && getStoredValue("premium") == "") {
                val fill = androidx.compose.foundation.layout.d_2.a
                AdBanner(fill, AdSize.MEDIUM_RECTANGLE, composer, 70, 0)
            }
            composer.endReplaceableGroup()
            // This Spacer is the last column child, so the 20 dp arrangement gap also appears
            // after the banner or the state actions.
            Spacer(androidx.compose.foundation.layout.d_2.a, composer)
            // Closes in reverse order: the content group, the node, then the node group and the
            // Column group.
            composer.endReplaceableGroup()
            composer.endNode()
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()
        }
    }
}
