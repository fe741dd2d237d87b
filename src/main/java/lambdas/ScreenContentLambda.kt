/*
 * Emits one of eight blocks of Compose content from a single two-argument function object. invoke
 * hands every call to renderScreen, which switches on kind: 0, 1 and 2 go to private methods, and
 * inline blocks handle 3 to 6 and any other value. The untyped fields payload, second, third and
 * fourth are cast per kind, so each kind must be built with arguments of the types its block casts
 * to, or the first failing cast throws. No mutable state lives here; changing values come from
 * view model state and from objects returned through K. Every block starts with the same kind of
 * skip check and closes its nested layouts innermost first.
 */
package lambdas

import androidx.compose.foundation.layout.FillElement
import app.plans.NextClickLambda
import app.plans.PlanType
import app.theme.AppColors
import app.theme.TypographyStyles
import com.dorrolor.amigoinvisible22.R
import com.dorrolor.amigoinvisible22.ui.screens.editgroup.EditGroupViewModel
import com.dorrolor.amigoinvisible22.ui.screens.exclusions.ExclusionsViewModel
import com.dorrolor.amigoinvisible22.ui.screens.findgroup.FindGroupViewModel
import com.dorrolor.amigoinvisible22.ui.screens.joingroup.JoinGroupViewModel
import com.dorrolor.amigoinvisible22.ui.screens.newgroup.NewGroupViewModel
import app.ui.lambdas.f3_2
import app.ui.lambdas.g3_2
import app.ui.lambdas.h3_2
import app.ui.lambdas.r5_2
import app.ui.lambdas.t7_2
import n0.m2_2
import n0.m3_2
import s.t1_2
import s.x1_2
import app.callbacks.p2
import kotlin.jvm.internal.Lambda

/**
 * Composable content lambdas shared by several screens; [kind] selects which content is emitted.
 */
class ScreenContentLambda(
    @JvmField val payload: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?,
    @JvmField val fourth: Any?,
    @JvmField val kind: Int
) : Lambda<Unit>(2), Function2<n0.m_2, Int, Unit> {

    /**
     * Kind 0 compares the transition in payload with third. Each end of the animated value is 1.0
     * when the compared state equals third and 0.0 otherwise, so a transition leaving third runs
     * 1.0 to 0.0 and one heading to third runs 0.0 to 1.0. The value from s.e_2.m feeds an
     * AlphaLayerLambda chained onto the z0.l_2.b modifier. fourth is then invoked with third
     * inside a single box built from that modifier.
     */
    private fun renderTabRow(composer: n0.m_2, changed: Int) {
        // Skip when nothing changed and the composer allows skipping
        if ((changed and 0xb) == 2) {
            // The early return needs both the mask test and B(). For changed = 6, 6 and 0xb gives
            // 2 and B() is consulted; for changed = 7 the result is 3 and rendering always
            // proceeds. On return, P() is called and nothing below runs.
            val skipCheck = composer as n0.r_2
            if (skipCheck.B()) {
                skipCheck.P()
                return
            }
        }
        // payload must be a t1_2 and second an s.e0_2. Either cast throws before anything is
        // emitted if a kind-0 caller passes other types.
        val transition = payload as t1_2
        val specLambda = TransitionSpecLambda(2, second as s.e0_2)
        val composerImpl = composer as n0.r_2
        // This U call and the next two are matched by t(false) calls in reverse order: the
        // innermost pair wraps each comparison, and the two consecutive t(false) calls after
        // s.e_2.m end the outer two.
        composerImpl.U(-1338768149)
        val converter = x1_2.a
        composerImpl.U(-142660079)
        // initialState comes from transition.b() and targetState from transition.c.value. Both are
        // compared with third through bc.b_2.B, so the result depends on that helper's notion of
        // equality.
        val initialState = transition.b()
        composerImpl.U(-438678252)
        val target = third
        // For example, if the transition starts at third and heads elsewhere, initialValue is 1.0
        // and targetValue below is 0.0.
        val initialValue = if (bc.b_2.B(initialState, target)) 1.0f else 0.0f
        composerImpl.t(false)
        val targetState = transition.c.value
        composerImpl.U(-438678252)
        val targetValue = if (bc.b_2.B(targetState, target)) 1.0f else 0.0f
        composerImpl.t(false)
        // The spec argument is whatever specLambda returns for transition.c(), cast to s.e0_2; any
        // other return type throws here.
        val alphaAnimation = s.e_2.m(
            transition, initialValue, targetValue,
            specLambda.invoke(transition.c(), composerImpl, 0) as s.e0_2, converter, composerImpl
        )
        composerImpl.t(false)
        composerImpl.t(false)
        val modifier = z0.l_2.b
        composerImpl.U(-928915735)
        // The layer block is rebuilt only when g reports alphaAnimation as changed or K returns
        // the sentinel n0.l_2.C. The new block is handed to g0; on any other pass the object K
        // returned is reused as is.
        val alphaChanged = composerImpl.g(alphaAnimation)
        var layerBlock = composerImpl.K()
        if (alphaChanged || layerBlock === n0.l_2.C) {
            layerBlock = AlphaLayerLambda(alphaAnimation, 0)
            composerImpl.g0(layerBlock)
        }
        @Suppress("UNCHECKED_CAST")
        val block = layerBlock as Function1<Any?, Unit>
        composerImpl.t(false)
        val layered = androidx.compose.ui.graphics.a_2.l(modifier, block)
        @Suppress("UNCHECKED_CAST")
        val content = fourth as Function3<Any?, n0.m_2, Int, Unit>
        composerImpl.U(733328855)
        // The box opened here follows the sequence every layout in this class uses. First come the
        // measure policy and the U keys. P and p() are read before X(). A node is created with
        // o(nodeFactory) when O is true, and j0() is called otherwise. Finally the measure policy,
        // local map and key hash are written through z1 and q.
        val measurePolicy = w.p_2.c(z0.a_2.C, false, composerImpl)
        composerImpl.U(-1323940314)
        val compositeKeyHash = composerImpl.P
        val localMap = composerImpl.p()
        val nodeFactory = u1.k_2.b
        val materialized = androidx.compose.ui.layout.a_2.i(layered)
        // When composerImpl.a is not an n0.d_2, l8.a_2.j0() is called, and the method then
        // continues with the same steps.
        if (composerImpl.a !is n0.d_2) {
            l8.a_2.j0()
        }
        composerImpl.X()
        if (composerImpl.O) {
            composerImpl.o(nodeFactory)
        } else {
            composerImpl.j0()
        }
        lc.h_2.z1(composerImpl, measurePolicy, u1.k_2.e)
        lc.h_2.z1(composerImpl, localMap, u1.k_2.d)
        val setCompositeKeyHash = u1.k_2.f
        // q runs when O is true or when K() does not match compositeKeyHash under bc.b_2.B. On a
        // pass where both conditions are false, no hash is written.
        if (composerImpl.O || !bc.b_2.B(composerImpl.K(), compositeKeyHash)) {
            n0.n_2.q(compositeKeyHash, composerImpl, compositeKeyHash, setCompositeKeyHash)
        }
        // materialized was computed from layered before X(), so the alpha block is part of the
        // modifier passed here.
        n0.n_2.s(0, materialized, m2_2(composerImpl), composerImpl, 2058660585)
        content.invoke(target, composerImpl, 0)
        // These four closing calls put t(true) second, the same flag pattern that
        // n0.n_2.x(composerImpl, false, true, false, false) receives in the other blocks, and they
        // end the box opened above.
        composerImpl.t(false)
        composerImpl.t(true)
        composerImpl.t(false)
        composerImpl.t(false)
    }

    /**
     * Kind 1 hands payload's data and two cached callbacks to f3_2.k. payload is cast to g3_2,
     * h3_2 and l0.d0_2 in turn, so one object must implement all three. uniqueId and
     * participantCount come from h3_2's c() and b(), and currentValue from field e of d.value.
     * sliderState.a and sliderState.b are passed along with second, third and fourth.
     */
    private fun renderSlider(composer: n0.m_2, changed: Int) {
        // This block masks changed with 3, not 0xb as the others do. For changed = 10, 10 and 3
        // gives 2, so B() is consulted, whereas 10 and 0xb would give 10. For changed = 6 both
        // masks give 2.
        if ((changed and 3) == 2) {
            val skipCheck = composer as n0.r_2
            if (skipCheck.B()) {
                skipCheck.P()
                return
            }
        }
        val state = payload as g3_2
        val participantInfo = state as h3_2
        val uniqueId = participantInfo.c()
        val sliderState = state as l0.d0_2
        // d.value must hold an l0.t0_2, or the cast throws. That happens before any U call is made
        // here.
        val currentValue = (sliderState.d.value as l0.t0_2).e
        val participantCount = participantInfo.b()
        val composerImpl = composer as n0.r_2
        composerImpl.U(-1036919665)
        // Both callbacks are cached the same way: rebuilt only when g(state) is true or K()
        // returns the sentinel, stored with g0, and otherwise reused. They differ only in the
        // second argument to l0.x1_2: 1 for onStartStop and 2 for onEndStop.
        val startChanged = composerImpl.g(state)
        var startCallback = composerImpl.K()
        // empty holds the sentinel once, so both cache checks compare against the same object.
        val empty = n0.l_2.C
        if (startChanged || startCallback === empty) {
            startCallback = l0.x1_2(state, 1)
            composerImpl.g0(startCallback)
        }
        @Suppress("UNCHECKED_CAST")
        val onStartStop = startCallback as Function1<Any?, Unit>
        composerImpl.t(false)
        composerImpl.U(-1036919567)
        val endChanged = composerImpl.g(state)
        var endCallback = composerImpl.K()
        if (endChanged || endCallback === empty) {
            endCallback = l0.x1_2(state, 2)
            composerImpl.g0(endCallback)
        }
        @Suppress("UNCHECKED_CAST")
        val onEndStop = endCallback as Function1<Any?, Unit>
        composerImpl.t(false)
        // Arguments are positional: second is cast to l0.r0_2, third to l0.t1_2 and fourth to
        // l0.l1_2, interleaved with sliderState.a and sliderState.b. Building the object with the
        // fields in another order breaks these casts.
        f3_2.k(
            uniqueId, currentValue, participantCount, onStartStop, onEndStop,
            second as l0.r0_2, sliderState.a, third as l0.t1_2, sliderState.b, fourth as l0.l1_2,
            composerImpl, 0
        )
    }

    /**
     * Kind 2: payload is an EditGroupViewModel, second a p2 read as scrollState, third a k4.r_2
     * and fourth a d1.f_2. Before any layout, the message state, the saving flag and the light
     * background image are emitted. A full-size box then holds a scrolling column with lc.h_2.Q,
     * lc.h_2.U, a c_2.d call and the save button. After the column, still inside the box, come a
     * second lc.h_2.Q call and lc.h_2.T.
     */
    private fun renderEditGroup(composer: n0.m_2, changed: Int) {
        if ((changed and 0xb) == 2) {
            val skipCheck = composer as n0.r_2
            if (skipCheck.B()) {
                skipCheck.P()
                return
            }
        }
        val vm = payload as EditGroupViewModel
        // hasMessageState and isSavingState are read through .value at this point, so each pass
        // hands their current values to bc.b_2.b and ma.l1_2.d.
        bc.b_2.b(vm.hasMessageState.value, composer, 0)
        ma.l1_2.d(vm.isSavingState.value, false, false, composer, 0, 6)
        androidx.compose.foundation.a_2.c(
            lc.h_2.n1(R.drawable.background_light, composer), "", null, null, s1.k_2.a, 0.0f,
            null, composer, 24632, 108
        )
        val modifier = z0.l_2.b
        val fillMaxSize: FillElement = androidx.compose.foundation.layout.d_2.c
        val screenModifier = androidx.compose.foundation.layout.c_2.k(fillMaxSize)
        val scrollState = second as p2
        val navController = third as k4.r_2
        val focusManager = fourth as d1.f_2
        val composerImpl = composer as n0.r_2
        composerImpl.U(733328855)
        val measurePolicy = w.p_2.c(z0.a_2.C, false, composerImpl)
        composerImpl.U(-1323940314)
        val compositeKeyHash = composerImpl.P
        val localMap = composerImpl.p()
        val nodeFactory = u1.k_2.b
        val materialized = androidx.compose.ui.layout.a_2.i(screenModifier)
        // composerImpl.a is checked once here, and the result is reused for the nested column, so
        // both levels take the same branch.
        val hasValidApplier = composerImpl.a is n0.d_2
        if (!hasValidApplier) {
            l8.a_2.j0()
        }
        composerImpl.X()
        if (composerImpl.O) {
            composerImpl.o(nodeFactory)
        } else {
            composerImpl.j0()
        }
        val setMeasurePolicy = u1.k_2.e
        lc.h_2.z1(composerImpl, measurePolicy, setMeasurePolicy)
        val setLocalMap = u1.k_2.d
        lc.h_2.z1(composerImpl, localMap, setLocalMap)
        val setCompositeKeyHash = u1.k_2.f
        if (composerImpl.O || !bc.b_2.B(composerImpl.K(), compositeKeyHash)) {
            n0.n_2.q(compositeKeyHash, composerImpl, compositeKeyHash, setCompositeKeyHash)
        }
        n0.n_2.s(0, materialized, m2_2(composerImpl), composerImpl, 2058660585)
        val scrolled = androidx.compose.foundation.a_2.l(fillMaxSize, scrollState)
        // topPadding pads the column's top, and the same 20 is reused as bottomPadding under the
        // save button. They are separate vals, so editing one leaves the other unchanged.
        val topPadding = 20f
        val bottomPadding = topPadding
        // scrolled wraps fillMaxSize with scrollState, and the top padding is chained after it.
        val columnModifier = androidx.compose.foundation.layout.c_2.t(scrolled, 0.0f, topPadding, 0.0f, 0.0f, 13)
        composerImpl.U(-483455358)
        val columnPolicy = w.v_2.a(w.k_2.c, z0.a_2.O, composerImpl)
        composerImpl.U(-1323940314)
        val columnKeyHash = composerImpl.P
        val columnLocalMap = composerImpl.p()
        val columnMaterialized = androidx.compose.ui.layout.a_2.i(columnModifier)
        if (!hasValidApplier) {
            l8.a_2.j0()
        }
        composerImpl.X()
        if (composerImpl.O) {
            composerImpl.o(nodeFactory)
        } else {
            composerImpl.j0()
        }
        lc.h_2.z1(composerImpl, columnPolicy, setMeasurePolicy)
        lc.h_2.z1(composerImpl, columnLocalMap, setLocalMap)
        if (composerImpl.O || !bc.b_2.B(composerImpl.K(), columnKeyHash)) {
            n0.n_2.q(columnKeyHash, composerImpl, columnKeyHash, setCompositeKeyHash)
        }
        n0.n_2.s(0, columnMaterialized, m2_2(composerImpl), composerImpl, 2058660585)
        // lc.h_2.Q is called twice. Here it runs inside the column with an a_2.a modifier, false
        // and no navigation argument. After the column closes, it gets a null modifier, the scroll
        // flag and navController.
        lc.h_2.Q(androidx.compose.ui.draw.a_2.a(modifier, 0.0f), false, vm, null, composerImpl, 518, 10)
        lc.h_2.U(vm, composerImpl, 8)
        androidx.compose.foundation.layout.c_2.d(w.w_2.a(modifier).e(androidx.compose.foundation.layout.d_2.a), composerImpl)
        val saveText = bc.b_2.N0(R.string.save, composerImpl)
        val buttonColor = AppColors.primary
        val contentColor = AppColors.onPrimary
        // The save button is enabled only while vm.isValidState.value is true. Its click object
        // x.q_2 receives focusManager, vm, navController and the selector 5.
        val enabled = vm.isValidState.value
        l8.a_2.a(
            androidx.compose.foundation.layout.c_2.l(
                androidx.compose.foundation.layout.c_2.t(
                    androidx.compose.foundation.layout.c_2.s(modifier, 40f, 0.0f, 2), 0.0f, 0.0f, 0.0f, bottomPadding, 7
                )
            ), saveText, null, null, buttonColor, contentColor, 0L, enabled, true,
            x.q_2(focusManager, vm, navController, 5), composerImpl, 100884480, 76
        )
        // Ends the scrolling column; everything emitted after this call sits in the outer box.
        n0.n_2.x(composerImpl, false, true, false, false)
        // The flag is true only when scrollState.a.f() exceeds 30: a value of 31 gives true, and
        // 30 gives false.
        lc.h_2.Q(null, scrollState.a.f() > 30, vm, navController, composerImpl, 4608, 1)
        lc.h_2.T(vm, composerImpl, 8)
        // These four calls end the outer box with the same t(true)-second pattern used after kind
        // 0's box.
        composerImpl.t(false)
        composerImpl.t(true)
        composerImpl.t(false)
        composerImpl.t(false)
    }

    /**
     * Public entry for every kind. The locals set before the when are read only by the inline
     * blocks for 3 and up. Kinds 0, 1 and 2 return through their private methods. Each inline
     * block performs its own skip check before casting any field.
     */
    fun renderScreen(composer: n0.m_2, changed: Int) {
        val outerAlignment = z0.a_2.O
        val boxScope = androidx.compose.foundation.layout.a_2.a
        val imageScale = s1.k_2.a
        val topStart = z0.a_2.C
        // zero is the Int passed to n0.n_2.w by every inline block when it opens a layout's
        // content.
        val zero: Int = 0
        val tickIcon: Int = R.drawable.icon_tick
        // Both NewGroupViewModel blocks compare premium with vm.currentStep to decide their
        // next-control flag.
        val premium = PlanType.PREMIUM
        val innerAlignment = z0.a_2.P
        val modifier = z0.l_2.b
        when (kind) {
            0 -> renderTabRow(composer, changed)
            1 -> renderSlider(composer, changed)
            2 -> renderEditGroup(composer, changed)
            // Kind 3: payload is an ExclusionsViewModel, second an x.h0 list state, third an m3_2
            // holding the count and fourth a k4.r_2. After the dialog, loading and background, one
            // full-size box holds the list built by lc.h_2.w with item content from p1.o0_2(17,
            // vm). bc.b_2.q and a save button follow, the button aligned through boxScope.a with
            // z0.a_2.J.
            3 -> {
                if ((changed and 0xb) == 2) {
                    val skipCheck = composer as n0.r_2
                    if (skipCheck.B()) {
                        skipCheck.P()
                        return
                    }
                }
                val vm = payload as ExclusionsViewModel
                bc.b_2.b(vm.dialog.value, composer, 0)
                ma.l1_2.d(vm.loading.value, false, false, composer, 0, 6)
                androidx.compose.foundation.a_2.c(
                    lc.h_2.n1(R.drawable.background_light, composer), "", null, null, imageScale,
                    0.0f, null, composer, 24632, 108
                )
                val fillMaxSize: FillElement = androidx.compose.foundation.layout.d_2.c
                // Unlike the other screen blocks, no scroll modifier is built here; listState goes
                // straight to lc.h_2.w.
                val listState = second as x.h0
                val exclusionCount = third as m3_2
                val navController = fourth as k4.r_2
                val composerImpl = composer as n0.r_2
                composerImpl.U(733328855)
                val measurePolicy = w.p_2.c(topStart, false, composerImpl)
                composerImpl.U(-1323940314)
                val compositeKeyHash = composerImpl.P
                val localMap = composerImpl.p()
                val nodeFactory = u1.k_2.b
                val materialized = androidx.compose.ui.layout.a_2.i(fillMaxSize)
                if (composerImpl.a !is n0.d_2) {
                    l8.a_2.j0()
                }
                composerImpl.X()
                if (composerImpl.O) {
                    composerImpl.o(nodeFactory)
                } else {
                    composerImpl.j0()
                }
                lc.h_2.z1(composerImpl, measurePolicy, u1.k_2.e)
                lc.h_2.z1(composerImpl, localMap, u1.k_2.d)
                val setCompositeKeyHash = u1.k_2.f
                if (composerImpl.O || !bc.b_2.B(composerImpl.K(), compositeKeyHash)) {
                    n0.n_2.q(compositeKeyHash, composerImpl, compositeKeyHash, setCompositeKeyHash)
                }
                // Kinds 3 and above open layout content with n0.n_2.w, passing composerImpl twice
                // and zero. Kinds 0 and 2 use n0.n_2.s with a new m2_2 instead.
                n0.n_2.w(composerImpl, materialized, composerImpl, zero, 2058660585)
                lc.h_2.w(
                    fillMaxSize, listState, null, false, w.k_2.g(0f), null, null, false,
                    p1.o0_2(17, vm), composerImpl, 24582, 236
                )
                // exclusionCount.value must be a Number; any other type throws here. The value is
                // truncated to Int, so a count of 0 passes false and a count of 2 passes true.
                bc.b_2.q(null, (exclusionCount.value as Number).toInt() > 0, vm, navController, composerImpl, 4608, 1)
                val saveText = bc.b_2.N0(R.string.save, composerImpl)
                val buttonColor = AppColors.primary
                // The button is padded 40 at the sides and 20 below, like the other save buttons.
                // Its click object t.r0_2 gets vm, the selector 22 and navController.
                l8.a_2.a(
                    boxScope.a(
                        androidx.compose.foundation.layout.c_2.l(
                            androidx.compose.foundation.layout.c_2.t(
                                androidx.compose.foundation.layout.c_2.s(modifier, 40f, 0.0f, 2), 0.0f, 0.0f, 0.0f, 20f, 7
                            )
                        ), z0.a_2.J
                    ), saveText, null, null, buttonColor, 0L, 0L, false, true,
                    t.r0_2(vm, 22, navController), composerImpl, 100687872, 236
                )
                // Closes the single box opened for this kind; no further close follows in this
                // branch.
                n0.n_2.x(composerImpl, false, true, false, false)
            }
            // Kind 4: payload is a FindGroupViewModel, and second, third and fourth are the p2
            // scroll state, k4.r_2 and d1.f_2, as in kind 2. Three layouts nest: a full-size box,
            // a scrolling column with top padding 20, and a form column. The form is padded 20 at
            // the sides and 30 below, with 10 between items, and holds an icon, the join_raffle
            // title, an input built with p1.o0_2(19, vm) and a hint. The accept button and the
            // lc.h_2.O footer follow.
            4 -> {
                if ((changed and 0xb) == 2) {
                    val skipCheck = composer as n0.r_2
                    if (skipCheck.B()) {
                        skipCheck.P()
                        return
                    }
                }
                val vm = payload as FindGroupViewModel
                bc.b_2.b(vm.dialog.value, composer, 0)
                ma.l1_2.d(vm.loading.value, false, false, composer, 0, 6)
                androidx.compose.foundation.a_2.c(
                    lc.h_2.n1(R.drawable.background_light, composer), "", null, null, imageScale,
                    0.0f, null, composer, 24632, 108
                )
                val fillMaxSize: FillElement = androidx.compose.foundation.layout.d_2.c
                // The box modifier chains c_2.k and then c_2.l onto fillMaxSize, one step more
                // than kind 2's box.
                val screenModifier = androidx.compose.foundation.layout.c_2.l(androidx.compose.foundation.layout.c_2.k(fillMaxSize))
                val scrollState = second as p2
                val navController = third as k4.r_2
                val focusManager = fourth as d1.f_2
                val composerImpl = composer as n0.r_2
                composerImpl.U(733328855)
                val measurePolicy = w.p_2.c(topStart, false, composerImpl)
                composerImpl.U(-1323940314)
                val compositeKeyHash = composerImpl.P
                val localMap = composerImpl.p()
                val nodeFactory = u1.k_2.b
                val materialized = androidx.compose.ui.layout.a_2.i(screenModifier)
                val hasValidApplier = composerImpl.a is n0.d_2
                if (!hasValidApplier) {
                    l8.a_2.j0()
                }
                composerImpl.X()
                if (composerImpl.O) {
                    composerImpl.o(nodeFactory)
                } else {
                    composerImpl.j0()
                }
                val setMeasurePolicy = u1.k_2.e
                lc.h_2.z1(composerImpl, measurePolicy, setMeasurePolicy)
                val setLocalMap = u1.k_2.d
                lc.h_2.z1(composerImpl, localMap, setLocalMap)
                val setCompositeKeyHash = u1.k_2.f
                if (composerImpl.O || !bc.b_2.B(composerImpl.K(), compositeKeyHash)) {
                    n0.n_2.q(compositeKeyHash, composerImpl, compositeKeyHash, setCompositeKeyHash)
                }
                n0.n_2.w(composerImpl, materialized, composerImpl, zero, 2058660585)
                val scrolled = androidx.compose.foundation.a_2.l(fillMaxSize, scrollState)
                // padding (20) is reused for the column's top, the form's sides and the accept
                // button's bottom.
                val padding = 20f
                val columnModifier = androidx.compose.foundation.layout.c_2.t(scrolled, 0.0f, padding, 0.0f, 0.0f, 13)
                composerImpl.U(-483455358)
                val columnPolicy = w.v_2.a(w.k_2.c, outerAlignment, composerImpl)
                composerImpl.U(-1323940314)
                val columnKeyHash = composerImpl.P
                val columnLocalMap = composerImpl.p()
                val columnMaterialized = androidx.compose.ui.layout.a_2.i(columnModifier)
                if (!hasValidApplier) {
                    l8.a_2.j0()
                }
                composerImpl.X()
                if (composerImpl.O) {
                    composerImpl.o(nodeFactory)
                } else {
                    composerImpl.j0()
                }
                lc.h_2.z1(composerImpl, columnPolicy, setMeasurePolicy)
                lc.h_2.z1(composerImpl, columnLocalMap, setLocalMap)
                if (composerImpl.O || !bc.b_2.B(composerImpl.K(), columnKeyHash)) {
                    n0.n_2.q(columnKeyHash, composerImpl, columnKeyHash, setCompositeKeyHash)
                }
                n0.n_2.w(composerImpl, columnMaterialized, composerImpl, zero, 2058660585)
                lc.h_2.O(6, 6, composerImpl, androidx.compose.ui.draw.a_2.a(modifier, 0.0f), null, false)
                val fillMaxWidth: FillElement = androidx.compose.foundation.layout.d_2.a
                val widthPadded = androidx.compose.foundation.layout.c_2.s(fillMaxWidth, padding, 0.0f, 2)
                val bottomSpacing = 30f
                // topSpacing is the same 30 used under the form, so the input's top gap and the
                // form's bottom gap are equal.
                val topSpacing = bottomSpacing
                val formModifier = androidx.compose.foundation.layout.c_2.t(widthPadded, 0.0f, 0.0f, 0.0f, bottomSpacing, 7)
                val smallSpacing = 10f
                // arrangement spaces form children 10 apart; the hint adds its own top padding of
                // the same 10.
                val arrangement = w.k_2.g(smallSpacing)
                composerImpl.U(-483455358)
                val formPolicy = w.v_2.a(arrangement, innerAlignment, composerImpl)
                composerImpl.U(-1323940314)
                val formKeyHash = composerImpl.P
                val formLocalMap = composerImpl.p()
                val formMaterialized = androidx.compose.ui.layout.a_2.i(formModifier)
                if (!hasValidApplier) {
                    l8.a_2.j0()
                }
                composerImpl.X()
                if (composerImpl.O) {
                    composerImpl.o(nodeFactory)
                } else {
                    composerImpl.j0()
                }
                lc.h_2.z1(composerImpl, formPolicy, setMeasurePolicy)
                lc.h_2.z1(composerImpl, formLocalMap, setLocalMap)
                if (composerImpl.O || !bc.b_2.B(composerImpl.K(), formKeyHash)) {
                    n0.n_2.q(formKeyHash, composerImpl, formKeyHash, setCompositeKeyHash)
                }
                n0.n_2.w(composerImpl, formMaterialized, composerImpl, zero, 2058660585)
                androidx.compose.foundation.a_2.c(
                    lc.h_2.n1(R.drawable.icon_join_big, composerImpl), "", null, null, null,
                    0.0f, null, composerImpl, 56, 124
                )
                val title = bc.b_2.N0(R.string.join_raffle, composerImpl)
                val textColor = AppColors.text
                val textStyle = TypographyStyles.body
                t7_2.b(
                    title, null, textColor, 0L, null, null, null, 0L, null, m2.i_2(3), 0L, 0, false, 0, 0, null, textStyle,
                    composerImpl, 384, 1572864, 65018
                )
                l8.a_2.s(
                    androidx.compose.foundation.layout.c_2.t(modifier, 0.0f, topSpacing, 0.0f, 0.0f, 13), null, true, null,
                    false, 0, 0, 0, 0, 0.0f, false, p1.o0_2(19, vm), composerImpl, 12583302, 0, 1914
                )
                val hint = bc.b_2.N0(R.string.type_code_text, composerImpl)
                lc.h_2.u(
                    androidx.compose.foundation.layout.c_2.t(modifier, 0.0f, smallSpacing, 0.0f, 0.0f, 13), hint, null, 0L, 0L,
                    0, composerImpl, 6, 60
                )
                // Closes the form column; the c_2.d call and the button below sit in the scrolling
                // column.
                n0.n_2.x(composerImpl, false, true, false, false)
                androidx.compose.foundation.layout.c_2.d(w.w_2.a(modifier).e(fillMaxWidth), composerImpl)
                val acceptText = bc.b_2.N0(R.string.accept, composerImpl)
                val buttonColor = AppColors.primary
                val contentColor = AppColors.onPrimary
                // enabled follows the query text: an empty query has length 0 and gives a disabled
                // button, and any typed character enables it.
                val enabled = vm.query.value.length > 0
                // Unlike kind 2's save button, this one passes tickIcon in the third slot. Its
                // click object x.q_2 uses selector 6.
                l8.a_2.a(
                    androidx.compose.foundation.layout.c_2.t(
                        androidx.compose.foundation.layout.c_2.s(modifier, 40f, 0.0f, 2), 0.0f, 0.0f, 0.0f, padding, 7
                    ), acceptText, tickIcon, null, buttonColor, contentColor, 0L, enabled, true,
                    x.q_2(focusManager, vm, navController, 6), composerImpl, 100884486, 72
                )
                // Closes the scrolling column, so lc.h_2.O below is emitted in the outer box.
                n0.n_2.x(composerImpl, false, true, false, false)
                // This second lc.h_2.O call receives navController and a flag that is true once
                // scrollState.a.f() exceeds 30. The header call above passed a modifier and false
                // instead.
                lc.h_2.O(512, 1, composerImpl, null, navController, scrollState.a.f() > 30)
                // Closes the outer box, the last of the three layouts opened in this kind.
                n0.n_2.x(composerImpl, false, true, false, false)
            }
            // Kind 5 uses the same three-level layout as kind 4, with a JoinGroupViewModel. The
            // header comes from bc.b_2.p instead of lc.h_2.O. The title is add_your_name with the
            // group name as its argument, and the input handler is p1.o0_2(21, vm). The hint pads
            // through c_2.s rather than c_2.t. The accept button depends on vm.joinCode and uses
            // selector 8.
            5 -> {
                if ((changed and 0xb) == 2) {
                    val skipCheck = composer as n0.r_2
                    if (skipCheck.B()) {
                        skipCheck.P()
                        return
                    }
                }
                val vm = payload as JoinGroupViewModel
                bc.b_2.b(vm.dialog.value, composer, 0)
                ma.l1_2.d(vm.loading.value, false, false, composer, 0, 6)
                androidx.compose.foundation.a_2.c(
                    lc.h_2.n1(R.drawable.background_light, composer), "", null, null, imageScale,
                    0.0f, null, composer, 24632, 108
                )
                val fillMaxSize: FillElement = androidx.compose.foundation.layout.d_2.c
                val screenModifier = androidx.compose.foundation.layout.c_2.l(androidx.compose.foundation.layout.c_2.k(fillMaxSize))
                val scrollState = second as p2
                val navController = third as k4.r_2
                val focusManager = fourth as d1.f_2
                val composerImpl = composer as n0.r_2
                composerImpl.U(733328855)
                val measurePolicy = w.p_2.c(topStart, false, composerImpl)
                composerImpl.U(-1323940314)
                val compositeKeyHash = composerImpl.P
                val localMap = composerImpl.p()
                val nodeFactory = u1.k_2.b
                val materialized = androidx.compose.ui.layout.a_2.i(screenModifier)
                val hasValidApplier = composerImpl.a is n0.d_2
                if (!hasValidApplier) {
                    l8.a_2.j0()
                }
                composerImpl.X()
                if (composerImpl.O) {
                    composerImpl.o(nodeFactory)
                } else {
                    composerImpl.j0()
                }
                val setMeasurePolicy = u1.k_2.e
                lc.h_2.z1(composerImpl, measurePolicy, setMeasurePolicy)
                val setLocalMap = u1.k_2.d
                lc.h_2.z1(composerImpl, localMap, setLocalMap)
                val setCompositeKeyHash = u1.k_2.f
                if (composerImpl.O || !bc.b_2.B(composerImpl.K(), compositeKeyHash)) {
                    n0.n_2.q(compositeKeyHash, composerImpl, compositeKeyHash, setCompositeKeyHash)
                }
                n0.n_2.w(composerImpl, materialized, composerImpl, zero, 2058660585)
                val scrolled = androidx.compose.foundation.a_2.l(fillMaxSize, scrollState)
                val padding = 20f
                val columnModifier = androidx.compose.foundation.layout.c_2.t(scrolled, 0.0f, padding, 0.0f, 0.0f, 13)
                composerImpl.U(-483455358)
                val columnPolicy = w.v_2.a(w.k_2.c, outerAlignment, composerImpl)
                composerImpl.U(-1323940314)
                val columnKeyHash = composerImpl.P
                val columnLocalMap = composerImpl.p()
                val columnMaterialized = androidx.compose.ui.layout.a_2.i(columnModifier)
                if (!hasValidApplier) {
                    l8.a_2.j0()
                }
                composerImpl.X()
                if (composerImpl.O) {
                    composerImpl.o(nodeFactory)
                } else {
                    composerImpl.j0()
                }
                lc.h_2.z1(composerImpl, columnPolicy, setMeasurePolicy)
                lc.h_2.z1(composerImpl, columnLocalMap, setLocalMap)
                if (composerImpl.O || !bc.b_2.B(composerImpl.K(), columnKeyHash)) {
                    n0.n_2.q(columnKeyHash, composerImpl, columnKeyHash, setCompositeKeyHash)
                }
                n0.n_2.w(composerImpl, columnMaterialized, composerImpl, zero, 2058660585)
                bc.b_2.p(6, 6, composerImpl, androidx.compose.ui.draw.a_2.a(modifier, 0.0f), null, false)
                val fillMaxWidth: FillElement = androidx.compose.foundation.layout.d_2.a
                val widthPadded = androidx.compose.foundation.layout.c_2.s(fillMaxWidth, padding, 0.0f, 2)
                val bottomSpacing = 30f
                val topSpacing = bottomSpacing
                val formModifier = androidx.compose.foundation.layout.c_2.t(widthPadded, 0.0f, 0.0f, 0.0f, bottomSpacing, 7)
                val smallSpacing = 10f
                val arrangement = w.k_2.g(smallSpacing)
                composerImpl.U(-483455358)
                val formPolicy = w.v_2.a(arrangement, innerAlignment, composerImpl)
                composerImpl.U(-1323940314)
                val formKeyHash = composerImpl.P
                val formLocalMap = composerImpl.p()
                val formMaterialized = androidx.compose.ui.layout.a_2.i(formModifier)
                if (!hasValidApplier) {
                    l8.a_2.j0()
                }
                composerImpl.X()
                if (composerImpl.O) {
                    composerImpl.o(nodeFactory)
                } else {
                    composerImpl.j0()
                }
                lc.h_2.z1(composerImpl, formPolicy, setMeasurePolicy)
                lc.h_2.z1(composerImpl, formLocalMap, setLocalMap)
                if (composerImpl.O || !bc.b_2.B(composerImpl.K(), formKeyHash)) {
                    n0.n_2.q(formKeyHash, composerImpl, formKeyHash, setCompositeKeyHash)
                }
                n0.n_2.w(composerImpl, formMaterialized, composerImpl, zero, 2058660585)
                androidx.compose.foundation.a_2.c(
                    lc.h_2.n1(R.drawable.icon_join_big, composerImpl), "", null, null, null,
                    0.0f, null, composerImpl, 56, 124
                )
                // groupState.value.detail.name may be null, in which case an empty string takes
                // its place, so formatArgs always holds exactly one element.
                val gName = vm.groupState.value.detail.name
                val formatArgs = arrayOf<Any>(gName ?: "")
                val title = bc.b_2.O0(R.string.add_your_name, formatArgs, composerImpl)
                val textColor = AppColors.text
                val textStyle = TypographyStyles.body
                t7_2.b(
                    title, null, textColor, 0L, null, null, null, 0L, null, m2.i_2(3), 0L, 0, false, 0, 0, null, textStyle,
                    composerImpl, 384, 1572864, 65018
                )
                l8.a_2.s(
                    androidx.compose.foundation.layout.c_2.t(modifier, 0.0f, topSpacing, 0.0f, 0.0f, 13), null, true, null,
                    false, 0, 0, 0, 0, 0.0f, false, p1.o0_2(21, vm), composerImpl, 12583302, 0, 1914
                )
                val hint = bc.b_2.N0(R.string.add_name_text, composerImpl)
                lc.h_2.u(
                    androidx.compose.foundation.layout.c_2.s(modifier, 0.0f, smallSpacing, 1), hint, null, 0L, 0L, 0,
                    composerImpl, 6, 60
                )
                n0.n_2.x(composerImpl, false, true, false, false)
                androidx.compose.foundation.layout.c_2.d(w.w_2.a(modifier).e(fillMaxWidth), composerImpl)
                val acceptText = bc.b_2.N0(R.string.accept, composerImpl)
                val buttonColor = AppColors.primary
                val contentColor = AppColors.onPrimary
                // enabled depends on vm.joinCode, not on the name shown in the title. An empty
                // code has length 0 and gives a disabled button.
                val enabled = vm.joinCode.value.length > 0
                l8.a_2.a(
                    androidx.compose.foundation.layout.c_2.t(
                        androidx.compose.foundation.layout.c_2.s(modifier, 40f, 0.0f, 2), 0.0f, 0.0f, 0.0f, padding, 7
                    ), acceptText, tickIcon, null, buttonColor, contentColor, 0L, enabled, true,
                    x.q_2(focusManager, vm, navController, 8), composerImpl, 100884486, 72
                )
                n0.n_2.x(composerImpl, false, true, false, false)
                // Second bc.b_2.p call in this block. The header call passed a modifier and false;
                // this one passes navController and a flag that is true when scrollState.a.f()
                // exceeds 30.
                bc.b_2.p(512, 1, composerImpl, null, navController, scrollState.a.f() > 30)
                // Closes the outer box after the footer.
                n0.n_2.x(composerImpl, false, true, false, false)
            }
            // Kind 6: payload is a NewGroupViewModel, second a k4.r_2, third an s.d_2 and fourth a
            // d1.f_2. This order differs from the other NewGroupViewModel block, where second is
            // the scroll state. One fill-width box holds a leading l8.a_2.c control, then a column
            // with the title and a progress indicator. A trailing l8.a_2.c control follows,
            // aligned through boxScope.a with z0.a_2.H.
            6 -> {
                if ((changed and 0xb) == 2) {
                    val skipCheck = composer as n0.r_2
                    if (skipCheck.B()) {
                        skipCheck.P()
                        return
                    }
                }
                val fillMaxWidth: FillElement = androidx.compose.foundation.layout.d_2.a
                val vm = payload as NewGroupViewModel
                val navController = second as k4.r_2
                val progressAnimation = third as s.d_2
                val focusManager = fourth as d1.f_2
                val composerImpl = composer as n0.r_2
                composerImpl.U(733328855)
                val measurePolicy = w.p_2.c(topStart, false, composerImpl)
                composerImpl.U(-1323940314)
                val compositeKeyHash = composerImpl.P
                val localMap = composerImpl.p()
                val nodeFactory = u1.k_2.b
                val materialized = androidx.compose.ui.layout.a_2.i(fillMaxWidth)
                val hasValidApplier = composerImpl.a is n0.d_2
                if (!hasValidApplier) {
                    l8.a_2.j0()
                }
                composerImpl.X()
                if (composerImpl.O) {
                    composerImpl.o(nodeFactory)
                } else {
                    composerImpl.j0()
                }
                val setMeasurePolicy = u1.k_2.e
                lc.h_2.z1(composerImpl, measurePolicy, setMeasurePolicy)
                val setLocalMap = u1.k_2.d
                lc.h_2.z1(composerImpl, localMap, setLocalMap)
                val setCompositeKeyHash = u1.k_2.f
                if (composerImpl.O || !bc.b_2.B(composerImpl.K(), compositeKeyHash)) {
                    n0.n_2.q(compositeKeyHash, composerImpl, compositeKeyHash, setCompositeKeyHash)
                }
                n0.n_2.w(composerImpl, materialized, composerImpl, zero, 2058660585)
                // The leading control's flag is vm.currentStep.level > 1, so level 1 passes false
                // and level 2 passes true. Its content is y.h_2(boxScope, vm, navController, 7),
                // wrapped by bc.b_2.T under its own key.
                l8.a_2.c(
                    null, vm.currentStep.level > 1, false, false, 0,
                    bc.b_2.T(composerImpl, -1817423477, y.h_2(boxScope, vm, navController, 7)), composerImpl, 196608, 29
                )
                // headerModifier pads the title column 60 on each side of fillMaxWidth, and
                // arrangement spaces its two children 7 apart.
                val headerModifier = androidx.compose.foundation.layout.c_2.s(fillMaxWidth, 60f, 0.0f, 2)
                val arrangement = w.k_2.g(7f)
                composerImpl.U(-483455358)
                val columnPolicy = w.v_2.a(arrangement, innerAlignment, composerImpl)
                composerImpl.U(-1323940314)
                val columnKeyHash = composerImpl.P
                val columnLocalMap = composerImpl.p()
                val columnMaterialized = androidx.compose.ui.layout.a_2.i(headerModifier)
                if (!hasValidApplier) {
                    l8.a_2.j0()
                }
                composerImpl.X()
                if (composerImpl.O) {
                    composerImpl.o(nodeFactory)
                } else {
                    composerImpl.j0()
                }
                lc.h_2.z1(composerImpl, columnPolicy, setMeasurePolicy)
                lc.h_2.z1(composerImpl, columnLocalMap, setLocalMap)
                if (composerImpl.O || !bc.b_2.B(composerImpl.K(), columnKeyHash)) {
                    n0.n_2.q(columnKeyHash, composerImpl, columnKeyHash, setCompositeKeyHash)
                }
                n0.n_2.w(composerImpl, columnMaterialized, composerImpl, zero, 2058660585)
                // This U call and the t(false) after it wrap the branch that may call N0. An empty
                // groupNameInput shows R.string.new_group; any other value shows the typed name
                // itself.
                composerImpl.U(1853865070)
                val groupName = vm.groupNameInput.value
                val title = if (groupName.length == 0) bc.b_2.N0(R.string.new_group, composerImpl) else groupName
                composerImpl.t(false)
                val titleColor = AppColors.primary
                val titleStyle = TypographyStyles.title
                t7_2.b(
                    title, null, titleColor, 0L, null, null, null, 0L, null, m2.i_2(3), 0L, 2, false, 1, 0, null, titleStyle,
                    composerImpl, 384, 1575984, 54778
                )
                val progressColor = AppColors.progress
                val trackColor = AppColors.progressTrack
                // The indicator's modifier applies d_2.d with 8 and d_2.n with 100 to the base
                // modifier, then bc.b_2.a(3). Its value comes from b2.a_2(15, progressAnimation).
                val progressModifier = androidx.compose.ui.draw.a_2.b(
                    androidx.compose.foundation.layout.d_2.n(androidx.compose.foundation.layout.d_2.d(modifier, 8f), 100f),
                    bc.b_2.a(3)
                )
                r5_2.b(b2.a_2(15, progressAnimation), progressModifier, progressColor, trackColor, 0, composerImpl, 3456, 16)
                n0.n_2.x(composerImpl, false, true, false, false)
                // showNext is false only when currentStep is PlanType.PREMIUM; on any other step
                // the trailing control receives true.
                val showNext = vm.currentStep != premium
                l8.a_2.c(
                    boxScope.a(modifier, z0.a_2.H), showNext, false, false, 0,
                    bc.b_2.T(composerImpl, 190734210, y.h_2(focusManager, vm, navController, 8)), composerImpl, 196608, 28
                )
                // Closes the fill-width box; the title column was closed by the previous x call.
                n0.n_2.x(composerImpl, false, true, false, false)
            }
            else -> {
                if ((changed and 0xb) == 2) {
                    val skipCheck = composer as n0.r_2
                    if (skipCheck.B()) {
                        skipCheck.P()
                        return
                    }
                }
                val vm = payload as NewGroupViewModel
                bc.b_2.b(vm.dialog.value, composer, 0)
                ma.l1_2.d(vm.loading.value, false, false, composer, 0, 6)
                androidx.compose.foundation.a_2.c(
                    lc.h_2.n1(R.drawable.background_light, composer), "", null, null, imageScale,
                    0.0f, null, composer, 24632, 108
                )
                val fillMaxSize: FillElement = androidx.compose.foundation.layout.d_2.c
                val screenModifier = androidx.compose.foundation.layout.c_2.k(fillMaxSize)
                // Here second is the scroll state and third the navigation object, the reverse of
                // kind 6's field order. A caller cannot reuse one argument order for both
                // NewGroupViewModel kinds.
                val scrollState = second as p2
                val navController = third as k4.r_2
                val focusManager = fourth as d1.f_2
                val composerImpl = composer as n0.r_2
                composerImpl.U(733328855)
                val measurePolicy = w.p_2.c(topStart, false, composerImpl)
                composerImpl.U(-1323940314)
                val compositeKeyHash = composerImpl.P
                val localMap = composerImpl.p()
                val nodeFactory = u1.k_2.b
                val materialized = androidx.compose.ui.layout.a_2.i(screenModifier)
                val hasValidApplier = composerImpl.a is n0.d_2
                if (!hasValidApplier) {
                    l8.a_2.j0()
                }
                composerImpl.X()
                if (composerImpl.O) {
                    composerImpl.o(nodeFactory)
                } else {
                    composerImpl.j0()
                }
                val setMeasurePolicy = u1.k_2.e
                lc.h_2.z1(composerImpl, measurePolicy, setMeasurePolicy)
                val setLocalMap = u1.k_2.d
                lc.h_2.z1(composerImpl, localMap, setLocalMap)
                val setCompositeKeyHash = u1.k_2.f
                if (composerImpl.O || !bc.b_2.B(composerImpl.K(), compositeKeyHash)) {
                    n0.n_2.q(compositeKeyHash, composerImpl, compositeKeyHash, setCompositeKeyHash)
                }
                n0.n_2.w(composerImpl, materialized, composerImpl, zero, 2058660585)
                val scrolled = androidx.compose.foundation.a_2.l(fillMaxSize, scrollState)
                val padding = 20f
                val columnModifier = androidx.compose.foundation.layout.c_2.t(scrolled, 0.0f, padding, 0.0f, 0.0f, 13)
                composerImpl.U(-483455358)
                val columnPolicy = w.v_2.a(w.k_2.c, outerAlignment, composerImpl)
                composerImpl.U(-1323940314)
                val columnKeyHash = composerImpl.P
                val columnLocalMap = composerImpl.p()
                val columnMaterialized = androidx.compose.ui.layout.a_2.i(columnModifier)
                if (!hasValidApplier) {
                    l8.a_2.j0()
                }
                composerImpl.X()
                if (composerImpl.O) {
                    composerImpl.o(nodeFactory)
                } else {
                    composerImpl.j0()
                }
                lc.h_2.z1(composerImpl, columnPolicy, setMeasurePolicy)
                lc.h_2.z1(composerImpl, columnLocalMap, setLocalMap)
                if (composerImpl.O || !bc.b_2.B(composerImpl.K(), columnKeyHash)) {
                    n0.n_2.q(columnKeyHash, composerImpl, columnKeyHash, setCompositeKeyHash)
                }
                n0.n_2.w(composerImpl, columnMaterialized, composerImpl, zero, 2058660585)
                // This header call passes the modifier, false and a null navigation argument. The
                // later bc.b_2.r call passes a null modifier, the scroll flag and navController.
                bc.b_2.r(androidx.compose.ui.draw.a_2.a(modifier, 0.0f), false, null, vm, composerImpl, 4102, 6)
                val fillMaxWidth: FillElement = androidx.compose.foundation.layout.d_2.a
                // The steps box spans the full width, with 20 below it before the next button.
                val stepsModifier = androidx.compose.foundation.layout.c_2.t(fillMaxWidth, 0.0f, 0.0f, 0.0f, padding, 7)
                composerImpl.U(733328855)
                val stepsPolicy = w.p_2.c(topStart, false, composerImpl)
                composerImpl.U(-1323940314)
                val stepsKeyHash = composerImpl.P
                val stepsLocalMap = composerImpl.p()
                val stepsMaterialized = androidx.compose.ui.layout.a_2.i(stepsModifier)
                if (!hasValidApplier) {
                    l8.a_2.j0()
                }
                composerImpl.X()
                if (composerImpl.O) {
                    composerImpl.o(nodeFactory)
                } else {
                    composerImpl.j0()
                }
                lc.h_2.z1(composerImpl, stepsPolicy, setMeasurePolicy)
                lc.h_2.z1(composerImpl, stepsLocalMap, setLocalMap)
                if (composerImpl.O || !bc.b_2.B(composerImpl.K(), stepsKeyHash)) {
                    n0.n_2.q(stepsKeyHash, composerImpl, stepsKeyHash, setCompositeKeyHash)
                }
                n0.n_2.w(composerImpl, stepsMaterialized, composerImpl, zero, 2058660585)
                // Each of these four calls receives only vm. They are emitted in this order into
                // the same box.
                bc.b_2.u(vm, composerImpl, 8)
                bc.b_2.t(vm, composerImpl, 8)
                bc.b_2.n(vm, composerImpl, 8)
                bc.b_2.w(vm, composerImpl, 8)
                // These four calls close the steps box, in the same order used after kind 0's box.
                composerImpl.t(false)
                composerImpl.t(true)
                composerImpl.t(false)
                composerImpl.t(false)
                // The conditional button sits between this U call and the closing sequence below,
                // so the group is opened and closed whether or not the button is emitted.
                composerImpl.U(1844559087)
                if (vm.currentStep != premium) {
                    androidx.compose.foundation.layout.c_2.d(w.w_2.a(modifier).e(fillMaxWidth), composerImpl)
                    // The text and enabled state come from nextButtonText and isNextEnabled. The
                    // arrow icon goes in the fourth slot, whereas the kind 4 and 5 buttons put the
                    // tick in the third.
                    val nextText = vm.nextButtonText.value
                    val buttonColor = AppColors.primary
                    val contentColor = AppColors.onPrimary
                    val enabled = vm.isNextEnabled.value
                    // NextClickLambda receives focusManager, vm, navController and selector 1, the
                    // same objects kinds 4 and 5 hand to x.q_2.
                    l8.a_2.a(
                        androidx.compose.foundation.layout.c_2.l(
                            androidx.compose.foundation.layout.c_2.t(
                                androidx.compose.foundation.layout.c_2.s(modifier, 40f, 0.0f, 2), 0.0f, 0.0f, 0.0f, padding, 7
                            )
                        ), nextText, null, R.drawable.icon_arrow_next, buttonColor,
                        contentColor, 0L, enabled, true, NextClickLambda(focusManager, vm, navController, 1), composerImpl, 100884480, 68
                    )
                }
                // Unlike the other x calls, this one has true in third place, and a lone t(false)
                // follows. That gives one more closing step than the other column endings,
                // matching the U(1844559087) call opened inside this column.
                n0.n_2.x(composerImpl, false, false, true, false)
                composerImpl.t(false)
                // The flag is true when scrollState.a.f() exceeds 30, as in the other screen
                // blocks.
                bc.b_2.r(null, scrollState.a.f() > 30, navController, vm, composerImpl, 4608, 1)
                bc.b_2.o(boxScope, vm, navController, composerImpl, 582, 0)
                bc.b_2.s(vm, composerImpl, 8)
                // These four calls end the outer box, after its last three children.
                composerImpl.t(false)
                composerImpl.t(true)
                composerImpl.t(false)
                composerImpl.t(false)
            }
        }
    }

    /**
     * Every branch, else included, calls renderScreen with the same arguments, so this when makes
     * no selection; kind is acted on only inside renderScreen.
     */
    override fun invoke(composer: n0.m_2, changed: Int) {
        when (kind) {
            0 -> renderScreen(composer, changed)
            1 -> renderScreen(composer, changed)
            2 -> renderScreen(composer, changed)
            3 -> renderScreen(composer, changed)
            4 -> renderScreen(composer, changed)
            5 -> renderScreen(composer, changed)
            6 -> renderScreen(composer, changed)
            else -> renderScreen(composer, changed)
        }
    }
}
