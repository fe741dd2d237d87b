/*
 * Holds one shared instance of a one-argument lambda that calls configure on the builder and
 * changes nothing else.
 */
package app.navigation

import app.nav.ArgumentBuilder
import kotlin.jvm.internal.Lambda

class DefaultNavArgument(arity: Int) : Lambda<Unit>(arity), (ArgumentBuilder) -> Unit {
    override fun invoke(builder: ArgumentBuilder) {
        builder.configure()
    }

    companion object {
        @JvmField
        val INSTANCE = DefaultNavArgument(1)
    }
}
