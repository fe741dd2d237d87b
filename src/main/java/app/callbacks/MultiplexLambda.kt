/*
 * Bundles many small callbacks into one class: each instance captures two values and a kind
 * number, and invoke dispatches on that number. Kinds 1, 2, 3, 4 and 15 compute a value and return
 * it straight from invoke; every other kind runs invokeAction for its side effect and returns
 * hc.l_2.a. Each branch casts secondArg and firstArg to the types its kind expects, so a kind
 * built with the wrong arguments fails with ClassCastException.
 */
package app.callbacks

import android.content.Context
import android.view.ViewGroup
import android.view.accessibility.AccessibilityNodeInfo
import com.dorrolor.amigoinvisible22.R
import com.dorrolor.amigoinvisible22.models.GroupWithUsers
import com.dorrolor.amigoinvisible22.ui.screens.addparticipant.AddParticipantViewModel
import com.dorrolor.amigoinvisible22.ui.screens.editgroup.EditGroupViewModel
import com.dorrolor.amigoinvisible22.ui.screens.exclusions.ExclusionsViewModel
import com.dorrolor.amigoinvisible22.ui.screens.groupdetail.GroupDetailViewModel
import com.dorrolor.amigoinvisible22.ui.screens.grouplist.GroupListViewModel
import com.dorrolor.amigoinvisible22.ui.screens.newgroup.NewGroupViewModel
import java.io.File
import java.util.Date
import kotlin.jvm.internal.Ref
import app.ui.lambdas.g3_2
import app.ui.lambdas.h3_2
import n0.m3_2
import v1.s2_2

/**
 * Shared lambda body; [kind] selects which action runs on the captured
 * [secondArg] and [firstArg].
 */
class MultiplexLambda(
    val secondArg: Any?,
    val kind: Int,
    val firstArg: Any?,
) : kotlin.jvm.internal.l_2(0), rc.a_2 {

    /**
     * Builds kind 10: the Ref that receives the result becomes secondArg and the node becomes
     * firstArg, the reverse of this constructor's parameter order.
     */
    constructor(node: androidx.compose.ui.node.a_2, result: Ref.ObjectRef<Any?>) : this(result, 10, node)

    override fun invoke(): Any? {
        return when (kind) {
            // Passes state.a.e.value and the current value from the m3_2 to z.v0_2, then returns
            // what y.o_2 gives for the state, the value and that result.
            1 -> {
                val current = (secondArg as m3_2).value as y.k_2
                val state = firstArg as y.m0_2
                val changes = z.v0_2(state.a.e.value as wc.d_2, current)
                y.o_2(state, current, changes)
            }
            // Returns the given rect when there is one; otherwise derives bounds from the
            // coordinates returned by H0, and returns null when those are absent too.
            2 -> {
                val rect = secondArg as e1.d_2?
                var bounds: Any? = null
                if (rect == null) {
                    val coordinates = (firstArg as a0.g_2).H0()
                    if (coordinates != null) {
                        bounds = bc.b_2.V0(lc.h_2.M1(coordinates.H()))
                    }
                } else {
                    bounds = rect
                }
                bounds
            }
            // Wraps the captured action in h2.o_2, hands it to the callback and returns true.
            3 -> {
                val onAction = (secondArg as d0.h2_2).u
                val action = (firstArg as h2.p_2).e
                onAction.invoke(h2.o_2(action))
                true
            }
            // Computes an e1.c_2 position from the drag point and the selection; a missing drag
            // point, empty or missing text, a null handle or a missing layout each fall back to
            // e1.c_2.d.
            4 -> {
                val manager = secondArg as f0.w0_2
                val size = ((firstArg as n0.h1_2).value as n2.k_2).a
                val dragPosition = manager.i()
                var text: b2.f_2? = null
                val offset: Long
                if (dragPosition != null) {
                    val textState = manager.d
                    if (textState != null) {
                        val layoutResult = textState.a
                        if (layoutResult != null) {
                            text = layoutResult.a
                        }
                    }
                    if (text != null && text.C.length != 0) {
                        val handle = manager.n.value as d0.q0_2?
                        val mapped = if (handle == null) -1 else f0.z0_2.`$SwitchMap$d0$q0_2`[handle.ordinal]
                        if (mapped != -1) {
                            val rawOffset: Long
                            // Mapped values 1 and 2 read the high 32 bits of the packed selection,
                            // 3 reads the low 32 bits, and any other value throws c5.c_2.
                            if (mapped != 1 && mapped != 2) {
                                if (mapped != 3) {
                                    throw c5.c_2(0, 0)
                                }
                                val selection = manager.k().b
                                b2.c0_2.c
                                // For a selection packed as (3 shl 32) or 7, the mask here gives 7
                                // while the shift below gives 3.
                                rawOffset = selection and 0xffffffffL
                            } else {
                                val selection = manager.k().b
                                b2.c0_2.c
                                rawOffset = selection shr 32
                            }
                            val transformedOffset = rawOffset.toInt()
                            val layout = manager.d?.d()
                            if (layout != null) {
                                val layoutText = manager.d?.a?.a
                                if (layoutText != null) {
                                    // The offset goes through manager.b.b and then lc.h_2.m0, with
                                    // 0 and the text length as the other arguments, before its
                                    // line is looked up.
                                    val offsetIndex = lc.h_2.m0(manager.b.b(transformedOffset), 0, layoutText.C.length)
                                    val x = e1.c_2.d(layout.d(dragPosition.a))
                                    val paragraph = layout.a
                                    val line = paragraph.f(offsetIndex)
                                    val left = paragraph.h(line)
                                    val right = paragraph.i(line)
                                    // The smaller and larger of h(line) and i(line) are passed in
                                    // order, so the call does not depend on which of the two is
                                    // larger.
                                    val clampedX = lc.h_2.l0(x, Math.min(left, right), Math.max(left, right))
                                    // The fallback is used when x lies farther from clampedX than
                                    // half the high 32 bits of size: with a high half of 40, a gap
                                    // of 21 falls back and a gap of 20 does not.
                                    if (Math.abs(x - clampedX) > (size shr 32).toInt() / 2) {
                                        offset = e1.c_2.d
                                    } else {
                                        val top = paragraph.k(line)
                                        // The vertical coordinate is halfway between k(line) and
                                        // d(line): with 10 and 30 it is 20.
                                        offset = l8.a_2.q(clampedX, (paragraph.d(line) - top) / 2 + top)
                                    }
                                } else {
                                    offset = e1.c_2.d
                                }
                            } else {
                                offset = e1.c_2.d
                            }
                        } else {
                            offset = e1.c_2.d
                        }
                    } else {
                        offset = e1.c_2.d
                    }
                } else {
                    offset = e1.c_2.d
                }
                e1.c_2(offset)
            }
            // Returns a File under the application context's files directory, not the passed
            // context's, with a path built by bc.b_2.M0 from "datastore/" and the M0 result of the
            // name and ".preferences_pb".
            15 -> {
                val context = secondArg as Context
                val name = (firstArg as x3.b_2).a
                val fileName = bc.b_2.M0(name, ".preferences_pb")
                File(context.applicationContext.filesDir, bc.b_2.M0("datastore/", fileName))
            }
            else -> {
                invokeAction()
                hc.l_2.a
            }
        }
    }

    /**
     * Runs the side effect for every kind that invoke does not handle itself; done is used only by
     * kinds 24 and 25.
     */
    @Suppress("UNCHECKED_CAST")
    fun invokeAction() {
        val done = f6.g_2.a
        when (kind) {
            // Stores what u1.g_2.p returns for the EffectModifierNode into the caller's Ref, where
            // EffectModifierNode.P reads it back.
            0 -> {
                (secondArg as Ref.ObjectRef<Any?>).element =
                    u1.g_2.p(firstArg as EffectModifierNode, s1.v0_2.a)
            }
            5 -> {
                val recomposer = secondArg as n0.r_2
                firstArg as n0.d1_2
                n0.r_2.b(recomposer, null, null)
            }
            // Passes the first C entries of set.D, in order, to the composition's z; with C at 0
            // nothing is passed.
            6 -> {
                val set = secondArg as p0.c_2
                val composition = firstArg as n0.f0_2
                val values = set.D
                val count = set.C
                for (i in 0 until count) {
                    val value = values[i]
                    (composition as n0.y_2).z(value as Any)
                }
            }
            7 -> (secondArg as c1.c_2).R.invoke(firstArg as c1.d_2)
            8 -> {
                (secondArg as Ref.ObjectRef<Any?>).element = (firstArg as d1.r_2).H0()
            }
            // Walks the chain from chain.d forward through G, visiting only nodes whose E has bit
            // 8; when chain.e.F lacks bit 8 the walk is skipped entirely.
            10 -> {
                val chain = (firstArg as androidx.compose.ui.node.a_2).Y
                val contextRef = secondArg as Ref.ObjectRef<Any?>
                if ((chain.e.F and 8) != 0) {
                    var node: z0.n_2? = chain.d
                    while (node != null) {
                        if ((node.E and 8) != 0) {
                            var child: z0.n_2? = node
                            var stack: p0.h_2? = null
                            while (child != null) {
                                // An r1_2 node works on the z1.k_2 held by contextRef: j0
                                // returning true replaces it with a fresh one that has E set, l0
                                // returning true sets D, and z is then called with it.
                                if (child is u1.r1_2) {
                                    if (child.j0()) {
                                        val config = z1.k_2()
                                        contextRef.element = config
                                        config.E = true
                                    }
                                    if (child.l0()) {
                                        (contextRef.element as z1.k_2).D = true
                                    }
                                    child.z(contextRef.element as z1.k_2)
                                } else if ((child.E and 8) != 0 && child is u1.o_2) {
                                    var delegate: z0.n_2? = child.Q
                                    var count = 0
                                    while (delegate != null) {
                                        if ((delegate.E and 8) != 0) {
                                            // Among an o_2 node's delegates (linked through H, bit
                                            // 8 in E), the first match becomes the next child
                                            // directly; a second match moves that child and each
                                            // later match onto a stack created with room for 16.
                                            if (++count == 1) {
                                                child = delegate
                                            } else {
                                                if (stack == null) {
                                                    stack = p0.h_2(arrayOfNulls<z0.n_2>(16))
                                                }
                                                if (child != null) {
                                                    stack.b(child)
                                                    child = null
                                                }
                                                stack.b(delegate)
                                            }
                                        }
                                        delegate = delegate.H
                                    }
                                    // With exactly one match the walk continues on that delegate
                                    // without touching the stack; with none or several, the next
                                    // node comes from u1.g_2.f(stack).
                                    if (count == 1) {
                                        continue
                                    }
                                }
                                child = u1.g_2.f(stack)
                            }
                        }
                        node = node.G
                    }
                }
            }
            // Takes the scope from outer.a().M?.J, else from the placementScope of the v1.y_2 that
            // u1.g_2.z returns, and hands it with c0 and d0 to s1.w0_2.e, or to s1.w0_2.l with b0
            // when b0 is set.
            11 -> {
                val outer = secondArg as u1.m0_2
                val scope = outer.a().M?.J
                    ?: (u1.g_2.z(outer.a) as v1.y_2).placementScope
                val placeable = firstArg as u1.l0_2
                val layerBlock = placeable.b0
                if (layerBlock == null) {
                    s1.w0_2.e(scope, outer.a(), placeable.c0, placeable.d0)
                } else {
                    s1.w0_2.l(scope, outer.a(), placeable.c0, placeable.d0, layerBlock)
                }
            }
            12 -> {
                val coordinator = secondArg as u1.c1_2
                val canvas = firstArg as f1.p_2
                u1.c1_2.d0
                coordinator.F0(canvas)
            }
            // Detaches the holder from the handler view, removes it from holderToLayoutNode and
            // uses the removed layout node as the key to drop from layoutNodeToHolder, so both
            // maps stay in step.
            13 -> {
                val view = secondArg as v1.y_2
                val handler: ViewGroup = view.`getAndroidViewsHandler$ui_release`()
                val holder = firstArg as q2.i_2
                handler.removeViewInLayout(holder)
                val layoutNodeToHolder = view.`getAndroidViewsHandler$ui_release`().layoutNodeToHolder
                val layoutNode = view.`getAndroidViewsHandler$ui_release`().holderToLayoutNode.remove(holder)
                layoutNodeToHolder.remove(layoutNode)
                n3.v0_2.a
                n3.e0_2.s(holder, 0)
            }
            // Measures how far each scroll axis moved since the last call; an axis counts as 0
            // when its source or its last value is null, so a first call reports no change.
            14 -> {
                val scrollTracker = secondArg as v1.r2_2
                val horizontal = scrollTracker.G
                val vertical = scrollTracker.H
                val lastHorizontal = scrollTracker.E
                val lastVertical = scrollTracker.F
                // With lastHorizontal at 100 and a current value of 130, dx is 30 and the
                // accessibility update below runs.
                val dx = if (horizontal != null && lastHorizontal != null)
                    (horizontal.a.invoke() as Number).toFloat() - lastHorizontal else 0f
                val dy = if (vertical != null && lastVertical != null)
                    (vertical.a.invoke() as Number).toFloat() - lastVertical else 0f
                if (dx != 0f || dy != 0f) {
                    val accessibility = firstArg as v1.r0_2
                    v1.r0_2.s0
                    val virtualId = accessibility.G(scrollTracker.C)
                    val focused = accessibility.t().get(accessibility.O) as s2_2?
                    if (focused != null) {
                        // An IllegalStateException while setting the focused node's screen bounds
                        // is swallowed, so the invalidate and the per-node updates still run.
                        try {
                            val info: AccessibilityNodeInfo? = accessibility.P
                            if (info != null) {
                                info.setBoundsInScreen(accessibility.l(focused))
                            }
                        } catch (ignored: IllegalStateException) {
                        }
                    }
                    accessibility.F.invalidate()
                    val scrolled = accessibility.t().get(virtualId) as s2_2?
                    if (scrolled != null) {
                        val semanticsNode = scrolled.a
                        if (semanticsNode != null) {
                            val layoutNode = semanticsNode.c
                            if (layoutNode != null) {
                                if (horizontal != null) {
                                    accessibility.R.put(virtualId, horizontal)
                                }
                                if (vertical != null) {
                                    accessibility.S.put(virtualId, vertical)
                                }
                                accessibility.C(layoutNode)
                            }
                        }
                    }
                }
                // The current values become the new baseline whether or not anything moved.
                if (horizontal != null) {
                    scrollTracker.E = horizontal.a.invoke() as Float?
                }
                if (vertical != null) {
                    scrollTracker.F = vertical.a.invoke() as Float?
                }
            }
            16 -> (secondArg as l4.m_2).e(firstArg as k4.l_2, false)
            17 -> (secondArg as AddParticipantViewModel).i(firstArg as k4.r_2)
            // Puts the group's shareId, wrapped in b2.f_2, on the clipboard through v1.l_2; kind
            // 23 does the same from the detail model.
            18 -> {
                val clipboard = secondArg as v1.p1_2
                val shareId = b2.f_2((firstArg as AddParticipantViewModel).e().detail.shareId, null, 6)
                (clipboard as v1.l_2).a(shareId)
            }
            19 -> {
                val model = secondArg as AddParticipantViewModel
                val context = firstArg as Context
                lc.h_2.D1(
                    context,
                    ma.l1_2.R(R.string.share_group_text, model.e().detail.name, model.e().detail.shareUrl())
                )
            }
            // Sets P to false and stores the picked millis as a Date in K, or null when c returns
            // none; kind 28 does the same with H and Q on the new-group model.
            20 -> {
                val model = secondArg as EditGroupViewModel
                model.P.value = false
                val millis: Number? = (firstArg as g3_2 as h3_2).c()
                var date: Date? = null
                if (millis != null) {
                    date = Date(millis.toLong())
                }
                model.K.value = date
            }
            // Calls d1.f_2.a on the captured value, then sets P to true; the final branch does the
            // same with H on the new-group model.
            21 -> {
                d1.f_2.a(secondArg as d1.f_2)
                (firstArg as EditGroupViewModel).P.value = true
            }
            22 -> {
                val model = secondArg as ExclusionsViewModel
                val navController = firstArg as k4.r_2
                // K must hold fewer entries than participants minus one: with 4 participants, 2
                // entries go ahead and 3 show invalid_exclusions.
                if (model.K.size < (model.J.value as GroupWithUsers).participations.size - 1) {
                    model.G.value = true
                    bc.b_2.s0(n8.h_2.v(model), null, 0, i6.i_2(model, navController, null), 3)
                } else {
                    model.e(
                        f6.h_2(
                            null, ma.l1_2.Q(R.string.invalid_exclusions), null, null, false,
                            i6.h_2(model, 1), null, 189
                        )
                    )
                }
            }
            23 -> {
                val clipboard = secondArg as v1.p1_2
                val shareId = b2.f_2((firstArg as GroupDetailViewModel).g().detail.shareId, null, 6)
                (clipboard as v1.l_2).a(shareId)
            }
            // Kinds 24 and 25 both call m with done first, then call E on the c.m_2 or invoke the
            // captured callback.
            24 -> {
                (secondArg as GroupDetailViewModel).m(done)
                (firstArg as c.m_2).E()
            }
            25 -> {
                (secondArg as GroupDetailViewModel).m(done)
                (firstArg as rc.a_2).invoke()
            }
            26 -> (secondArg as GroupListViewModel).H = firstArg as k4.r_2
            // The route is "group-detail/" followed by the lc.h_2.L1 form of the group.
            27 -> l8.a_2.M0(secondArg as k4.r_2, "group-detail/" + lc.h_2.L1(firstArg as GroupWithUsers))
            28 -> {
                val model = secondArg as NewGroupViewModel
                model.H.value = false
                val millis: Number? = (firstArg as g3_2 as h3_2).c()
                var date: Date? = null
                if (millis != null) {
                    date = Date(millis.toLong())
                }
                model.Q.value = date
            }
            else -> {
                d1.f_2.a(secondArg as d1.f_2)
                (firstArg as NewGroupViewModel).H.value = true
            }
        }
    }
}
