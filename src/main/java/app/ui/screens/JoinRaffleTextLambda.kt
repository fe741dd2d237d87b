/*
 * Renders the join_raffle string as one text line through t7_2.b, in AppColors.black with the
 * bodyLarge style and 60 passed to c_2.s. When the change flags pass the mask test and B() returns
 * true, it only calls P().
 */
package app.ui.screens

import app.theme.AppColors
import app.theme.TypographyStyles
import com.dorrolor.amigoinvisible22.R
import app.ui.lambdas.t7_2
import m2.i_2
import n0.m_2
import n0.r_2

// Single-line, centered "join raffle" label with horizontal padding.
object JoinRaffleTextLambda : (m_2, Int) -> Unit {
  override operator fun invoke(composer: m_2, changed: Int) {
    // For example, changed = 6 passes the mask because 6 and 0xb is 2, but the text is still drawn
    // if B() returns false.
    if ((changed and 0xb) == 2 && (composer as r_2).B()) {
      (composer as r_2).P()
    } else {
      val string = bc.b_2.N0(R.string.join_raffle, composer)
      val color = AppColors.black
      val typographyStyle = TypographyStyles.bodyLarge
      t7_2.b(
          string,
          androidx.compose.foundation.layout.c_2.s(z0.l_2.b, 60f, 0.0f, 2),
          color,
          0L,
          null,
          null,
          null,
          0L,
          null,
          i_2(3),
          0L,
          2,
          false,
          1,
          0,
          null,
          typographyStyle,
          composer,
          432,
          1575984,
          54776,
      )
    }
  }
}
