/*
 * Navigation options that pop the back stack through the new-group route, removing the form.
 */
package app.newgroup

import androidx.navigation.NavOptionsBuilder

object NavigateLambda: Function1<NavOptionsBuilder, Unit> {
    override operator fun invoke(builder: NavOptionsBuilder): Unit {
        builder.popUpTo("new-group") { inclusive = true }
    }
}
