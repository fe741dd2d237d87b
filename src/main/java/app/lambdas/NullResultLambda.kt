/*
 * A shared no-argument function object whose every call returns null.
 */
package app.lambdas

object NullResultLambda : () -> Unit? {
    override fun invoke()= null
}
