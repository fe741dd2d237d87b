package app.groupdetail

/**
 * A lambda that ignores its argument and returns null.
 */
object NullResultLambda : (Any?) -> Any? {
    /**
     * Always returns null, whatever the argument, so callers get no result.
     */
    override fun invoke(value: Any?): Any? = null
}
