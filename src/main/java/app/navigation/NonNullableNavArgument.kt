package app.navigation

import app.nav.ArgumentBuilder
import kotlin.jvm.internal.Lambda

class NonNullableNavArgument(arity: Int) : Lambda<Unit>(arity), (ArgumentBuilder) -> Unit {
    override fun invoke(builder: ArgumentBuilder) {
        builder.configure()
        // Runs after configure, so nullable always ends up false whatever configure set.
        builder.argument.nullable = false
    }

    companion object {
        @JvmField
        val INSTANCE = NonNullableNavArgument(1)
    }
}
