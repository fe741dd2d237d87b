/*
 * Draws the premium area at the top of the group list in one of three layouts, chosen by kind on
 * every composition. Layout 0 shows the app logo and a badge whose colour, icon, text and
 * clickability all depend on whether the stored "premium" preference is non-empty. Layout 1 shows
 * only a close icon at the right edge. Any other kind shows a star, a "premium" title and a close
 * icon. Both close icons call close on the same navigator, and the badge opens the premium screen
 * through it.
 */
package app.grouplist.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.navigation.NavController
import app.navigation.close
import app.navigation.openPremium
import app.ui.compose.conditional
import prefs.Pref.getString as getPreference
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.theme.AppColors
import app.theme.TypographyStyles
import com.dorrolor.amigoinvisible22.R

/**
 * Composable contents of the "premium" slot in the group-list scaffold.  Three branches are
 * dispatched on [kind]: logo row with the premium badge (0), close icon (1), and premium
 * header with a close icon (anything else).
 */
class PremiumContent(
    private val navigator: NavController,
    private val kind: Int,
) {
    /**
     * As an operator, invoke lets an instance be called like a composable lambda, for example from
     * a scaffold slot.
     */
    @Composable
    operator fun invoke() {
        when (kind) {
            // Kind 0 is the logo row with the premium badge.
            0 -> Row(
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Image(
                    painter = painterResource(id = R.drawable.ai22_logo),
                    contentDescription = "",
                    modifier = Modifier.height(35.dp)
                )
                // Inside a Row, weight(1f) takes all leftover width, so the badge is pushed to the
                // trailing edge.
                Spacer(modifier = Modifier.weight(1f))
                // The badge reads the "premium" preference separately for each of its four uses. A
                // non-empty value gives the premiumBadge colour, the yellow star and the
                // premium_version text. An empty value gives indigo, the dark star and the
                // get_premium text, and it is also the condition passed to conditional for the
                // click.
                Row(
                    modifier = Modifier
                        .clip(RoundedCornerShape(15.dp))
                        .background(
                            if (getPreference("premium") != "") AppColors.premiumBadge
                            else AppColors.indigo
                        )
                        .conditional(getPreference("premium") == "") {
                            // A tap navigates to the premium screen through openPremium on the
                            // shared navigator.
                            clickable { navigator.openPremium() }
                        }
                        .padding(horizontal = 15.dp, vertical = 10.dp),
                    horizontalArrangement = Arrangement.spacedBy(5.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Image(
                        painter = painterResource(
                            id = if (getPreference("premium") != "") R.drawable.icon_star_yellow
                            else R.drawable.icon_star_dark
                        ),
                        contentDescription = ""
                    )
                    Text(
                        text = if (getPreference("premium") != "") stringResource(R.string.premium_version)
                        else stringResource(R.string.get_premium),
                        color = AppColors.amber,
                        style = TypographyStyles.labelSmall
                    )
                }
            }

            // Kind 1 fills the width so that CenterEnd can place the close icon at the right edge.
            1 -> Box(
                modifier = Modifier.fillMaxWidth(),
            ) {
                // Clipping before clickable keeps the touch feedback inside the 15.dp rounded
                // corners.
                Image(
                    painter = painterResource(id = R.drawable.icon_close_dark),
                    contentDescription = "",
                    modifier = Modifier
                        .align(Alignment.CenterEnd)
                        .clip(RoundedCornerShape(15.dp))
                        .clickable { navigator.close() }
                )
            }

            else -> Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(10.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Image(
                    painter = painterResource(id = R.drawable.icon_star),
                    contentDescription = ""
                )
                // weight(1f) lets the title take the free width, which keeps the close icon at the
                // end of the row.
                Text(
                    text = stringResource(R.string.premium),
                    modifier = Modifier.weight(1f),
                    color = AppColors.amber,
                    style = TypographyStyles.bodyLarge
                )
                Image(
                    painter = painterResource(id = R.drawable.icon_close_dark),
                    contentDescription = "",
                    modifier = Modifier
                        .clip(RoundedCornerShape(15.dp))
                        .clickable { navigator.close() }
                )
            }
        }
    }
}
