/*
 * Animates a progress Animatable toward the view model's current progress, as a suspend block.
 */
package app.newgroup

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.FastOutSlowInEasing
import com.dorrolor.amigoinvisible22.ui.screens.newgroup.NewGroupViewModel
import kotlinx.coroutines.CoroutineScope

internal class AnimateProgressLambda(
    private val animatable: Animatable<Float, AnimationVector1D>,
    private val viewModel: NewGroupViewModel,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The target is read when the block runs, and the animation lasts 600 ms with no delay;
        // calling animateTo again cancels a running animation and continues from the current
        // value.
        animatable.animateTo(viewModel.progress.value, animationSpec = tween(durationMillis = 600, delayMillis = 0, easing = FastOutSlowInEasing))
    }
}
