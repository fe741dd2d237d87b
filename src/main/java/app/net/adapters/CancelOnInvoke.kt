/*
 * Cancels the held job on each call, ignoring the throwable, even null.
 */
package app.net.adapters

internal class CancelOnInvoke(
    private val job: TabsLambda,
) : (Throwable?) -> Unit {

    override fun invoke(e: Throwable?) {
        job.cancel()
    }
}
