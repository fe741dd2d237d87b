package app.grouplist.ui

/**
 * Shared one-argument lambda that always returns null.  Use [instance] instead of allocating a
 * fresh `{ null }` callback.
 */
class NullLambda : (Any?) -> Nothing? {
    /**
     * The return type Nothing? admits only null, so this fits any one-argument callback with a
     * nullable result.
     */
    override fun invoke(value: Any?): Nothing? = null

    companion object {
        val instance = NullLambda()
    }
}
