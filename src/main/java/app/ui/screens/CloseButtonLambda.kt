/*
 * Draws a box that fills its space and holds two children: a close icon whose click runs a
 * CloseScreenAction built from `$sheetState` and `$navController`, and a content slot that gets
 * `$default` and bits of `$dirty`. The box node is set up in a fixed order: the U group calls, X,
 * then node creation or reuse, then the measure policy, locals and key hash are written. After
 * that the children are emitted and n_2.x runs.
 */
package app.ui.screens

import androidx.compose.foundation.layout.FillElement
import app.ui.addparticipant.CloseScreenAction
import app.ui.sheets.SheetContents
import com.dorrolor.amigoinvisible22.R
import d1.f_2
import k4.r_2
import lc.h_2
import n0.m_2
import n0.n_2
import u1.k_2
import w.p_2

/**
 * variant 0 shows ScreenContents.body and passes 2 to CloseScreenAction; any other variant shows
 * SheetContents.body and passes 3.
 */
class CloseButtonLambda(
  private val `$$default`: Boolean,
  private val `$$dirty`: Int,
  private val `$sheetState`: f_2,
  private val `$navController`: r_2,
  private val variant: Int,
) : (m_2, Int) -> Unit {
  override operator fun invoke(composer: m_2, changed: Int) {
    // Both tests must pass for the early return, where P() is called and nothing is drawn. For
    // example, changed = 6 passes the mask because 6 and 0xb is 2, while changed = 3 fails it
    // because 3 and 0xb is 3.
    if ((changed and 0xb) == 2) {
      val composerImpl = composer as n0.r_2
      if (composerImpl.B()) {
        composerImpl.P()
        return
      }
    }
    val boxScope = androidx.compose.foundation.layout.a_2.a
    val fillMaxSize: FillElement = androidx.compose.foundation.layout.d_2.a
    val composerImpl = composer as n0.r_2
    // Full-size box: close icon in one corner, content slot in the middle.
    composerImpl.U(733328855)
    val measurePolicy = p_2.c(z0.a_2.C, false, composerImpl)
    composerImpl.U(-1323940314)
    val compositeKeyHash = composerImpl.P
    val localMap = composerImpl.p()
    val nodeFactory = k_2.b
    val skippableUpdate = androidx.compose.ui.layout.a_2.i(fillMaxSize)
    // If the composer's a field is not an n0.d_2, j0 is called and a NullPointerException is
    // thrown, so no node is built.
    if (composerImpl.a !is n0.d_2) {
      l8.a_2.j0()
      throw NullPointerException()
    }
    composerImpl.X()
    // When O is true a new node is made from nodeFactory; otherwise j0 is called instead.
    if (composerImpl.O) {
      composerImpl.o(nodeFactory)
    } else {
      composerImpl.j0()
    }
    h_2.z1(composerImpl, measurePolicy, k_2.e)
    h_2.z1(composerImpl, localMap, k_2.d)
    val setCompositeKeyHash = k_2.f
    // The key hash is written when O is true or when K() does not match compositeKeyHash under
    // bc.b_2.B.
    if (composerImpl.O || !bc.b_2.B(composerImpl.K(), compositeKeyHash)) {
      n_2.q(compositeKeyHash, composerImpl, compositeKeyHash, setCompositeKeyHash)
    }
    n_2.w(composerImpl, skippableUpdate, composerImpl, 0, 2058660585)
    // The icon's content description is an empty string, and each run builds a fresh
    // CloseScreenAction for the click wrapper.
    androidx.compose.foundation.a_2.c(
        h_2.n1(R.drawable.icon_close_dark, composerImpl),
        "",
        androidx.compose.foundation.a_2.i(
            androidx.compose.ui.draw.a_2.b(boxScope.a(z0.l_2.b, z0.a_2.H), bc.b_2.a(15)),
            CloseScreenAction(`$sheetState`, `$navController`, if (variant == 0) 2 else 3),
        ),
        null,
        null,
        0.0f,
        null,
        composerImpl,
        56,
        120,
    )
    // Only the 0x70 bits of `$dirty` are kept before 0x30180 is OR-ed in. For example, 0x1F5 masks
    // to 0x70 and gives 0x301F0.
    l8.a_2.c(
        boxScope.a(z0.l_2.b, z0.a_2.G),
        `$$default`,
        true,
        false,
        0,
        if (variant == 0) ScreenContents.body else SheetContents.body,
        composerImpl,
        `$$dirty` and 0x70 or 0x30180,
        24,
    )
    // Runs only after both children have been emitted.
    n_2.x(composerImpl, false, true, false, false)
  }
}
