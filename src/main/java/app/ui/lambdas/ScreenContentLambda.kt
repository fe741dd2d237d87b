/*
 * Composes one of four UI bodies, chosen by caseIndex inside renderContent, from five untyped
 * captured arguments whose meaning differs per case. Case 0 lays out a column with an optional
 * container slot above a row of optional body and footer slots. Case 1 builds a column with an
 * optional drag-handle box above sheetContent. Case 2 forwards a captured entry to two calls, and
 * higher indices draw the group list screen from a GroupListViewModel. Each layout node is emitted
 * by hand with the same sequence of composer groups, node creation and updater calls, and they
 * must be closed in exact reverse order.
 */
package app.ui.lambdas

import androidx.compose.foundation.layout.FillElement
import androidx.compose.foundation.layout.HorizontalAlignElement
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.SkippableUpdater
import androidx.compose.runtime.Updater
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.ComposeUiNode
import com.dorrolor.amigoinvisible22.R
import com.dorrolor.amigoinvisible22.ui.screens.grouplist.GroupListViewModel
import components.GroupListParts
import kotlin.jvm.internal.Lambda
import app.theme.AppColors
import theme.AppTypography

// Several composable content lambdas share this class; caseIndex selects which body runs.
class ScreenContentLambda(
    val arg1: Any?,
    val arg2: Any?,
    val arg3: Any?,
    val arg4: Any?,
    val arg5: Any?,
    val caseIndex: Int,
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {

    /**
     * Each case first runs its skip test and then casts arg1 to arg5 to the types it needs, so a
     * wrong type for the chosen case throws ClassCastException. Case 0 expects body, footer,
     * container, colors and textStyle. Case 1 expects dragHandle, state, onDismissRequest, scope
     * and sheetContent. Case 2 expects an entry, a w0.f_2, an x0.u_2, an l4.m_2 and an l4.l_2.
     * Every other index expects a view model, refreshState, listState, countState and
     * navController.
     */
    @OptIn(InternalComposeApi::class)
    @Suppress("UNCHECKED_CAST")
    fun renderContent(composer: Composer, changed: Int) {
        // These alignments and the column scope are read once up front and shared by the cases;
        // each case uses only some of them.
        val columnAlignment = z0.a_2.O
        val columnScope = w.x_2.a
        val childAlignment = z0.a_2.P
        val boxAlignment = z0.a_2.C
        // zero is passed as the changed flags to slot lambdas and materializers, so no change
        // information is supplied to them.
        val zero = 0
        when (caseIndex) {
            0 -> {
                // Skip test: changed = 2 gives 2, so the group is skipped if the composer is
                // skipping; changed = 3 (force bit set) gives 3, so the body runs.
                if ((changed and 3) == 2) {
                    if (composer.skipping) {
                        composer.skipToGroupEnd()
                        return
                    }
                }
                val fillMaxWidth: FillElement = androidx.compose.foundation.layout.d_2.a
                // The three slots are nullable; a missing slot emits nothing inside its keyed
                // group below.
                val body = arg1 as ((Composer, Int) -> Unit)?
                val footer = arg2 as ((Composer, Int) -> Unit)?
                val container = arg3 as ((Composer, Int) -> Unit)?
                val colors = arg4 as l0.l1_2
                val textStyle = arg5 as b2.d0_2
                // Column node
                composer.startReplaceableGroup(-483455358)
                // Column measure policy comes from arrangement w.k_2.c and columnAlignment; group
                // -483455358, opened just above, is the last one this case closes.
                val columnPolicy = w.v_2.a(w.k_2.c, columnAlignment, composer)
                composer.startReplaceableGroup(-1323940314)
                // The compound key hash and local map read here are pushed into the node after it
                // is created or reused.
                val columnHash = composer.compoundKeyHash
                val columnLocals = composer.currentCompositionLocalMap
                val constructor = ComposeUiNode.Constructor
                // The materializer turns fillMaxWidth into the node's modifier; it is invoked only
                // after the node has been started.
                val columnMaterializer = androidx.compose.ui.layout.a_2.i(fillMaxWidth)
                // If this check fails, l8.a_2.j0() runs and a NullPointerException ends
                // composition before any node starts; the result is reused for every node in this
                // case.
                val hasApplier = composer.applier is Applier<*>
                if (!hasApplier) {
                    l8.a_2.j0()
                    throw NullPointerException()
                }
                // A new node is created only while inserting; otherwise the node already in the
                // slot table is reused.
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(constructor)
                } else {
                    composer.useNode()
                }
                val setMeasurePolicy = ComposeUiNode.SetMeasurePolicy
                // Updater.set writes the policy and the locals only on insert or when they differ
                // from the remembered values.
                Updater<ComposeUiNode>(composer).set(columnPolicy, setMeasurePolicy)
                val setLocals = ComposeUiNode.SetResolvedCompositionLocals
                Updater<ComposeUiNode>(composer).set(columnLocals, setLocals)
                val setKeyHash = ComposeUiNode.SetCompositeKeyHash
                // This is the same test Updater.set uses: the hash is stored and pushed to the
                // node only on insert or when it differs, so an unchanged hash causes no node
                // update.
                if (composer.inserting || composer.rememberedValue() != columnHash) {
                    composer.updateRememberedValue(columnHash)
                    composer.apply(columnHash, setKeyHash)
                }
                // Applies the modifier through a SkippableUpdater, after the node's policy and
                // locals are already set.
                columnMaterializer.invoke(SkippableUpdater<ComposeUiNode>(composer), composer, zero)
                // Group 2058660585 holds the column's children; it and every group above must be
                // closed in reverse order or the slot table is left unbalanced.
                composer.startReplaceableGroup(2058660585)
                // The container slot comes first in the column, above the row, in its own keyed group
                composer.startReplaceableGroup(-1011363263)
                // Giving each optional slot its own keyed group lets the slot appear or vanish
                // without shifting the slot positions of the siblings after it.
                if (container != null) {
                    container.invoke(composer, zero)
                }
                composer.endReplaceableGroup()
                // Row node; the arrangement depends on which slots are present
                val rowArrangement = if (body != null && footer != null) w.k_2.g else if (body != null) w.k_2.a else w.k_2.b
                val rowAlignment = z0.a_2.M
                composer.startReplaceableGroup(693286680)
                // The row node follows the same emission steps as the column and reuses
                // constructor, hasApplier and the updater keys read above.
                val rowPolicy = w.y0_2.a(rowArrangement, rowAlignment, composer)
                composer.startReplaceableGroup(-1323940314)
                val rowHash = composer.compoundKeyHash
                val rowLocals = composer.currentCompositionLocalMap
                val rowMaterializer = androidx.compose.ui.layout.a_2.i(fillMaxWidth)
                if (!hasApplier) {
                    l8.a_2.j0()
                    throw NullPointerException()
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
                rowMaterializer.invoke(SkippableUpdater<ComposeUiNode>(composer), composer, zero)
                composer.startReplaceableGroup(2058660585)
                // rowScope is handed to l0.h_2 together with body, so the body lambda is built
                // with the row's scope.
                val rowScope = w.a1_2.a
                composer.startReplaceableGroup(-1011363262)
                if (body != null) {
                    // body is not called directly: it is wrapped by bc.b_2.T under key -962031352
                    // and passed with textStyle to l0.t7_2.a, with flags 48.
                    l0.t7_2.a(textStyle, bc.b_2.T(composer, -962031352, l0.h_2(rowScope, 4, body)), composer, 48)
                }
                composer.endReplaceableGroup()
                composer.startReplaceableGroup(1449827808)
                if (footer != null) {
                    footer.invoke(composer, zero)
                }
                composer.endReplaceableGroup()
                // Closes the row in reverse of its opening: the children group, the node, the
                // node-creation group, then row group 693286680.
                composer.endReplaceableGroup()
                composer.endNode()
                composer.endReplaceableGroup()
                composer.endReplaceableGroup()
                composer.startReplaceableGroup(1680523079)
                // The trailing call runs when at least one slot is present; with all three null it
                // is skipped, but its keyed group is still opened and closed.
                if (container != null || body != null || footer != null) {
                    bd.a0_2.c(null, 0.0f, colors.x, composer, 0, 3)
                }
                composer.endReplaceableGroup()
                // Closes the column the same way, ending with group -483455358 from the start of
                // this case.
                composer.endReplaceableGroup()
                composer.endNode()
                composer.endReplaceableGroup()
                composer.endReplaceableGroup()
                return
            }
            1 -> {
                // Same skip test as case 0: mask 3, and a skip only when the result is 2 and the
                // composer is skipping.
                if ((changed and 3) == 2) {
                    if (composer.skipping) {
                        composer.skipToGroupEnd()
                        return
                    }
                }
                val fillMaxWidth: FillElement = androidx.compose.foundation.layout.d_2.a
                // When dragHandle is null, only sheetContent is placed in the column.
                val dragHandle = arg1 as ((Composer, Int) -> Unit)?
                val state = arg2 as l0.y5_2
                val onDismissRequest = arg3 as () -> Unit
                val scope = arg4 as bd.z_2
                // sheetContent takes a scope as its first argument and receives columnScope below.
                val sheetContent = arg5 as (Any?, Composer, Int) -> Unit
                // Column node
                composer.startReplaceableGroup(-483455358)
                val columnPolicy = w.v_2.a(w.k_2.c, columnAlignment, composer)
                composer.startReplaceableGroup(-1323940314)
                val columnHash = composer.compoundKeyHash
                val columnLocals = composer.currentCompositionLocalMap
                val constructor = ComposeUiNode.Constructor
                val columnMaterializer = androidx.compose.ui.layout.a_2.i(fillMaxWidth)
                val hasApplier = composer.applier is Applier<*>
                if (!hasApplier) {
                    l8.a_2.j0()
                    throw NullPointerException()
                }
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(constructor)
                } else {
                    composer.useNode()
                }
                val setMeasurePolicy = ComposeUiNode.SetMeasurePolicy
                Updater<ComposeUiNode>(composer).set(columnPolicy, setMeasurePolicy)
                val setLocals = ComposeUiNode.SetResolvedCompositionLocals
                Updater<ComposeUiNode>(composer).set(columnLocals, setLocals)
                val setKeyHash = ComposeUiNode.SetCompositeKeyHash
                if (composer.inserting || composer.rememberedValue() != columnHash) {
                    composer.updateRememberedValue(columnHash)
                    composer.apply(columnHash, setKeyHash)
                }
                columnMaterializer.invoke(SkippableUpdater<ComposeUiNode>(composer), composer, zero)
                composer.startReplaceableGroup(2058660585)
                composer.startReplaceableGroup(-11289086)
                if (dragHandle != null) {
                    // The three descriptions are read during composition; a new string marks the
                    // remembered semantics block below as invalid.
                    val collapseDescription = l8.a_2.f0(R.string.m3c_bottom_sheet_collapse_description, composer)
                    val dismissDescription = l8.a_2.f0(R.string.m3c_bottom_sheet_dismiss_description, composer)
                    val expandDescription = l8.a_2.f0(R.string.m3c_bottom_sheet_expand_description, composer)
                    val element = HorizontalAlignElement(childAlignment)
                    // Semantics block is remembered until one of its inputs changes
                    composer.startReplaceableGroup(-11288530)
                    // A non-short-circuit or makes every changed call run on each pass, so each
                    // input is recorded every time; with || an early true would skip the later
                    // comparisons. scope is compared by instance.
                    val invalid = composer.changed(state) or composer.changed(dismissDescription) or
                        composer.changed(onDismissRequest) or composer.changed(expandDescription) or
                        composer.changedInstance(scope) or composer.changed(collapseDescription)
                    var remembered = composer.rememberedValue()
                    // Rebuilds the block when any input changed or nothing is remembered yet
                    // (Composer.Empty), then stores it for the next pass.
                    if (invalid || remembered == Composer.Empty) {
                        remembered = w.r_2(state, dismissDescription, expandDescription, collapseDescription, onDismissRequest, scope, 1)
                        composer.updateRememberedValue(remembered)
                    }
                    val semanticsBlock = remembered as Function1<*, *>
                    composer.endReplaceableGroup()
                    // HorizontalAlignElement and the remembered semantics block together form the
                    // modifier of the drag-handle box.
                    val handleModifier = z1.m_2.a(element, true, semanticsBlock)
                    // Box node around the drag handle
                    composer.startReplaceableGroup(733328855)
                    // The box node uses boxAlignment and holds only the drag handle.
                    val boxPolicy = w.p_2.c(boxAlignment, false, composer)
                    composer.startReplaceableGroup(-1323940314)
                    val boxHash = composer.compoundKeyHash
                    val boxLocals = composer.currentCompositionLocalMap
                    val boxMaterializer = androidx.compose.ui.layout.a_2.i(handleModifier)
                    if (!hasApplier) {
                        l8.a_2.j0()
                        throw NullPointerException()
                    }
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    Updater<ComposeUiNode>(composer).set(boxPolicy, setMeasurePolicy)
                    Updater<ComposeUiNode>(composer).set(boxLocals, setLocals)
                    if (composer.inserting || composer.rememberedValue() != boxHash) {
                        composer.updateRememberedValue(boxHash)
                        composer.apply(boxHash, setKeyHash)
                    }
                    boxMaterializer.invoke(SkippableUpdater<ComposeUiNode>(composer), composer, zero)
                    composer.startReplaceableGroup(2058660585)
                    // dragHandle is the box's only child and is invoked with no change
                    // information.
                    dragHandle.invoke(composer, zero)
                    composer.endReplaceableGroup()
                    composer.endNode()
                    composer.endReplaceableGroup()
                    composer.endReplaceableGroup()
                }
                // Closes group -11289086 whether or not the handle was drawn, which keeps
                // sheetContent at the same slot position.
                composer.endReplaceableGroup()
                // sheetContent runs last, below the handle, with columnScope and changed flags 6.
                sheetContent.invoke(columnScope, composer, 6)
                // Closes the column's children group, its node and its two outer groups, in
                // reverse order of opening.
                composer.endReplaceableGroup()
                composer.endNode()
                composer.endReplaceableGroup()
                composer.endReplaceableGroup()
                return
            }
            2 -> {
                // Mask 0xb (binary 1011): changed = 2 gives 2 and allows a skip; changed = 10
                // gives 10, so the body composes.
                if ((changed and 0xb) == 2) {
                    if (composer.skipping) {
                        composer.skipToGroupEnd()
                        return
                    }
                }
                // entry is shared by both calls: it is captured in c.g_2 and u.n0_2 and is also
                // passed directly to n0.t_2.b and ma.l1_2.e.
                val entry = arg1 as k4.l_2
                n0.t_2.b(entry, c.g_2(arg3 as x0.u_2, entry, arg4 as l4.m_2, 21), composer)
                ma.l1_2.e(entry, arg2 as w0.f_2, bc.b_2.T(composer, -497631156, u.n0_2(arg5 as l4.l_2, 11, entry)), composer, 456)
                return
            }
            else -> {
                // Same 0xb skip test as case 2.
                if ((changed and 0xb) == 2) {
                    if (composer.skipping) {
                        composer.skipToGroupEnd()
                        return
                    }
                }
                val vm = arg1 as GroupListViewModel
                // messageState and dialogVisible are read and handed on before any layout node is
                // emitted.
                bc.b_2.b(vm.messageState.value, composer, 0)
                ma.l1_2.d(vm.dialogVisible.value, false, false, composer, 0, 6)
                // The background image is emitted before the outer box, as a sibling of the box
                // and not a child of it.
                androidx.compose.foundation.a_2.c(lc.h_2.n1(R.drawable.background_default, composer), "", null, null,
                    s1.k_2.a, 0.0f, null, composer, 24632, 108)
                val baseModifier = Modifier
                val fillMaxSize: FillElement = androidx.compose.foundation.layout.d_2.c
                val refreshState = arg2 as j0.n_2
                // The outer box's modifier combines fillMaxSize with refreshState through
                // l8.a_2.C0.
                val boxModifier = l8.a_2.C0(fillMaxSize, refreshState)
                val listState = arg3 as x.h0
                val countState = arg4 as n0.m3_2
                val navController = arg5 as k4.r_2
                // Outer Box node
                composer.startReplaceableGroup(733328855)
                val boxPolicy = w.p_2.c(boxAlignment, false, composer)
                composer.startReplaceableGroup(-1323940314)
                val boxHash = composer.compoundKeyHash
                val boxLocals = composer.currentCompositionLocalMap
                val constructor = ComposeUiNode.Constructor
                val boxMaterializer = androidx.compose.ui.layout.a_2.i(boxModifier)
                val hasApplier = composer.applier is Applier<*>
                if (!hasApplier) {
                    l8.a_2.j0()
                    throw NullPointerException()
                }
                composer.startReusableNode()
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
                if (composer.inserting || composer.rememberedValue() != boxHash) {
                    composer.updateRememberedValue(boxHash)
                    composer.apply(boxHash, setKeyHash)
                }
                boxMaterializer.invoke(SkippableUpdater<ComposeUiNode>(composer), composer, zero)
                composer.startReplaceableGroup(2058660585)
                // boxScope is used at the end to align the refresh indicator inside this box.
                val boxScope = androidx.compose.foundation.layout.a_2.a
                // isLoaded chooses between the list with its column and the loading box; each
                // branch has its own keyed group, so switching branches discards the other
                // branch's slots.
                if (vm.isLoaded.value) {
                    composer.startReplaceableGroup(-262580312)
                    val outerPadding = 20f
                    // The list modifier applies outerPadding (20) to fillMaxSize, and the items
                    // are arranged with w.k_2.g(15).
                    val listModifier = androidx.compose.foundation.layout.c_2.s(fillMaxSize, outerPadding, 0.0f, 2)
                    val innerPadding = 15f
                    // The item content comes from r2.h_2, which captures vm and navController.
                    lc.h_2.w(listModifier, listState, null, false, w.k_2.g(innerPadding), null, null, false, r2.h_2(vm, 9, navController), composer,
                        24582, 236)
                    // The column modifier is derived from fillMaxSize, with innerPadding 15
                    // applied through both c_2.s and c_2.t.
                    val columnModifier = androidx.compose.foundation.layout.c_2.t(androidx.compose.foundation.layout.c_2.l(androidx.compose.foundation.layout.c_2.s(fillMaxSize,
                        innerPadding, 0.0f, 2)), 0.0f, 0.0f, 0.0f, innerPadding, 7)
                    // Column children are spaced by outerPadding 20, while the list above uses 15.
                    val columnArrangement = w.k_2.g(outerPadding)
                    // Column node with the empty-list hint and navigation content
                    composer.startReplaceableGroup(-483455358)
                    val columnPolicy = w.v_2.a(columnArrangement, childAlignment, composer)
                    composer.startReplaceableGroup(-1323940314)
                    val columnHash = composer.compoundKeyHash
                    val columnLocals = composer.currentCompositionLocalMap
                    val columnMaterializer = androidx.compose.ui.layout.a_2.i(columnModifier)
                    if (!hasApplier) {
                        l8.a_2.j0()
                        throw NullPointerException()
                    }
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    Updater<ComposeUiNode>(composer).set(columnPolicy, setMeasurePolicy)
                    Updater<ComposeUiNode>(composer).set(columnLocals, setLocals)
                    if (composer.inserting || composer.rememberedValue() != columnHash) {
                        composer.updateRememberedValue(columnHash)
                        composer.apply(columnHash, setKeyHash)
                    }
                    columnMaterializer.invoke(SkippableUpdater<ComposeUiNode>(composer), composer, zero)
                    composer.startReplaceableGroup(2058660585)
                    // A leading c_2.d element is built from w.w_2.a(baseModifier); a matching
                    // element is added at the bottom only when groups is empty.
                    androidx.compose.foundation.layout.c_2.d(w.w_2.a(baseModifier), composer)
                    composer.startReplaceableGroup(-859316946)
                    // groups is read once, so both emptiness checks below see the same list.
                    val groups = vm.groups
                    // With an empty list, the no_groups_text string and the icon_arrow image are
                    // shown; with any group present, neither is emitted.
                    if (groups.isEmpty()) {
                        val text = bc.b_2.N0(R.string.no_groups_text, composer)
                        val textColor = AppColors.textColor
                        val textStyle = AppTypography.bodyStyle
                        l0.t7_2.b(text, null, textColor, 0L, null, null, null, 0L, null, m2.i_2(3), 0L, 0, false, 0, 0, null,
                            textStyle, composer, 0, 0, 65018)
                        androidx.compose.foundation.a_2.c(lc.h_2.n1(R.drawable.icon_arrow, composer), "", null, null,
                            null, 0.0f, null, composer, 56, 124)
                    }
                    composer.endReplaceableGroup()
                    // NavigationContent is emitted whether or not the list is empty, between the
                    // hint and the trailing element.
                    GroupListParts.NavigationContent(null, navController, composer, 64, 1)
                    composer.startReplaceableGroup(-262577284)
                    // The second emptiness check sits in its own keyed group, -262577284.
                    if (groups.isEmpty()) {
                        androidx.compose.foundation.layout.c_2.d(w.w_2.a(baseModifier), composer)
                    }
                    composer.endReplaceableGroup()
                    // Closes the column's children group, its node and its two outer groups, then
                    // the loaded-branch group -262580312.
                    composer.endReplaceableGroup()
                    composer.endNode()
                    composer.endReplaceableGroup()
                    composer.endReplaceableGroup()
                    composer.endReplaceableGroup()
                } else {
                    // Loading branch: a box at fillMaxSize aligned by z0.a_2.G, with one child
                    // from l0.r5_2.a.
                    composer.startReplaceableGroup(-262577128)
                    val centerAlignment = z0.a_2.G
                    // Box node holding the progress indicator
                    composer.startReplaceableGroup(733328855)
                    val loadingPolicy = w.p_2.c(centerAlignment, false, composer)
                    composer.startReplaceableGroup(-1323940314)
                    val loadingHash = composer.compoundKeyHash
                    val loadingLocals = composer.currentCompositionLocalMap
                    val loadingMaterializer = androidx.compose.ui.layout.a_2.i(fillMaxSize)
                    if (!hasApplier) {
                        l8.a_2.j0()
                        throw NullPointerException()
                    }
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    Updater<ComposeUiNode>(composer).set(loadingPolicy, setMeasurePolicy)
                    Updater<ComposeUiNode>(composer).set(loadingLocals, setLocals)
                    if (composer.inserting || composer.rememberedValue() != loadingHash) {
                        composer.updateRememberedValue(loadingHash)
                        composer.apply(loadingHash, setKeyHash)
                    }
                    loadingMaterializer.invoke(SkippableUpdater<ComposeUiNode>(composer), composer, zero)
                    composer.startReplaceableGroup(2058660585)
                    // The child gets a modifier of size 64 and AppColors.textColor at 0.5 through
                    // f1.r_2.b.
                    l0.r5_2.a(androidx.compose.foundation.layout.d_2.n(baseModifier, 64f), f1.r_2.b(AppColors.textColor, 0.5f), 0.0f, 0L, 0,
                        composer, 6, 28)
                    composer.endReplaceableGroup()
                    composer.endNode()
                    composer.endReplaceableGroup()
                    composer.endReplaceableGroup()
                    // The fifth end call closes the loading-branch group -262577128.
                    composer.endReplaceableGroup()
                }
                // The overlay flag is true only when countState's value as an Int is above 0: 0
                // gives false and 3 gives true. A value that is not a Number throws
                // ClassCastException.
                GroupListParts.NavigationOverlay(64, 4, composer, null, navController, (countState.value as Number).toInt() > 0)
                val refreshing = vm.isRefreshing.value
                val indicatorColor = AppColors.accentColor
                // The indicator is the last child of the outer box, after the overlay; it is
                // placed through boxScope with z0.a_2.D and w.k0_2(10).
                j0.f_2.a(refreshing, refreshState, bc.b_2.U(boxScope.a(baseModifier, z0.a_2.D), w.k0_2(10)), 0L, indicatorColor, false, composer, 64, 40)
                // Closes the outer box, whose first group was 733328855.
                composer.endReplaceableGroup()
                composer.endNode()
                composer.endReplaceableGroup()
                composer.endReplaceableGroup()
                return
            }
        }
    }

    /**
     * Every branch calls renderContent with the same arguments; the case is chosen inside
     * renderContent, so caseIndex fixed at construction decides the body.
     */
    override fun invoke(composer: Composer, changed: Int) {
        when (caseIndex) {
            0 -> renderContent(composer, changed)
            1 -> renderContent(composer, changed)
            2 -> renderContent(composer, changed)
            else -> renderContent(composer, changed)
        }
    }
}
