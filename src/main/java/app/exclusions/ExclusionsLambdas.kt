/*
 * The slot lambdas are vals of an object, so each is created once and keeps one identity across
 * recompositions.
 */
package app.exclusions

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * The fixed first and last items of the exclusions list: room for the header drawn on top of the
 * list and for the Save button drawn over its end.
 */
object ExclusionsLambdas {
	val header: @Composable LazyItemScope.() -> Unit = {
		Spacer(Modifier.height(80.dp))
	}

	/**
	 * navigationBarsPadding applies before height, so the footer is 100dp plus the navigation bar
	 * inset.
	 */
	val footer: @Composable LazyItemScope.() -> Unit = {
		Spacer(Modifier.navigationBarsPadding().height(100.dp))
	}
}
