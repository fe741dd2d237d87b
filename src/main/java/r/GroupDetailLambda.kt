/*
 * One three-argument function object whose caseIndex picks one of several bodies, with a single
 * captured value that each case casts to its own type. invoke sends cases 0, 1 and 4 to measure,
 * cases 3, 5 and 6 to buildModifier, cases 8, 9 and any value outside 0 to 9 to renderItem, and
 * handles cases 2 and 7 inline. Cases 5 and 4 work together. Case 5 keeps a d0.g2_2 state whose
 * field f holds a width and height packed into one Long. It then wraps a new GroupDetailLambda(4,
 * state), whose measure reads f on every layout pass to limit the constraints it measures with.
 */
package r

import com.dorrolor.amigoinvisible22.R
import com.dorrolor.amigoinvisible22.models.Group
import com.dorrolor.amigoinvisible22.models.User
import com.dorrolor.amigoinvisible22.ui.screens.groupdetail.GroupDetailViewModel
import components.GroupDetailComponents
import grouplist.GroupListComponents
import kotlin.jvm.internal.Lambda
import app.theme.AppColors
import theme.AppTypography

/** Three-argument lambda shared by several call sites; [caseIndex] selects the body. */
class GroupDetailLambda(
    @JvmField val caseIndex: Int,
    @JvmField val captured: Any?
) : Lambda<Any?>(3), Function3<Any?, Any?, Any?, Any?> {

    /**
     * Each branch follows one pattern. It reads a stored value with K(), compares it to n0.l_2.C
     * or checks the relevant g(...) calls, and only in that case builds a new value and stores it
     * with g0(). Otherwise the stored value is reused as is.
     */
    fun buildModifier(modifier: z0.o_2, composer: n0.m_2): z0.o_2 {
        val empty = n0.l_2.C
        return when (caseIndex) {
            // The w.h0 wrapper is rebuilt only when g(insets) reports a change, so the same
            // captured insets always give back the same object.
            3 -> {
                val composerImpl = composer as n0.r_2
                composerImpl.U(-1415685722)
                val insets = captured as w.g1_2
                composerImpl.U(1157296644)
                val changed = composerImpl.g(insets)
                var remembered = composerImpl.K()
                if (changed || remembered === empty) {
                    remembered = w.h0(insets)
                    composerImpl.g0(remembered)
                }
                composerImpl.t(false)
                val result = remembered as w.h0
                composerImpl.t(false)
                result
            }
            5 -> {
                val composerImpl = composer as n0.r_2
                composerImpl.U(1582736677)
                val density = composerImpl.m(v1.s1_2.e) as n2.b_2
                val fontResolver = composerImpl.m(v1.s1_2.h) as g2.r_2
                val layoutDirection = composerImpl.m(v1.s1_2.k) as n2.l_2
                val textStyle = captured as b2.d0_2
                composerImpl.U(511388516)
                // Kotlin's Boolean or does not short-circuit, so g is called for both the style
                // and the layout direction on every pass.
                val styleChanged = composerImpl.g(textStyle) or composerImpl.g(layoutDirection)
                var resolvedStyleValue = composerImpl.K()
                if (styleChanged || resolvedStyleValue === empty) {
                    resolvedStyleValue = bc.b_2.D0(textStyle, layoutDirection)
                    composerImpl.g0(resolvedStyleValue)
                }
                composerImpl.t(false)
                val resolvedStyle = resolvedStyleValue as b2.d0_2
                composerImpl.U(511388516)
                val fontChanged = composerImpl.g(fontResolver) or composerImpl.g(resolvedStyle)
                var typefaceValue = composerImpl.K()
                if (fontChanged || typefaceValue === empty) {
                    val spanStyle = resolvedStyle.a
                    val fontFamily = spanStyle.f
                    val weight = spanStyle.c
                    // A missing weight falls back to g2.e0_2.G, a missing style to 0 and a missing
                    // synthesis to 1, so the resolver always receives non-null arguments.
                    val fontWeight = weight ?: g2.e0_2.G
                    val fontStyle = spanStyle.d
                    val fontStyleValue = if (fontStyle != null) fontStyle.a else 0
                    val fontSynthesis = spanStyle.e
                    val fontSynthesisValue = if (fontSynthesis != null) fontSynthesis.a else 1
                    // fontResolver is cast to g2.t_2 here. A resolver of any other type throws.
                    typefaceValue = (fontResolver as g2.t_2).b(fontFamily, fontWeight, fontStyleValue, fontSynthesisValue)
                    composerImpl.g0(typefaceValue)
                }
                composerImpl.t(false)
                val typefaceState = typefaceValue as n0.m3_2
                composerImpl.U(-492369756)
                var minSizeValue = composerImpl.K()
                // The state is created only when K() returns the empty marker, with no check for
                // changed inputs. On that first pass it stores textStyle, not resolvedStyle, so if
                // the two differ, the comparison below recomputes f at once.
                if (minSizeValue === empty) {
                    val typeface = typefaceState.value
                    val state = d0.g2_2()
                    minSizeValue = state
                    state.a = layoutDirection
                    state.b = density
                    state.c = fontResolver
                    state.d = textStyle
                    state.e = typeface
                    state.f = d0.t1_2.b(textStyle, density, fontResolver)
                    composerImpl.g0(minSizeValue)
                }
                composerImpl.t(false)
                val minSizeState = minSizeValue as d0.g2_2
                // The typeface is read again from typefaceState on every pass, so a new value from
                // the resolver updates the cached size. Layout direction is compared by identity,
                // and the other inputs with equals.
                val typeface = typefaceState.value
                // Recompute the cached minimum size when any of its inputs changed
                if (layoutDirection !== minSizeState.a || density != minSizeState.b || fontResolver != minSizeState.c ||
                    resolvedStyle != minSizeState.d || typeface != minSizeState.e
                ) {
                    minSizeState.a = layoutDirection
                    minSizeState.b = density
                    minSizeState.c = fontResolver
                    minSizeState.d = resolvedStyle
                    minSizeState.e = typeface
                    minSizeState.f = d0.t1_2.b(resolvedStyle, density, fontResolver)
                }
                // The layout lambda captures the state object itself, not its current size. Later
                // changes to f are seen by the next measurement without a new modifier being
                // built.
                val result = androidx.compose.ui.layout.a_2.g(z0.l_2.b, GroupDetailLambda(4, minSizeState))
                composerImpl.t(false)
                result
            }
            else -> {
                // This branch serves case 6. The size holder starts at n2.k_2(0L) and is created
                // only once. The callback is rebuilt whenever the holder or the density changes.
                val composerImpl = composer as n0.r_2
                composerImpl.U(1980580247)
                val density = composerImpl.m(v1.s1_2.e) as n2.b_2
                composerImpl.U(-492369756)
                var sizeValue = composerImpl.K()
                if (sizeValue === empty) {
                    sizeValue = l8.a_2.x0(n2.k_2(0L), n0.p3_2.a)
                    composerImpl.g0(sizeValue)
                }
                composerImpl.t(false)
                val sizeState = sizeValue as n0.h1_2
                val manager = captured as f0.w0_2
                val sizeProvider = t.r0_2(manager, 4, sizeState)
                composerImpl.U(-753410549)
                val changed = composerImpl.g(sizeState) or composerImpl.g(density)
                var callbackValue = composerImpl.K()
                if (changed || callbackValue === empty) {
                    callbackValue = f0.a1_2(density, sizeState, 1)
                    composerImpl.g0(callbackValue)
                }
                val callback = callbackValue as Function1<*, *>
                composerImpl.t(false)
                f0.l0_2.a
                // The modifier passed in is extended with a t.k1_2 that combines the size
                // provider, built from the captured manager and the size holder, with the
                // callback.
                val result = bc.b_2.U(modifier, t.k1_2(sizeProvider, 2, callback))
                composerImpl.t(false)
                result
            }
        }
    }

    /**
     * Every branch first checks whether the bits in 0x51 equal 16. For example, changed = 16
     * reaches the B() check, while 17 or 0x50 always render.
     */
    fun renderItem(itemScope: androidx.compose.foundation.lazy.a_2, composer: n0.m_2, changed: Int) {
        val modifier = z0.l_2.b
        when (caseIndex) {
            8 -> {
                if ((changed and 0x51) == 16) {
                    val composerImpl = composer as n0.r_2
                    if (composerImpl.B()) {
                        composerImpl.P()
                        return
                    }
                }
                // This card passes 6 in the flags and 0 as its last argument, along with a
                // modifier from androidx.compose.ui.draw.a_2.a. The screen branch of
                // GroupDetailContent passes a null modifier and 1 instead.
                GroupDetailComponents.GroupCard(
                    androidx.compose.ui.draw.a_2.a(modifier, 0.0f), (captured as GroupDetailViewModel).group().detail, composer,
                    Group.`$stable` shl 3 or 6, 0
                )
            }
            9 -> {
                if ((changed and 0x51) == 16) {
                    val composerImpl = composer as n0.r_2
                    if (composerImpl.B()) {
                        composerImpl.P()
                        return
                    }
                }
                // A user with no name in the group is shown as an empty string, in the text color
                // and body style.
                val userNameInGroup = (captured as User).userNameInGroup
                l0.t7_2.b(
                    userNameInGroup ?: "", null, AppColors.textColor, 0L, null, null, null, 0L,
                    null, null, 0L, 0, false, 0, 0, null, AppTypography.bodyStyle, composer, 0, 0, 65530
                )
            }
            else -> {
                if ((changed and 0x51) == 16) {
                    val composerImpl = composer as n0.r_2
                    if (composerImpl.B()) {
                        composerImpl.P()
                        return
                    }
                }
                // This branch is reached for any caseIndex other than 8 or 9. It builds a column
                // with the same node sequence as the screen column: the group list header for the
                // captured nav controller, then a title.
                val navController = captured as k4.r_2
                val composerImpl = composer as n0.r_2
                composerImpl.U(-483455358)
                val measurePolicy = w.v_2.a(w.k_2.c, z0.a_2.O, composerImpl)
                composerImpl.U(-1323940314)
                val compositeKeyHash = composerImpl.P
                val localMap = composerImpl.p()
                val nodeFactory = u1.k_2.b
                val content = androidx.compose.ui.layout.a_2.i(modifier)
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
                if (composerImpl.O || composerImpl.K() != compositeKeyHash) {
                    n0.n_2.q(compositeKeyHash, composerImpl, compositeKeyHash, setCompositeKeyHash)
                }
                n0.n_2.s(0, content, n0.m2_2(composerImpl), composerImpl, 2058660585)
                GroupListComponents.GroupListHeader(454, 0, composerImpl, androidx.compose.ui.draw.a_2.a(modifier, 0.0f), navController, false)
                // The title comes from the group_list_title string resource and has 5f of bottom
                // padding in the secondary color and title style.
                val title = bc.b_2.N0(R.string.group_list_title, composerImpl)
                val titleColor = AppColors.secondaryColor
                val titleStyle = AppTypography.titleStyle
                l0.t7_2.b(
                    title, androidx.compose.foundation.layout.c_2.t(modifier, 0.0f, 0.0f, 0.0f, 5f, 7), titleColor, 0L, null, null,
                    null, 0L, null, null, 0L, 0, false, 0, 0, null, titleStyle, composerImpl, 48, 0, 65528
                )
                // This closes the column opened above with the same false, true, false, false
                // pattern used in GroupDetailContent.
                n0.n_2.x(composerImpl, false, true, false, false)
            }
        }
    }

    /**
     * constraints is the packed Long unwrapped from n2.a_2 by invoke. Every branch measures once
     * and reports the placeable's C and D as its size, with no alignment lines.
     */
    fun measure(scope: s1.l0_2, measurable: s1.i0, constraints: Long): s1.k0_2 {
        return when (caseIndex) {
            // The placeable is measured with the constraints unchanged and placed through w_2,
            // which also receives the captured m0_2.
            0 -> {
                val placeable = measurable.c(constraints)
                scope.N(placeable.C, placeable.D, emptyMap(), w_2(placeable, 1, captured as m0_2))
            }
            // The placeable is measured first, then A is called with captured before the size is
            // reported and placement goes through c0_2 with 0.
            1 -> {
                val placeable = measurable.c(constraints)
                androidx.datastore.preferences.protobuf.t0_2.A(captured)
                if (scope.x()) {
                    val width = placeable.C
                    throw NullPointerException()
                }
                scope.N(placeable.C, placeable.D, emptyMap(), c0_2(placeable, 0))
            }
            else -> {
                androidx.compose.foundation.layout.d_2.b(z0.l_2.b, 0.0f, 3)
                // The upper 32 bits are taken as the width and the lower 32 as the height. For f =
                // (120L shl 32) or 40, the width is 120 and the height is 40. Each half goes
                // through lc.h_2.m0 together with two constraint values, and the results become
                // the second and fourth arguments to n2.a_2.a.
                val minSize = (captured as d0.g2_2).f
                // Width and height are packed into the high and low 32 bits
                val placeable = measurable.c(
                    n2.a_2.a(
                        constraints,
                        lc.h_2.m0((minSize shr 32).toInt(), n2.a_2.j(constraints), n2.a_2.h(constraints)),
                        0,
                        lc.h_2.m0((minSize and 0xffffffffL).toInt(), n2.a_2.i(constraints), n2.a_2.g(constraints)),
                        0,
                        10
                    )
                )
                // Placement uses c0_2 with 9, and the size reported is the size the placeable
                // returned.
                scope.N(placeable.C, placeable.D, emptyMap(), c0_2(placeable, 9))
            }
        }
    }

    /**
     * The measure cases unwrap the n2.a_2 in p3 into its Long field a. The modifier cases ignore
     * p3. Cases 2 and 7 return their result directly.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        return when (caseIndex) {
            0 -> measure(p1 as s1.l0_2, p2 as s1.i0, (p3 as n2.a_2).a)
            1 -> measure(p1 as s1.l0_2, p2 as s1.i0, (p3 as n2.a_2).a)
            // Case 2 ignores p1 and p3. It returns the captured value cast to s.e0_2, inside a U/t
            // pair on the composer passed as p2.
            2 -> {
                val composerImpl = p2 as n0.r_2
                composerImpl.U(438406499)
                val spec = captured as s.e0_2
                composerImpl.t(false)
                spec
            }
            3 -> buildModifier(p1 as z0.o_2, p2 as n0.m_2)
            4 -> measure(p1 as s1.l0_2, p2 as s1.i0, (p3 as n2.a_2).a)
            5 -> buildModifier(p1 as z0.o_2, p2 as n0.m_2)
            6 -> buildModifier(p1 as z0.o_2, p2 as n0.m_2)
            // The key hash is read from the content composer before the captured modifier is
            // materialized. The modifier and the key hash are then written through the composer
            // taken from p1's field a. The hash is written only when O is set or K() differs.
            7 -> {
                val updaterComposer = (p1 as n0.m2_2).a
                val composer = p2 as n0.m_2
                val compositeKeyHash = (composer as n0.r_2).P
                val materialized = bc.b_2.x0(composer, captured as z0.o_2)
                val composerImpl = updaterComposer as n0.r_2
                composerImpl.U(509942095)
                lc.h_2.z1(composerImpl, materialized, u1.k_2.c)
                val setCompositeKeyHash = u1.k_2.f
                if (composerImpl.O || composerImpl.K() != compositeKeyHash) {
                    n0.n_2.q(compositeKeyHash, composerImpl, compositeKeyHash, setCompositeKeyHash)
                }
                composerImpl.t(false)
                Unit
            }
            // Cases 8, 9 and the rest share the same unpacking: p1 as the lazy item scope, p2 as
            // the composer and p3 as the changed flags. Each returns Unit.
            8 -> {
                renderItem(p1 as androidx.compose.foundation.lazy.a_2, p2 as n0.m_2, (p3 as Number).toInt())
                Unit
            }
            9 -> {
                renderItem(p1 as androidx.compose.foundation.lazy.a_2, p2 as n0.m_2, (p3 as Number).toInt())
                Unit
            }
            else -> {
                renderItem(p1 as androidx.compose.foundation.lazy.a_2, p2 as n0.m_2, (p3 as Number).toInt())
                Unit
            }
        }
    }
}
