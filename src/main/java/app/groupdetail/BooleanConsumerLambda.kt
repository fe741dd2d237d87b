/*
 * A shared (Boolean) -> Unit that ignores every value passed in.
 */
package app.groupdetail

object BooleanConsumerLambda : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        /* no-op */
    }
}
