package app.grouplist.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.navigation.NavController

/**
 * Composable slot used to render either a [GroupListChip] (kind == 0) or a [GroupListChipInfo]
 * (any other kind) for a [NavController] argument, with a shared modifier and forwarded
 * composer flags.
 */
class ComposableSlot(
    private val modifier: Modifier,
    private val argument: NavController,
    private val changedBits: Int,
    private val flagBits: Int,
    private val kind: Int,
) : (Composer, Int) -> Unit {
    /**
     * The incoming flags p2 are ignored, and the stored changedBits are forwarded instead.
     */
    override fun invoke(p1: Composer, p2: Int) {
        when (kind) {
            // Setting bit 0 marks the call as forced, so the chip recomposes rather than being
            // skipped.
            0 -> GroupListChip(modifier, argument, p1, updateChangedFlags(changedBits or 1), flagBits)
            else -> GroupListChipInfo(modifier, argument, p1, updateChangedFlags(changedBits or 1), flagBits)
        }
    }
}
