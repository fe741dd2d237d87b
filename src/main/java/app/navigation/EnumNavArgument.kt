/*
 * Holds one shared instance of a one-argument lambda whose only step is calling configure on the
 * given builder.
 */
package app.navigation

import app.nav.ArgumentBuilder
import kotlin.jvm.internal.Lambda

class EnumNavArgument(arity: Int) : Lambda<Unit>(arity), (ArgumentBuilder) -> Unit {
    override fun invoke(builder: ArgumentBuilder) {
        builder.configure()
    }

    companion object {
        @JvmField
        val INSTANCE = EnumNavArgument(1)
    }
}
