/*
 * Runs one of three updates on a SuggestionViewModel's text layout and suggestion substitution
 * state, chosen by id. Id 0 builds a layout copy from the current layout state, using the default
 * text color and no placeholders, and appends it to a list the caller supplies. It adds the copy
 * only when the layout direction, density, paragraph and paragraph intrinsics are all present. Id
 * 1 stores the plain string of a substitution, creating the SuggestionState on first use or
 * resetting its layout state when the string changes. Any other id sets whether the substitution
 * is shown and then calls FilterInput, EditorUIState and EditorDialogState.
 */
package app.search

import app.common.sizeOf
import app.core.overflowEquals
import app.graphics.TextDefaults
import app.layout.fixedConstraints
import app.node.EditorDialogState
import app.node.EditorUIState
import app.node.FilterInput
import app.text.AnnotatedText
import app.text.TextLayoutHolder
import app.text.TextLayoutParams
import app.text.TextLayoutSpec
import app.text.TextMeasureParams
import kotlin.jvm.internal.Lambda

// One class for three lambdas; id picks which one runs.
class SuggestionUpdater(
    @JvmField val viewModel: SuggestionViewModel,
    @JvmField val id: Int,
) : Lambda<Any>(1), (Any?) -> Any {
    override fun invoke(p1: Any?): Any {
        when (id) {
            0 -> {
                val builder = p1 as MutableList<Any?>
                val username = viewModel.layoutState()
                val style = viewModel.style.copy(color = TextDefaults.defaultColor)
                // layoutState is read once. Its layoutDirection and density may be null, and
                // either null ends the attempt with nothing added.
                val layoutDirection = username.layoutDirection
                val density = username.density

                val nonMatch = when {
                    layoutDirection == null -> null

                    density == null -> null

                    else -> {
                        val text = AnnotatedText(username.text)

                        // Paragraph and paragraph intrinsics must also both be set. Otherwise the
                        // result is null, and the method adds nothing and returns false.
                        if (username.paragraph != null && username.paragraphIntrinsics != null) {
                            // Layout is measured without minimum width and height.
                            val constraints = username.constraints.copy(minWidth = 0, minHeight = 0)

                            // Placeholders are empty in both params. The measure spec repeats the
                            // text, style, density and font resolver, so it matches the layout
                            // params, and the layout size is used as the result.
                            TextLayoutHolder(
                                params = TextLayoutParams(
                                    text,
                                    style,
                                    emptyList(),
                                    username.maxLines,
                                    username.softWrap,
                                    username.overflow,
                                    density,
                                    layoutDirection,
                                    username.fontResolver,
                                    constraints,
                                ),

                                measureParams = TextMeasureParams(
                                    TextLayoutSpec(
                                        text,
                                        style,
                                        emptyList(),
                                        density,
                                        username.fontResolver,
                                    ),
                                    constraints,
                                    username.maxLines,
                                    overflowEquals(username.overflow, 2),
                                ),

                                result = username.layoutSize,
                            )
                        } else {
                            null
                        }
                    }
                }

                if (nonMatch != null) {
                    builder.add(nonMatch)
                }

                return nonMatch != null
            }

            1 -> {
                val annotatedText = p1 as AnnotatedText
                // Only the plain text is compared and stored, so spans on the incoming
                // AnnotatedText are dropped. For example, two texts with the same characters but
                // different styles count as equal and cause no reset.
                val rawText = annotatedText.text
                val spec = viewModel.suggestionState()

                if (spec != null) {
                    if (rawText != spec.substitution) {
                        spec.substitution = rawText

                        val state = spec.stateData
                        if (state != null) {
                            state.text = rawText
                            state.style = viewModel.style
                            state.fontResolver = viewModel.fontResolver
                            state.overflow = viewModel.overflow
                            state.softWrap = viewModel.softWrap
                            state.maxLines = viewModel.maxLines
                            state.minLines = viewModel.minLines
                            // This also clears the paragraph and layout direction and resets the
                            // constraints and size to zero. After a text change, id 0 therefore
                            // adds nothing until those values are set again.
                            state.paragraph = null
                            state.paragraphIntrinsics = null
                            state.layoutDirection = null
                            state.cachedIntrinsicHeightInputWidth = -1
                            state.cachedIntrinsicHeight = -1
                            state.constraints = fixedConstraints(0, 0)
                            state.layoutSize = sizeOf(0, 0)
                            state.didOverflow = false
                        }
                    }
                }

                else {
                    // On the first call, the view model's current text is stored alongside the new
                    // string, and the layout state takes the current density before the holder is
                    // set.
                    val params = SuggestionState(viewModel.text, rawText)

                    params.stateData = SuggestionLayoutState(
                        rawText,
                        viewModel.style,
                        viewModel.fontResolver,
                        viewModel.overflow,
                        viewModel.softWrap,
                        viewModel.maxLines,
                        viewModel.minLines,
                    ).also {
                        it.updateDensity(viewModel.layoutState().density)
                    }

                    viewModel.suggestionStateHolder.value = params
                }

                // FilterInput runs on every call here, changed text or not, and the method always
                // returns true.
                viewModel.FilterInput()
                return true
            }

            else -> {
                var success = false
                val keepSelection = p1 as Boolean

                // Without a suggestion state, nothing changes, no callbacks run and false is
                // returned.
                if (viewModel.suggestionState() != null) {
                    success = true
                    viewModel.suggestionState()?.isShowingSubstitution = keepSelection

                    viewModel.FilterInput()
                    viewModel.EditorUIState()
                    viewModel.EditorDialogState()
                }

                return success
            }
        }
    }
}
