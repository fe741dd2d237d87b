/*
 * Finders map a View to its View parent or to the back-dispatcher owner tagged on it, returning
 * null otherwise, so callers can search up a view tree.
 */
package app.backpress

import android.view.View
import androidx.activity.OnBackPressedDispatcherOwner
import com.dorrolor.amigoinvisible22.R

internal fun interface OnBackDispatcherFinder<T> : (View) -> T? {

    companion object {
        val parentFinder = OnBackDispatcherFinder<View> { view ->
            view.parent as? View
        }
        val dispatcherOwnerFinder = OnBackDispatcherFinder<OnBackPressedDispatcherOwner> { view ->
            view.getTag(R.id.view_tree_on_back_pressed_dispatcher_owner)
                    as? OnBackPressedDispatcherOwner
        }
    }
}
