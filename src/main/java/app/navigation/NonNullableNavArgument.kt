package app.navigation

import app.nav.ArgumentBuilder
import kotlin.jvm.internal.Lambda

class NonNullableNavArgument(arity: Int) : Lambda<Unit>(arity), (ArgumentBuilder) -> Unit {
    override fun invoke(builder: ArgumentBuilder) {
        builder.configure()
        // Runs after configure, so nullable always ends up true whatever configure set.
        builder.argument.nullable = true
    }

    companion object {
        @JvmField
        val INSTANCE = NonNullableNavArgument(1)
    }
}
