/*
 * Dispatches one no-argument callback on branch. Branch 0 builds a list item provider, 1 computes
 * a bring-into-view rectangle, and 2 conditionally expands a bottom sheet. Branches 3 to 9 run
 * side-effecting actions through runAction and return Unit, and any other value returns a cleaned
 * certificate chain. receiver, arg1 and arg2 are untyped and are cast differently in each branch,
 * so the creator must pair each branch with matching argument types or a ClassCastException
 * follows.
 */
package app.compose.lambdas

import android.app.Activity
import android.view.View
import androidx.compose.ui.node.LayoutNode
import app.backpress.Callback
import app.editgroup.ui.CreateGroupSubmitCoroutine
import app.groupdetail.GroupStateActionHandler
import app.groupdetail.ParticipantsRowLambda
import app.joingroup.JoinCoroutine
import app.newgroup.TabsLambda
import app.ui.compose.ObservedState
import app.ui.lambdas.ActionTracker
import app.ui.screens.FindGroupLoader
import attach.DetachListener
import com.dorrolor.amigoinvisible22.models.User
import com.dorrolor.amigoinvisible22.ui.screens.editgroup.EditGroupViewModel
import com.dorrolor.amigoinvisible22.ui.screens.findgroup.FindGroupViewModel
import com.dorrolor.amigoinvisible22.ui.screens.groupdetail.GroupDetailViewModel
import com.dorrolor.amigoinvisible22.ui.screens.joingroup.JoinGroupViewModel
import com.dorrolor.amigoinvisible22.ui.screens.newgroup.NewGroupViewModel
import concurrent.TaskScope
import focus.FocusHandle
import geometry.PackedOffset
import http.PinningPolicy
import http.ServerAddress
import http.TlsHandshake
import java.security.cert.Certificate
import java.security.cert.X509Certificate
import kotlin.jvm.internal.Lambda
import lazylayout.RangeKeyIndexMap
import lifecycle.ScopeProvider
import material.BottomSheetState
import material.BottomSheetValue
import material.ExpandSheetCoroutine
import measure.Coordinates
import navigation.NavHolder
import node.AlignmentPassHooks
import node.LookaheadMeasured
import node.LookaheadPass
import node.NodeLayoutState
import packing.OffsetPacking
import platform.ComposeHostView
import pooling.PoolingContainerSupport
import ranges.IndexRange
import relocation.IntoViewRequestNode
import scroll.ContentViewportNode
import unit.PackedSize

/** No-argument lambda whose behaviour is selected by [branch]. */
class ScreenCallbackLambda(
    @JvmField val receiver: Any?,
    @JvmField val arg1: Any?,
    @JvmField val arg2: Any?,
    @JvmField val branch: Int
) : Lambda<Any?>(0), () -> Any? {

    /**
     * Reached from invoke for any branch outside 0 to 9. Only branch 10 takes the lenient path;
     * every other value takes the strict one.
     */
    @Suppress("UNCHECKED_CAST")
    fun cleanedCertificates(): List<*> =
        when (branch) {
            10 -> {
                val cb = (receiver as PinningPolicy).chainCleaner
                // With no cleaner configured, or when the cleaner returns null, the original arg1
                // list is used, so every element must be an X509Certificate or the map throws.
                val cleaned = if (cb == null) {
                    null
                } else {
                    val sources = arg1 as List<Certificate>
                    cb.clean(arg2 as String, sources)
                }
                (cleaned ?: arg1 as List<Certificate>).map { it as X509Certificate }
            }
            else -> {
                // The strict path requires a cleaner (the !! throws NullPointerException
                // otherwise). It takes certificates from the handshake and the host from the
                // server URL, and returns the cleaner's list without casting.
                val cb = (receiver as PinningPolicy).chainCleaner!!
                val e = (arg1 as TlsHandshake).peerCertificates()
                cb.clean((arg2 as ServerAddress).url.host, e)
            }
        }

    fun runAction() {
        when (branch) {
            // Lookahead placement of this node's children, bracketed by the alignment hooks before
            // and after.
            3 -> {
                val lookaheadPass = receiver as LookaheadPass
                val layoutState = lookaheadPass.layoutState
                // Restarting the counter at 0 means place orders handed out during placeChildren
                // below count from zero for this pass.
                layoutState.nextChildPlaceOrder = 0
                val children = layoutState.layoutNode._children
                val childCount = children.size
                if (childCount > 0) {
                    val content = children.content
                    var index = 0
                    // Each child's old order is saved and its current order is set to
                    // Int.MAX_VALUE as a "not placed this pass" marker. Placement overwrites the
                    // marker for every child it actually places.
                    do {
                        val child = (content[index] as LayoutNode).layoutDelegate.lookaheadPass!!
                        child.previousPlaceOrder = child.placeOrder
                        child.placeOrder = Int.MAX_VALUE
                        if (child.measuredByParent == 2) {
                            child.measuredByParent = 3
                        }
                    } while (++index < childCount)
                }
                lookaheadPass.forEachAlignmentOwner(AlignmentPassHooks.BEFORE_CHILDREN)
                val lookahead = lookaheadPass.innerCoordinator().lookahead
                // The node's isPlacingForAlignment flag is copied onto each child's outer
                // lookahead for the duration of placeChildren. It is reset to false right after,
                // so the flag does not outlive this placement.
                if (lookahead != null) {
                    val placingForAlignment = lookahead.isPlacingForAlignment
                    val nodes = (arg2 as NodeLayoutState).layoutNode.children
                    val size = nodes.size
                    for (i in 0 until size) {
                        val childLookahead = nodes[i].nodes.outerCoordinator.currentLookahead()
                        if (childLookahead != null) {
                            childLookahead.isPlacingForAlignment = placingForAlignment
                        }
                    }
                }
                (arg1 as LookaheadMeasured).measureResult().placeChildren()
                if (lookaheadPass.innerCoordinator().lookahead != null) {
                    val nodes = (arg2 as NodeLayoutState).layoutNode.children
                    val size = nodes.size
                    for (i in 0 until size) {
                        val childLookahead = nodes[i].nodes.outerCoordinator.currentLookahead()
                        if (childLookahead != null) {
                            childLookahead.isPlacingForAlignment = false
                        }
                    }
                }
                // The children are read again from layoutState after placement, and each saved
                // order is compared with the new one.
                val placedChildren = lookaheadPass.layoutState.layoutNode._children
                val placedCount = placedChildren.size
                if (placedCount > 0) {
                    val content = placedChildren.content
                    var index = 0
                    do {
                        val child = (content[index] as LayoutNode).layoutDelegate.lookaheadPass!!
                        // Example: previous 2 and current Int.MAX_VALUE means the child was placed
                        // last pass but skipped now, so its subtree is marked not placed. Previous
                        // and current both Int.MAX_VALUE means it was already unplaced, so nothing
                        // happens.
                        val previous = child.previousPlaceOrder
                        val current = child.placeOrder
                        // Children that were placed before but not in this pass
                        if (previous != current && current == Int.MAX_VALUE) {
                            child.markSubtreeNotPlaced()
                        }
                    } while (++index < placedCount)
                }
                lookaheadPass.forEachAlignmentOwner(AlignmentPassHooks.AFTER_CHILDREN)
            }
            // Unregisters both the attach-state listener and the pooling-container callback from
            // the host view.
            4 -> {
                val view: View = receiver as ComposeHostView
                view.removeOnAttachStateChangeListener(arg1 as DetachListener)
                val listener = arg2 as Callback
                PoolingContainerSupport.holderOf(view).listeners.remove(listener)
            }
            // Clears focus and sets isLoading to true before launching the submit coroutine in the
            // view model's scope, so loading is already set when the job starts. Branches 6 and 8
            // follow the same order with their own view model and coroutine.
            5 -> {
                FocusHandle.clearFocus(receiver as FocusHandle)
                val vm = arg1 as EditGroupViewModel
                val navController = arg2 as NavHolder
                vm.isLoading.value = true
                ActionTracker.launchJob(
                    ScopeProvider.viewModelScope(vm), null, 0,
                    CreateGroupSubmitCoroutine(vm, navController, null), 3
                )
            }
            6 -> {
                FocusHandle.clearFocus(receiver as FocusHandle)
                val vm = arg1 as FindGroupViewModel
                val navController = arg2 as NavHolder
                vm.isLoading.value = true
                ActionTracker.launchJob(
                    ScopeProvider.viewModelScope(vm), null, 0,
                    FindGroupLoader(vm, navController, null), 3
                )
            }
            // Does nothing when receiver is null. Otherwise it launches with the activity, a
            // participants-row lambda for the user in arg2, and two state action handlers on the
            // same view model.
            7 -> (receiver as Activity?)?.let {
                (arg1 as GroupDetailViewModel).let { viewModel ->
                    ActionTracker.launch(
                        it,
                        ParticipantsRowLambda(viewModel, arg2 as User, 1),
                        GroupStateActionHandler(viewModel, 17),
                        GroupStateActionHandler(viewModel, 18)
                    )
                }
            }
            8 -> {
                FocusHandle.clearFocus(receiver as FocusHandle)
                val vm = arg1 as JoinGroupViewModel
                val navController = arg2 as NavHolder
                vm.isLoading.value = true
                ActionTracker.launchJob(
                    ScopeProvider.viewModelScope(vm), null, 0,
                    JoinCoroutine(vm, navController, null), 3
                )
            }
            else -> {
                // Via invoke, only branch 9 lands here. The tabs job is launched only when the
                // view model's offering is non-null; a null offering makes this a no-op.
                val vm = receiver as NewGroupViewModel
                val activity = arg1 as Activity
                val navController = arg2 as NavHolder
                val v = vm.offering
                if (v != null) {
                    ActionTracker.launchJob(
                        ScopeProvider.viewModelScope(vm), null, 0,
                        TabsLambda(activity, v, vm, navController, null), 3
                    )
                }
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    override operator fun invoke(): Any? =
        when (branch) {
            // Builds a key-to-index map from the scroll position's current nearest range and the
            // observed content, then wraps both with the list state and item scope in a provider.
            0 -> {
                val content = (receiver as ObservedState).value as ListIntervalContent
                val listState = arg1 as ListScrollState
                val keyIndexMap = RangeKeyIndexMap(listState.scrollPosition.nearestRange.value as IndexRange, content)
                ListItemProvider(listState, content, arg2 as ListItemScope, keyIndexMap)
            }
            1 -> {
                // Returns null when localRect yields no rectangle. Otherwise it returns the
                // rectangle shifted into the viewport's destination position.
                val node = receiver as IntoViewRequestNode
                val rect = IntoViewRequestNode.localRect(node, arg1 as Coordinates, arg2 as () -> Any?)
                if (rect != null) {
                    val viewportNode = node.responder as ContentViewportNode
                    // A viewport size equal to 0L throws IllegalStateException with this message.
                    check(!PackedSize.sameSize(viewportNode.viewportSize, 0L)) {
                        "Expected BringIntoViewRequester to not be used before parents are placed."
                    }
                    // Example: a destination of (30, -10) shifts the rectangle by (-30, 10).
                    val destination = viewportNode.destinationOffset(viewportNode.viewportSize, rect)
                    // Move the rect by the negated destination offset
                    rect.translate(OffsetPacking.pack(-PackedOffset.x(destination), -PackedOffset.y(destination)))
                } else {
                    null
                }
            }
            2 -> {
                // Launches the expand coroutine in the arg1 scope only when the swipe state's
                // confirmValueChange accepts Expanded. arg2 names the sheet to expand, which need
                // not be receiver.
                val e = receiver as BottomSheetState
                if (e.swipeState.confirmValueChange.invoke(BottomSheetValue.Expanded) as Boolean) {
                    ActionTracker.launchJob(arg1 as TaskScope, null, 0, ExpandSheetCoroutine(arg2 as BottomSheetState, null), 3)
                }
                // The result is true whether or not the expansion was confirmed.
                true
            }
            // These branch values are all handled by runAction, and the callback's result is Unit
            // for each of them.
            3, 4, 5, 6, 7, 8, 9 -> {
                runAction()
                Unit
            }
            else -> cleanedCertificates()
        }
}
