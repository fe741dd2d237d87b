/*
 * Renders a group detail screen, or forwards to one of two other renderers, through a single
 * two-argument function object. invoke casts its first argument to n0.m_2 and its second to an
 * Int, then passes both to renderContent, which branches on caseIndex. Cases 0 and 1 pass the
 * stored fields on to another call. Any other case builds the screen: a dialog, a loading
 * indicator, a colored backdrop, an empty state, and then a column that holds a pull-to-refresh
 * box with the header, group card, list, optional banner and refresh indicator. The six object
 * fields are typed Any? and are cast back to a different set of types in each case.
 */
package r

import android.app.Activity
import com.dorrolor.amigoinvisible22.models.Group
import com.dorrolor.amigoinvisible22.ui.screens.groupdetail.GroupDetailViewModel
import components.ComposableSingletons
import components.GroupDetailComponents
import kotlin.jvm.internal.Lambda
import app.theme.AppColors

/** Two-argument composable lambda shared by several call sites; [caseIndex] selects the body. */
class GroupDetailContent(
    @JvmField val model: Any?,
    @JvmField val countState: Any?,
    @JvmField val groupListState: Any?,
    @JvmField val hostState: Any?,
    @JvmField val sheetState: Any?,
    @JvmField val activity: Any?,
    @JvmField val changedFlags: Int,
    @JvmField val caseIndex: Int
) : Lambda<Any?>(2), Function2<Any?, Any?, Any?> {

    /**
     * Builds the instance used by the screen branch. It stores navController in groupListState,
     * refreshState in hostState and listState in sheetState, and fixes caseIndex at 2. The else
     * branch of renderContent casts those fields back to k4.r_2, j0.n_2 and x.h0, so the order of
     * the arguments here must match those casts.
     */
    constructor(
        model: GroupDetailViewModel?,
        countState: n0.m3_2?,
        navController: k4.r_2?,
        refreshState: j0.n_2?,
        listState: x.h0?,
        changedFlags: Int,
        activity: Activity?
    ) : this(model, countState, navController, refreshState, listState, activity, changedFlags, 2)

    /**
     * Each branch casts the stored fields to the types its callee expects. If a field holds a
     * different type, a ClassCastException is thrown before anything is drawn.
     */
    fun renderContent(composer: n0.m_2, changed: Int) {
        when (caseIndex) {
            // This branch applies or 1 to changedFlags before calling n0.t_2.n. Case 1 applies or
            // 1 to the result of n0.t_2.n. The two flag computations are not the same.
            0 -> lc.h_2.e(
                model as s.t1_2, countState as Function1<*, *>, groupListState as z0.o_2, hostState as a1_2,
                sheetState as b1_2, activity as Function3<*, *, *, *>, composer, n0.t_2.n(changedFlags or 1)
            )
            1 -> {
                (model as v0.b_2).a(countState, groupListState, hostState, sheetState, activity, composer, n0.t_2.n(changedFlags) or 1)
            }
            else -> {
                // The test passes only when the bits selected by 0xb equal 2. For example, changed
                // = 2 or 6 reaches the B() check, while changed = 3 gives 3 and always renders.
                // When B() returns true, P() is called and nothing below runs.
                if ((changed and 0xb) == 2) {
                    val composerImpl = composer as n0.r_2
                    if (composerImpl.B()) {
                        composerImpl.P()
                        return
                    }
                }
                val viewModel = model as GroupDetailViewModel
                bc.b_2.b(viewModel.dialogState.value as f6.i_2, composer, 0)
                // The loading value is cast to a nullable Boolean, so a null value is passed on as
                // is rather than throwing.
                ma.l1_2.d(viewModel.isLoading.value as Boolean?, false, false, composer, 0, 6)
                val modifier = z0.l_2.b
                val background = AppColors.primaryColor
                val shape = f1.h0.a
                // The backdrop fills the screen with the primary color in shape f1.h0.a. The same
                // shape is used again for the secondary-colored strip inside the card column.
                val backgroundModifier = androidx.compose.foundation.a_2.d(modifier, background, shape)
                val fillMaxSize = androidx.compose.foundation.layout.d_2.c
                androidx.compose.foundation.layout.c_2.d(backgroundModifier.e(fillMaxSize), composer)
                val memberCount = countState as n0.m3_2
                // The second argument is true only when the member count is exactly 0. Because of
                // Number.toInt, a count stored as a Long or Double is truncated first, so 0.7 also
                // counts as 0.
                l8.a_2.c(null, (memberCount.value as Number).toInt() == 0, false, false, 0, ComposableSingletons.emptyStateContent, composer, 196608, 29)
                val navController = groupListState as k4.r_2
                val refreshState = hostState as j0.n_2
                val listState = sheetState as x.h0
                val flags = changedFlags
                // Only the activity cast allows null. A null in any of the other stored fields
                // makes its non-null cast throw.
                val hostActivity = activity as Activity?
                val composerImpl = composer as n0.r_2

                // Outer column
                composerImpl.U(-483455358)
                val vertical = w.k_2.c
                val horizontal = z0.a_2.O
                val columnPolicy = w.v_2.a(vertical, horizontal, composerImpl)
                composerImpl.U(-1323940314)
                val columnKeyHash = composerImpl.P
                val columnLocals = composerImpl.p()
                val nodeFactory = u1.k_2.b
                val columnContent = androidx.compose.ui.layout.a_2.i(modifier)
                // The applier check is done once and reused for all three nested layouts. Whenever
                // composerImpl.a is not an n0.d_2, l8.a_2.j0() is called before each node is
                // started.
                val validApplier = composerImpl.a is n0.d_2
                if (!validApplier) {
                    l8.a_2.j0()
                }
                composerImpl.X()
                // The same O flag chooses between o(nodeFactory) and j0(). It also forces the key
                // hash update below, even when K() already matches.
                if (composerImpl.O) {
                    composerImpl.o(nodeFactory)
                } else {
                    composerImpl.j0()
                }
                val setMeasurePolicy = u1.k_2.e
                lc.h_2.z1(composerImpl, columnPolicy, setMeasurePolicy)
                val setLocals = u1.k_2.d
                lc.h_2.z1(composerImpl, columnLocals, setLocals)
                val setCompositeKeyHash = u1.k_2.f
                // columnKeyHash is read from P before the node is started. It is written through
                // setCompositeKeyHash only when O is set or K() differs from it.
                if (composerImpl.O || composerImpl.K() != columnKeyHash) {
                    n0.n_2.q(columnKeyHash, composerImpl, columnKeyHash, setCompositeKeyHash)
                }
                n0.n_2.s(0, columnContent, n0.m2_2(composerImpl), composerImpl, 2058660585)
                // This test uses > 0, while the empty state above uses == 0. A negative count such
                // as -1 therefore gives false to both the header and the empty state, and also
                // hides the banner.
                val hasMembers = (memberCount.value as Number).toInt() > 0
                val name = viewModel.group().detail.name
                // A group with no name is shown with an empty string instead of null.
                GroupDetailComponents.GroupDetailHeader(hasMembers, name ?: "", navController, composerImpl, 512)

                // Pull-to-refresh box
                val boxModifier = l8.a_2.C0(fillMaxSize, refreshState)
                // The box follows the same open, node, measure policy, locals and key hash
                // sequence as the outer column. Its measure policy comes from w.p_2.c with
                // alignment z0.a_2.C.
                composerImpl.U(733328855)
                val boxPolicy = w.p_2.c(z0.a_2.C, false, composerImpl)
                composerImpl.U(-1323940314)
                val boxKeyHash = composerImpl.P
                val boxLocals = composerImpl.p()
                val boxContent = androidx.compose.ui.layout.a_2.i(boxModifier)
                if (!validApplier) {
                    l8.a_2.j0()
                }
                composerImpl.X()
                if (composerImpl.O) {
                    composerImpl.o(nodeFactory)
                } else {
                    composerImpl.j0()
                }
                lc.h_2.z1(composerImpl, boxPolicy, setMeasurePolicy)
                lc.h_2.z1(composerImpl, boxLocals, setLocals)
                if (composerImpl.O || composerImpl.K() != boxKeyHash) {
                    n0.n_2.q(boxKeyHash, composerImpl, boxKeyHash, setCompositeKeyHash)
                }
                n0.n_2.s(0, boxContent, n0.m2_2(composerImpl), composerImpl, 2058660585)
                // boxScope is read once the box is open and is used only at the end to place the
                // refresh indicator with z0.a_2.D.
                val boxScope = androidx.compose.foundation.layout.a_2.a

                // Inner column with the group card
                composerImpl.U(-483455358)
                val innerPolicy = w.v_2.a(vertical, horizontal, composerImpl)
                composerImpl.U(-1323940314)
                val innerKeyHash = composerImpl.P
                val innerLocals = composerImpl.p()
                val innerContent = androidx.compose.ui.layout.a_2.i(modifier)
                if (!validApplier) {
                    l8.a_2.j0()
                }
                composerImpl.X()
                if (composerImpl.O) {
                    composerImpl.o(nodeFactory)
                } else {
                    composerImpl.j0()
                }
                lc.h_2.z1(composerImpl, innerPolicy, setMeasurePolicy)
                lc.h_2.z1(composerImpl, innerLocals, setLocals)
                if (composerImpl.O || composerImpl.K() != innerKeyHash) {
                    n0.n_2.q(innerKeyHash, composerImpl, innerKeyHash, setCompositeKeyHash)
                }
                n0.n_2.s(0, innerContent, n0.m2_2(composerImpl), composerImpl, 2058660585)
                // The card gets a null modifier and 1 as its last argument, with the Group
                // stability flag shifted left by 3.
                GroupDetailComponents.GroupCard(null, viewModel.group().detail, composerImpl, Group.`$stable` shl 3, 1)
                // The strip below the card has 100f of top padding and uses the secondary color
                // with the backdrop's shape.
                androidx.compose.foundation.layout.c_2.d(
                    w.w_2.a(
                        androidx.compose.foundation.a_2.d(
                            androidx.compose.foundation.layout.c_2.t(androidx.compose.foundation.layout.d_2.a, 0.0f, 100f, 0.0f, 0.0f, 13),
                            AppColors.secondaryColor, shape
                        )
                    ), composerImpl
                )
                // These four t calls and the two n0.n_2.x calls at the end pair up with the U
                // calls and node starts above. Their count and their false/true pattern must stay
                // in step if a layout level is added or removed.
                composerImpl.t(false)
                composerImpl.t(true)
                composerImpl.t(false)
                composerImpl.t(false)
                // The list fills the box and is driven by listState. Its item content captures the
                // view model, nav controller, flags, member count and activity.
                lc.h_2.w(
                    fillMaxSize, listState, null, false, null, null, null, false,
                    l0.v2_2(viewModel, navController, flags, memberCount, hostActivity), composerImpl, 6, 252
                )
                // The banner sits inside its own U/t pair, so whether it appears or not, the calls
                // around it stay balanced.
                composerImpl.U(694246000)
                if ((memberCount.value as Number).toInt() > 0) {
                    // Bits 0 to 2 of flags are moved to bits 6 to 8 and combined with 0x230. For
                    // flags = 5, 5 shl 6 = 0x140, masked with 0x380 gives 0x100, and the result is
                    // 0x330.
                    GroupDetailComponents.PremiumBanner(null, true, viewModel, composerImpl, 0x230 or (flags shl 6 and 0x380), 1)
                }
                composerImpl.t(false)
                // The refresh indicator reads isRefreshing as a nullable Boolean and uses the same
                // primary color as the backdrop.
                j0.f_2.a(
                    viewModel.isRefreshing.value as Boolean?, refreshState, boxScope.a(modifier, z0.a_2.D), 0L, background,
                    false, composerImpl, 64, 40
                )
                n0.n_2.x(composerImpl, false, true, false, false)
                n0.n_2.x(composerImpl, false, true, false, false)
            }
        }
    }

    /**
     * All three branches do the same work. p2 must be a Number and p1 an n0.m_2, otherwise the
     * cast throws. The result is always Unit.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (caseIndex) {
            0 -> {
                renderContent(p1 as n0.m_2, (p2 as Number).toInt())
                return Unit
            }
            1 -> {
                renderContent(p1 as n0.m_2, (p2 as Number).toInt())
                return Unit
            }
            else -> {
                renderContent(p1 as n0.m_2, (p2 as Number).toInt())
                return Unit
            }
        }
    }
}
