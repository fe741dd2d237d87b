/*
 * A suspend function object: its constructor fixes the status and the activity, and invoke acts
 * only on UNLIMITED, doing nothing for every other status.
 */
package app.di

import app.premium.PremiumType
import com.dorrolor.amigoinvisible22.AI22Activity
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * What CustomerInfoListener launches on Main with the status that applying the received customer
 * info gave: an unlimited premium runs the activity's launch premium check, which has the server
 * verify it and marks the groups I administer premium.
 */
class PremiumUpdateTask(
    private val status: PremiumType,
    private val activity: AI22Activity,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {

    /**
     * The scope argument is unused; loadPremiumGroup runs in the coroutine that invoked this.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        if (status == PremiumType.UNLIMITED) activity.loadPremiumGroup()
    }
}
