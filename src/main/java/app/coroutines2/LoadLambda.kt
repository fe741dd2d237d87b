/*
 * Runs one load of a fixed request through the owner's cursorUtil, as a suspend block with a
 * CoroutineScope receiver.
 */
package app.coroutines2

import app.model.Request
import kotlinx.coroutines.CoroutineScope

internal class LoadLambda(
    private val owner: LoadOwner,
    private val request: Request,
) : suspend CoroutineScope.() -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? {
        return owner.cursorUtil.load(request)
    }
}
