/*
 * Turns one function object into many behaviours, chosen by the integer kind. Kind 0 records drag
 * events and kind 1 scrolls by a delta. Kinds 3 and 5 measure a layout. Every other kind emits
 * composable content through invokeContent. The untyped arg1 and arg2 are cast differently in each
 * branch, so a caller must pair each kind with arguments of the types that branch expects, or a
 * ClassCastException follows. Kind 3 builds a nested ScreenLambda of kind 2, which later comes
 * back through invoke as content.
 */
package app.ui.compose

import androidx.compose.foundation.gestures.ScrollScope
import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.util.VelocityTracker
import androidx.compose.ui.input.pointer.util.addPointerInputChange
import com.dorrolor.amigoinvisible22.R
import com.dorrolor.amigoinvisible22.ui.screens.editgroup.EditGroupViewModel
import com.dorrolor.amigoinvisible22.ui.screens.exclusions.ExclusionsViewModel
import com.dorrolor.amigoinvisible22.ui.screens.newgroup.NewGroupViewModel
import kotlin.jvm.internal.Ref

/**
 * Shared body for several gesture, measure and composable callbacks; [kind] selects which one runs.
 */
class ScreenLambda(
  val arg1: Any?,
  val kind: Int,
  val arg2: Any?,
) : (Any?, Any?) -> Any? {

  /**
   * Reached from invoke for every kind except 0, 1, 3 and 5, with changed taken from the second
   * argument. Any kind without its own branch, including numbers above 16, takes the final else
   * branch.
   */
  fun invokeContent(composer: n0.m_2, changed: Int) {
    val verticalAlignment = z0.a_2.M
    val emptyModifier = z0.l_2.b
    when (kind) {
      2 -> {
        // Every branch opens with the same early exit. When changed masked with 0xb equals 2 and
        // B() returns true, only P() runs. For example, changed 2 gives 2 and changed 6 gives 6
        // and 11 = 2, so both can exit, while changed 3 gives 3 and never does.
        if ((changed and 0xb) == 2) {
          val composerImpl = composer as n0.r_2
          if (composerImpl.B()) {
            composerImpl.P()
            return
          }
        }
        (arg1 as (Any?, Any?, Any?) -> Any?).invoke(arg2 as androidx.compose.foundation.layout.b_2, composer, 0)
        return
      }
      4 -> {
        if ((changed and 0xb) == 2) {
          val composerImpl = composer as n0.r_2
          if (composerImpl.B()) {
            composerImpl.P()
            return
          }
        }
        val factory = arg1 as z.u_2
        val itemProvider = factory.b.invoke() as z.w_2
        val cachedContent = arg2 as z.t_2
        // The remembered index in c is tried first, so the b(key) search only runs when that index
        // fails the range or key check below.
        var index = cachedContent.c
        val itemCount = itemProvider.c()
        val key = cachedContent.a
        // The cached index is stale when it is out of range or points at another key.
        if (index >= itemCount || !bc.b_2.B(itemProvider.a(index), key)) {
          // A result of -1 is treated as not found and is never stored, so c keeps its last good
          // value. Example: c is 5 and itemCount is 3, so 5 >= 3 forces a search, and if the key
          // now sits at 1, c becomes 1.
          index = itemProvider.b(key)
          if (index != -1) {
            cachedContent.c = index
          }
        }
        // active is false only when the search returned -1. In that case the item body is skipped
        // and the result of h is passed to q instead.
        val active = index != -1
        val composerImpl = composer as n0.r_2
        composerImpl.W(active)
        val activeChanged = composerImpl.h(active)
        if (active) {
          l8.a_2.y(itemProvider, factory.a, index, cachedContent.a, composerImpl, 0)
        } else {
          composerImpl.q(activeChanged)
        }
        composerImpl.w()
        // Runs whether or not the item is active, under the same key, with a p.x_2 built from
        // cachedContent.
        n0.t_2.b(key, p.x_2(15, cachedContent), composerImpl)
        return
      }
      6 -> {
        if ((changed and 0xb) == 2) {
          val composerImpl = composer as n0.r_2
          if (composerImpl.B()) {
            composerImpl.P()
            return
          }
        }
        val scope = arg1 as z.t0_2
        val holder = bc.b_2.B0(composer)
        // The holder from B0 is written into scope.b.value before arg2 runs, so the content
        // receives a scope that already carries it. The value 8 is passed through unchanged.
        scope.b.value = holder
        (arg2 as (Any?, Any?, Any?) -> Any?).invoke(scope, composer, 8)
        return
      }
      7 -> {
        if ((changed and 0xb) == 2) {
          val composerImpl = composer as n0.r_2
          if (composerImpl.B()) {
            composerImpl.P()
            return
          }
        }
        // arg1 is optional content. When it is null, d0.e_2.b is drawn with arg2 cast to z0.o_2 in
        // its place. The two paths call U with different constants and both end with t(false).
        val content = arg1 as ((Any?, Any?) -> Any?)?
        if (content == null) {
          val composerImpl = composer as n0.r_2
          composerImpl.U(1275643845)
          d0.e_2.b(arg2 as z0.o_2, composerImpl, 0)
          composerImpl.t(false)
        } else {
          val composerImpl = composer as n0.r_2
          composerImpl.U(1275643915)
          content.invoke(composerImpl, 0)
          composerImpl.t(false)
        }
        return
      }
      8 -> {
        if ((changed and 0xb) == 2) {
          val composerImpl = composer as n0.r_2
          if (composerImpl.B()) {
            composerImpl.P()
            return
          }
        }
        // Always fails.
        androidx.datastore.preferences.protobuf.t0_2.A(arg1)
        throw NullPointerException()
      }
      9 -> {
        if ((changed and 0xb) == 2) {
          val composerImpl = composer as n0.r_2
          if (composerImpl.B()) {
            composerImpl.P()
            return
          }
        }
        // visible is read from f.value of arg1 on each run. The content runs only when it is true,
        // the same W, h and q pattern that kind 4 uses for active.
        val visible = (arg1 as s1.x_2).f.value as Boolean
        val content = arg2 as (Any?, Any?) -> Any?
        val composerImpl = composer as n0.r_2
        composerImpl.W(visible)
        val visibleChanged = composerImpl.h(visible)
        if (visible) {
          content.invoke(composerImpl, 0)
        } else {
          composerImpl.q(visibleChanged)
        }
        composerImpl.w()
        return
      }
      10 -> {
        if ((changed and 0xb) == 2) {
          val composerImpl = composer as n0.r_2
          if (composerImpl.B()) {
            composerImpl.P()
            return
          }
        }
        val baseModifier = z1.m_2.a(emptyModifier, false, r2.b_2.G)
        val popupLayout = arg1 as r2.t_2
        val positionCallback = r2.j_2(popupLayout, 1)
        // Hidden until the position can be calculated.
        val modifier = androidx.compose.ui.draw.a_2.a(
          baseModifier.e(s1.t0_2(positionCallback)),
          if (popupLayout.canCalculatePosition) 1.0f else 0.0f,
        )
        // The content is wrapped through T, with arg2 cast to n0.m3_2 and handed to an r2.c_2 of
        // variant 2.
        val content = bc.b_2.T(composer, 606497925, r2.c_2(arg2 as n0.m3_2, 2))
        val composerImpl = composer as n0.r_2
        composerImpl.U(1406149896)
        val measurePolicy = r2.e_2.c
        composerImpl.U(-1323940314)
        val compositeKeyHash = composerImpl.P
        val localMap = composerImpl.p()
        val constructor = u1.k_2.b
        val skippableUpdate = androidx.compose.ui.layout.a_2.i(modifier)
        // Kinds 10, 15 and 16 share this node sequence. First the applier type is checked. Then o
        // is called with the constructor when O is true, or j0 otherwise. Next the measure policy
        // and local map are set. Finally the key hash is written only when O is true or K()
        // differs from it.
        if (composerImpl.a !is n0.d_2) {
          l8.a_2.j0()
          throw NullPointerException()
        }
        composerImpl.X()
        if (composerImpl.O) {
          composerImpl.o(constructor)
        } else {
          composerImpl.j0()
        }
        lc.h_2.z1(composerImpl, measurePolicy, u1.k_2.e)
        lc.h_2.z1(composerImpl, localMap, u1.k_2.d)
        val setCompositeKeyHash = u1.k_2.f
        if (composerImpl.O || !bc.b_2.B(composerImpl.K(), compositeKeyHash)) {
          n0.n_2.q(compositeKeyHash, composerImpl, compositeKeyHash, setCompositeKeyHash)
        }
        n0.n_2.w(composerImpl, skippableUpdate, composerImpl, 0, 2058660585)
        content.invoke(composerImpl, 6)
        // This false, true, false, false sequence of t calls is the same one that kinds 15 and 16
        // pass to n0.n_2.x after their content.
        composerImpl.t(false)
        composerImpl.t(true)
        composerImpl.t(false)
        composerImpl.t(false)
        return
      }
      11 -> {
        if ((changed and 0xb) == 2) {
          val composerImpl = composer as n0.r_2
          if (composerImpl.B()) {
            composerImpl.P()
            return
          }
        }
        (arg1 as l4.l_2).M.invoke(arg2 as k4.l_2, composer, 8)
        return
      }
      12 -> {
        if ((changed and 0xb) == 2) {
          val composerImpl = composer as n0.r_2
          if (composerImpl.B()) {
            composerImpl.P()
            return
          }
        }
        val entry = arg1 as k4.l_2
        // The entry's D must be an l4.h_2, or the cast throws. Its L then receives the animation
        // scope from arg2 together with the entry.
        val destination = entry.D as l4.h_2
        val scope = arg2 as r.r_2
        destination.L.h(scope, entry, composer, 72)
        return
      }
      13 -> {
        if ((changed and 0xb) == 2) {
          val composerImpl = composer as n0.r_2
          if (composerImpl.B()) {
            composerImpl.P()
            return
          }
        }
        // Makes the same l8.a_2.u call as the final branch, but with EditGroupViewModel, variant
        // 20 of t.r0_2 and h6.c_2.a as content.
        l8.a_2.u(
          t.r0_2(arg1 as EditGroupViewModel, 20, arg2 as l0.g3_2), null, false, null, null, null, null,
          null, null, h6.c_2.a, composer, 805306368, 510,
        )
        return
      }
      14 -> {
        if ((changed and 0xb) == 2) {
          val composerImpl = composer as n0.r_2
          if (composerImpl.B()) {
            composerImpl.P()
            return
          }
        }
        val model = arg1 as EditGroupViewModel
        val dateText = model.selectedDateText.value
        val composerImpl = composer as n0.r_2
        composerImpl.U(-100876755)
        // The text and its colour come from two separate states. With no selectedDateText, the
        // select_date string is shown. The colour is r6.d_2.r when selectedDate is null and
        // r6.d_2.b otherwise, so a date text over a null date still gets r.
        val text = dateText ?: bc.b_2.N0(R.string.select_date, composerImpl)
        composerImpl.t(false)
        lc.h_2.J(
          null, text, if (model.selectedDate.value == null) r6.d_2.r else r6.d_2.b, 5,
          t.r0_2(arg2 as d1.f_2, 21, model), composerImpl, 0, 1,
        )
        return
      }
      15 -> {
        if ((changed and 0xb) == 2) {
          val composerImpl = composer as n0.r_2
          if (composerImpl.B()) {
            composerImpl.P()
            return
          }
        }
        val fillMaxWidth = androidx.compose.foundation.layout.d_2.a
        val arrangement = w.k_2.g(10f)
        val model = arg1 as ExclusionsViewModel
        val navController = arg2 as k4.r_2
        val composerImpl = composer as n0.r_2
        composerImpl.U(693286680)
        val rowMeasurePolicy = w.y0_2.a(arrangement, verticalAlignment, composerImpl)
        composerImpl.U(-1323940314)
        val compositeKeyHash = composerImpl.P
        val localMap = composerImpl.p()
        val constructor = u1.k_2.b
        val skippableUpdate = androidx.compose.ui.layout.a_2.i(fillMaxWidth)
        if (composerImpl.a !is n0.d_2) {
          l8.a_2.j0()
          throw NullPointerException()
        }
        composerImpl.X()
        if (composerImpl.O) {
          composerImpl.o(constructor)
        } else {
          composerImpl.j0()
        }
        lc.h_2.z1(composerImpl, rowMeasurePolicy, u1.k_2.e)
        lc.h_2.z1(composerImpl, localMap, u1.k_2.d)
        val setCompositeKeyHash = u1.k_2.f
        if (composerImpl.O || !bc.b_2.B(composerImpl.K(), compositeKeyHash)) {
          n0.n_2.q(compositeKeyHash, composerImpl, compositeKeyHash, setCompositeKeyHash)
        }
        n0.n_2.w(composerImpl, skippableUpdate, composerImpl, 0, 2058660585)
        val name = model.group.value.detail.name
        // A null group name shows as empty text rather than failing.
        val title = name ?: ""
        val textColor = r6.d_2.b
        val textStyle = r6.c_2.b
        // Weight 1.0 passes this check. The title then gets a LayoutWeightElement with fill true,
        // so it takes the row width left beside the close icon.
        if (!(1.0f > 0.0)) {
          throw IllegalArgumentException("invalid weight 1.0; must be greater than zero")
        }
        l0.t7_2.b(
          title, LayoutWeightElement(lc.h_2.j0(1.0f, Float.MAX_VALUE), true), textColor, 0L, null, null, null,
          0L, null, null, 0L, 0, false, 0, 0, null, textStyle, composerImpl, 384, 1572864, 65528,
        )
        // The close icon is clipped with radius 15 and made clickable through variant 1 of k4.q_2
        // on the nav controller.
        androidx.compose.foundation.a_2.c(
          lc.h_2.n1(R.drawable.icon_close_dark, composerImpl), "",
          androidx.compose.foundation.a_2.i(
            androidx.compose.ui.draw.a_2.b(emptyModifier, bc.b_2.a(15)),
            k4.q_2(navController, 1),
          ),
          null, null, 0.0f, null, composerImpl, 56, 120,
        )
        n0.n_2.x(composerImpl, false, true, false, false)
        return
      }
      16 -> {
        if ((changed and 0xb) == 2) {
          val composerImpl = composer as n0.r_2
          if (composerImpl.B()) {
            composerImpl.P()
            return
          }
        }
        val baseModifier = arg1 as z0.o_2
        val horizontalPadding = 25f
        // 25 is used both as the horizontal padding given to s and as the last padding argument
        // given to t, which also receives 16.
        val columnModifier = androidx.compose.foundation.layout.c_2.t(
          androidx.compose.foundation.layout.c_2.s(baseModifier, horizontalPadding, 0.0f, 2),
          0.0f, 16f, 0.0f, horizontalPadding, 5,
        )
        val columnArrangement = w.k_2.g(12f)
        val horizontalAlignment = z0.a_2.P
        val navController = arg2 as k4.r_2
        val composerImpl = composer as n0.r_2
        composerImpl.U(-483455358)
        val columnMeasurePolicy = w.v_2.a(columnArrangement, horizontalAlignment, composerImpl)
        composerImpl.U(-1323940314)
        val compositeKeyHash = composerImpl.P
        val localMap = composerImpl.p()
        val constructor = u1.k_2.b
        val skippableUpdate = androidx.compose.ui.layout.a_2.i(columnModifier)
        // validApplier is computed once and reused for the nested row, since both nodes are built
        // on the same composer.
        val validApplier = composerImpl.a is n0.d_2
        if (!validApplier) {
          l8.a_2.j0()
          throw NullPointerException()
        }
        composerImpl.X()
        if (composerImpl.O) {
          composerImpl.o(constructor)
        } else {
          composerImpl.j0()
        }
        val setMeasurePolicy = u1.k_2.e
        lc.h_2.z1(composerImpl, columnMeasurePolicy, setMeasurePolicy)
        val setLocalMap = u1.k_2.d
        lc.h_2.z1(composerImpl, localMap, setLocalMap)
        val setCompositeKeyHash = u1.k_2.f
        if (composerImpl.O || !bc.b_2.B(composerImpl.K(), compositeKeyHash)) {
          n0.n_2.q(compositeKeyHash, composerImpl, compositeKeyHash, setCompositeKeyHash)
        }
        n0.n_2.w(composerImpl, skippableUpdate, composerImpl, 0, 2058660585)
        val rowArrangement = w.k_2.g(3f)
        // The join row is clickable through variant 3 of k4.q_2, and the new group button below
        // uses variant 4. Each action therefore has its own instance on the same nav controller.
        val rowModifier = androidx.compose.foundation.layout.c_2.r(
          androidx.compose.foundation.a_2.i(
            androidx.compose.ui.draw.a_2.b(emptyModifier, c0.f_2.a()),
            k4.q_2(navController, 3),
          ),
          10f, 4f,
        )
        composerImpl.U(693286680)
        val rowMeasurePolicy = w.y0_2.a(rowArrangement, verticalAlignment, composerImpl)
        composerImpl.U(-1323940314)
        val rowKeyHash = composerImpl.P
        val rowLocalMap = composerImpl.p()
        val rowUpdate = androidx.compose.ui.layout.a_2.i(rowModifier)
        if (!validApplier) {
          l8.a_2.j0()
          throw NullPointerException()
        }
        composerImpl.X()
        if (composerImpl.O) {
          composerImpl.o(constructor)
        } else {
          composerImpl.j0()
        }
        lc.h_2.z1(composerImpl, rowMeasurePolicy, setMeasurePolicy)
        lc.h_2.z1(composerImpl, rowLocalMap, setLocalMap)
        if (composerImpl.O || !bc.b_2.B(composerImpl.K(), rowKeyHash)) {
          n0.n_2.q(rowKeyHash, composerImpl, rowKeyHash, setCompositeKeyHash)
        }
        n0.n_2.w(composerImpl, rowUpdate, composerImpl, 0, 2058660585)
        androidx.compose.foundation.a_2.c(
          lc.h_2.n1(R.drawable.icon_join, composerImpl), "", null, null, null, 0.0f,
          null, composerImpl, 56, 124,
        )
        l0.t7_2.b(
          bc.b_2.N0(R.string.join_group, composerImpl), null, r6.d_2.b, 0L, null, null, null, 0L, null, null,
          0L, 0, false, 0, 0, null, r6.c_2.e, composerImpl, 0, 0, 65530,
        )
        // Closes the nested row before the button is added, so the button becomes a sibling of the
        // row inside the column.
        n0.n_2.x(composerImpl, false, true, false, false)
        l8.a_2.a(
          null, bc.b_2.N0(R.string.new_group, composerImpl), R.drawable.icon_plus, null, 0L, 0L, 0L, false,
          false, k4.q_2(navController, 4), composerImpl, 0, 505,
        )
        // Closes the outer column that was opened after U(-483455358).
        n0.n_2.x(composerImpl, false, true, false, false)
        return
      }
      else -> {
        if ((changed and 0xb) == 2) {
          val composerImpl = composer as n0.r_2
          if (composerImpl.B()) {
            composerImpl.P()
            return
          }
        }
        // This default branch also catches any unlisted kind, so such a kind throws a
        // ClassCastException unless arg1 really is a NewGroupViewModel.
        l8.a_2.u(
          t.r0_2(arg1 as NewGroupViewModel, 28, arg2 as l0.g3_2), null, false, null, null, null, null, null,
          null, p6.c_2.a, composer, 805306368, 510,
        )
        return
      }
    }
  }

  /**
   * Only kinds 3 and 5 reach this method from invoke. Every kind other than 3 takes the item-scope
   * path.
   */
  fun measure(scope: s1.i1_2, constraints: Long): s1.k0_2 {
    return when (kind) {
      3 -> {
        val boxScope = androidx.compose.foundation.layout.b_2(scope, constraints)
        // The nested kind 2 instance is later invoked as composable content with the box scope as
        // arg2, so the measured children see it as their receiver.
        val content = ScreenLambda(arg2 as (Any?, Any?, Any?) -> Any?, 2, boxScope)
        val measurables = scope.i0(Unit, v0.b_2(content, true, -1945019079))
        (arg1 as s1.j0_2).c(scope, measurables, constraints)
      }
      else -> {
        // Wraps arg1 and the measure scope in an item scope, then passes it to arg2 together with
        // the constraints rewrapped as n2.a_2.
        val itemScope = z.c0_2(arg1 as z.u_2, scope)
        (arg2 as (Any?, Any?) -> Any?).invoke(itemScope, n2.a_2(constraints)) as s1.k0_2
      }
    }
  }

  override fun invoke(p1: Any?, p2: Any?): Any? {
    when (kind) {
      0 -> {
        val change = p1 as PointerInputChange
        // Each drag event goes into the velocity tracker and is then consumed. The drag amount
        // replaces the value in the LongRef rather than adding to it.
        val dragAmount = (p2 as e1.c_2).a
        (arg1 as VelocityTracker).addPointerInputChange(change)
        change.consume()
        (arg2 as Ref.LongRef).element = dragAmount
      }
      1 -> {
        // p1 is an absolute target, so only its difference from the stored value is scrolled. The
        // stored value then grows by what scrollBy actually consumed. Example: with a stored 10
        // and p1 of 25, scrollBy(15) is called, and if it consumes 12, the stored value becomes
        // 22.
        val value = (p1 as Number).toFloat()
        val previousValue = arg1 as Ref.FloatRef
        val previous = previousValue.element
        previousValue.element = (arg2 as ScrollScope).scrollBy(value - previous) + previous
      }
      3, 5 -> return measure(p1 as s1.i1_2, (p2 as n2.a_2).a)
      else -> invokeContent(p1 as n0.m_2, (p2 as Number).toInt())
    }
    // Only the measure kinds return a real value, and every other kind returns Unit.
    return Unit
  }
}
