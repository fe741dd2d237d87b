/*
 * Runs one of three updates on an EditorViewModel's text layout and search substitution state,
 * chosen by id. Id 0 copies the cached layout with its text color set to the default color,
 * appends the copy to a list the caller supplies, and reports whether it did so. Id 1 records a
 * substitution text: it creates the SearchState on first use, or refreshes that state's layout
 * inputs when the text changes. Any other id sets whether the substitution is shown. Id 1 and the
 * last id both call FilterInput after changing state, and the last id also calls EditorUIState and
 * EditorDialogState.
 */
package app.search

import app.graphics.TextDefaults
import app.node.EditorDialogState
import app.node.EditorUIState
import app.node.FilterInput
import app.text.AnnotatedText
import app.text.TextLayoutHolder
import app.text.TextLayoutParams
import kotlin.jvm.internal.Lambda

// One class for three lambdas; id picks which one runs.
class SearchResultUpdater(
    @JvmField val viewModel: EditorViewModel,
    @JvmField val id: Int,
) : Lambda<Any>(1), (Any?) -> Any {
    override fun invoke(p1: Any?): Any {
        when (id) {
            0 -> {
                val builder = p1 as MutableList<Any?>
                // With no cached layout, nothing is added and false is returned.
                val layout = viewModel.layoutState().layoutCache
                var nonMatch: TextLayoutHolder? = null

                if (layout != null) {
                    val params = layout.params
                    // Only the style changes. Every other param, the measure params and the result
                    // object are carried over from the cache as they are.
                    nonMatch = TextLayoutHolder(
                        params = TextLayoutParams(
                            params.text,
                            viewModel.style.copy(color = TextDefaults.defaultColor),
                            params.placeholders,
                            params.maxLines,
                            params.softWrap,
                            params.overflow,
                            params.density,
                            params.layoutDirection,
                            params.fontResolver,
                            params.constraints,
                        ),

                        measureParams = layout.measureParams,
                        result = layout.result,
                    )

                    builder.add(nonMatch)
                }

                return nonMatch != null
            }

            1 -> {
                val tweetText = p1 as AnnotatedText
                val spec = viewModel.searchState()

                if (spec != null) {
                    // An equal text leaves the state untouched, but FilterInput still runs below.
                    if (tweetText != spec.substitution) {
                        spec.substitution = tweetText

                        val state = spec.stateData
                        if (state != null) {
                            state.text = tweetText
                            state.style = viewModel.style
                            state.fontResolver = viewModel.fontResolver
                            state.overflow = viewModel.overflow
                            state.softWrap = viewModel.softWrap
                            state.maxLines = viewModel.maxLines
                            state.minLines = viewModel.minLines
                            state.placeholders = viewModel.placeholders
                            // Clearing the intrinsics and the cache, and setting both intrinsic
                            // height fields to -1, keeps nothing that was measured for the old
                            // text.
                            state.paragraphIntrinsics = null
                            state.layoutCache = null
                            state.cachedIntrinsicHeight = -1
                            state.cachedIntrinsicHeightInputWidth = -1
                        }
                    }
                }

                else {
                    // On the first call, the view model's current text is stored alongside the new
                    // substitution, and the layout state takes the current density before the
                    // holder is set.
                    val params = SearchState(viewModel.text, tweetText)

                    params.stateData = SearchResultState(
                        tweetText,
                        viewModel.style,
                        viewModel.fontResolver,
                        viewModel.overflow,
                        viewModel.softWrap,
                        viewModel.maxLines,
                        viewModel.minLines,
                        viewModel.placeholders,
                    ).also {
                        it.updateDensity(viewModel.layoutState().density)
                    }

                    viewModel.searchStateHolder.value = params
                }

                viewModel.FilterInput()
                // Returns true whether or not the text changed.
                return true
            }

            else -> {
                var success = false
                val keepSelection = p1 as Boolean

                // Without a search state, nothing changes, no callbacks run and false is returned.
                if (viewModel.searchState() != null) {
                    success = true
                    viewModel.searchState()?.isShowingSubstitution = keepSelection

                    viewModel.FilterInput()
                    viewModel.EditorUIState()
                    viewModel.EditorDialogState()
                }

                return success
            }
        }
    }
}
