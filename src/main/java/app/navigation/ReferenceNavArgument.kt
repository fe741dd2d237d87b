/*
 * Holds one shared instance of a one-argument lambda whose only step is the configure call on the
 * builder.
 */
package app.navigation

import app.nav.ArgumentBuilder
import kotlin.jvm.internal.Lambda

class ReferenceNavArgument(arity: Int) : Lambda<Unit>(arity), (ArgumentBuilder) -> Unit {
    override fun invoke(builder: ArgumentBuilder) {
        builder.configure()
    }

    companion object {
        @JvmField
        val INSTANCE = ReferenceNavArgument(1)
    }
}
