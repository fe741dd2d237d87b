/*
 * Calls one of five screen composables, chosen by variant, with the captured modifier, flag,
 * target and default mask. Each call gets `$changed` with bit 1 set, so 6 becomes 7 before t_2.n.
 * The target is stored as Any? and cast for each variant: to r_2 for variants 0 to 3 and to
 * GroupDetailViewModel otherwise, so a mismatched target throws ClassCastException.
 */
package app.ui.screens

import app.groupdetail.GroupDetailScreens
import app.ui.home.HomeScreens
import com.dorrolor.amigoinvisible22.ui.screens.groupdetail.GroupDetailViewModel
import k4.r_2
import lc.h_2
import n0.m_2
import n0.t_2
import z0.o_2

class ScreenContentLambda(
  private val `$modifier`: o_2,
  private val `$flag`: Boolean,
  private val `$target`: Any?,
  private val `$$changed`: Int,
  private val `$$default`: Int,
  private val variant: Int,
) : (m_2, Int) -> Unit {

  /**
   * Fixes variant at 1, so objects built this way always call HomeScreen.
   */
  constructor(
    flag: Boolean,
    navController: r_2,
    modifier: o_2,
    changed: Int,
    default: Int,
  ) : this(modifier, flag, navController, changed, default, 1)

  override operator fun invoke(composer: m_2, changed: Int) {
    when (variant) {
      0 -> h_2.O(t_2.n(`$$changed` or 1), `$$default`, composer, `$modifier`, `$target` as r_2, `$flag`)
      1 -> HomeScreens.HomeScreen(t_2.n(`$$changed` or 1), `$$default`, composer, `$modifier`, `$target` as r_2, `$flag`)
      2 -> bc.b_2.p(t_2.n(`$$changed` or 1), `$$default`, composer, `$modifier`, `$target` as r_2, `$flag`)
      3 -> h_2.S(t_2.n(`$$changed` or 1), `$$default`, composer, `$modifier`, `$target` as r_2, `$flag`)
      else -> GroupDetailScreens.GroupDetailScreen(
          `$modifier`, `$flag`, `$target` as GroupDetailViewModel, composer,
          t_2.n(`$$changed` or 1), `$$default`)
    }
  }
}
