/*
 * Produces a value on each invoke, and caseIndex picks which one. The companion holds one shared
 * instance for each index from 0 to 14. Indices 0 to 13 have their own branches, and 14 or any
 * other index reaches the final else branch, which builds l0.u7_2 from twelve nulls and 32767. The
 * instances carry no state beyond their index.
 */
package app.ui.lambdas

import java.util.UUID
import kotlin.jvm.internal.Lambda

// Supplies initial values; caseIndex selects which one is created.
class DefaultValueFactory(
    val caseIndex: Int,
) : Lambda<Any?>(0), Function0<Any?> {
    override fun invoke(): Any? {
        // policy is used only by the two l8.a_2.x0 calls below; the other branches ignore it.
        val policy = n0.p3_2.a
        val zero: Float = 0.0f
        val index = caseIndex
        when (index) {
            0 -> return l0.w0_2.e(0L, 0L, 0L, -1)
            1 -> {
                val flag: Boolean
                // Both arms give true, so indices 1 and 9 always return true.
                when (index) {
                    1 -> flag = true
                    else -> flag = true
                }
                return flag
            }
            2 -> {
                val color = f1.r_2.b
                return f1.r_2(color)
            }
            3 -> {
                val state: n0.o1_2
                when (index) {
                    // Index 3 takes this arm and builds the state from a string initial.
                    3 -> state = l8.a_2.x0("", policy)
                    else -> state = l8.a_2.x0(false, policy)
                }
                return state
            }
            4 -> {
                val state: n0.o1_2
                when (index) {
                    // This inner when is reached only with index 4, so the 3 arm never matches and
                    // the state is built from false.
                    3 -> state = l8.a_2.x0("", policy)
                    else -> state = l8.a_2.x0(false, policy)
                }
                return state
            }
            // Indices 5, 6, 7 and 8 all give the same Float 0.0.
            5, 6, 7, 8 -> return zero
            9 -> {
                val flag: Boolean
                when (index) {
                    1 -> flag = true
                    else -> flag = true
                }
                return flag
            }
            // Creates a new random UUID on each call, while most other branches return values
            // built from fixed arguments.
            10 -> return UUID.randomUUID()
            11 -> return l0.t5_2()
            12 -> return n2.e_2(0)
            13 -> return m0.r_2.a
            else -> return l0.u7_2(null, null, null, null, null, null, null, null, null, null, null, null, 32767)
        }
    }

    companion object {
        @JvmField
        val DefaultsFactory = DefaultValueFactory(0)

        @JvmField
        val TrueFactory = DefaultValueFactory(1)

        @JvmField
        val ColorFactory = DefaultValueFactory(2)

        @JvmField
        val TextStateFactory = DefaultValueFactory(3)

        @JvmField
        val FlagStateFactory = DefaultValueFactory(4)

        @JvmField
        val FirstZeroFactory = DefaultValueFactory(5)

        @JvmField
        val SecondZeroFactory = DefaultValueFactory(6)

        @JvmField
        val ThirdZeroFactory = DefaultValueFactory(7)

        @JvmField
        val FourthZeroFactory = DefaultValueFactory(8)

        @JvmField
        val SecondTrueFactory = DefaultValueFactory(9)

        @JvmField
        val UuidFactory = DefaultValueFactory(10)

        @JvmField
        val HolderFactory = DefaultValueFactory(11)

        @JvmField
        val ZeroIdFactory = DefaultValueFactory(12)

        @JvmField
        val SingletonFactory = DefaultValueFactory(13)

        @JvmField
        val EmptyValuesFactory = DefaultValueFactory(14)
    }
}
