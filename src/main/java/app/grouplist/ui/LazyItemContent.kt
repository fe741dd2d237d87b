package app.grouplist.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import com.dorrolor.amigoinvisible22.ui.screens.grouplist.GroupListViewModel

/**
 * Renders one item of the lazy group list (kind == 0: a 5.dp spacer, any other kind: an
 * invisible [GroupListChip] that keeps space free at the bottom of the list).
 */
class LazyItemContent(private val kind: Int) : @Composable (LazyItemScope) -> Unit {
    /**
     * Any kind other than 0 draws the footer, with the list screen's navigation controller.
     */
    @Composable
    override fun invoke(p1: LazyItemScope) {
        // The footer chip is drawn with alpha 0. It still takes a real chip's height plus the
        // navigation-bar inset and 10.dp, so the last item can scroll clear of the bottom edge.
        when (kind) {
            // This gives a fixed 5.dp gap between items.
            0 -> Spacer(Modifier.fillMaxWidth().height(5.dp))
            else -> GroupListChip(
                false,
                hiltViewModel<GroupListViewModel>().navController as NavHostController,
                Modifier
                    .alpha(0f)
                    .navigationBarsPadding()
                    .padding(bottom = 10.dp)
            )
        }
    }

    /**
     * These shared instances are reused for every item instead of being allocated per call.
     */
    companion object {
        val spacer = LazyItemContent(0)
        val footer = LazyItemContent(1)
    }
}
