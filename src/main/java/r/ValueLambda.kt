package r

import kotlin.jvm.internal.Lambda

/** One-argument lambda that either compares its argument with [value] or returns [value]. */
class ValueLambda(
    @JvmField val caseIndex: Int,
    @JvmField val value: Any?
) : Lambda<Any?>(1), Function1<Any?, Any?> {
    /**
     * Case 0 tests equality with value, and every other index returns value.
     */
    override fun invoke(p1: Any?): Any? = when (caseIndex) {
        0 -> p1 == value
        1 -> value
        else -> value
    }
}
