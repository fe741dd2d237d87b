package app.newgroup

import androidx.navigation.NavOptionsBuilder as h0

object NavigateLambda: Function1<h0, Unit> {
    /**
     * Passed as the navigation options when createGroup opens the group-detail route.
     */
    override operator fun invoke(builder: h0): Unit {
        builder.popUpTo("new-group") { inclusive = true }
    }
}
