/*
 * Finders map one View to a value or null, so a caller can walk a view tree upward and read owners
 * stored as view tags.
 */
package androidx.lifecycle

import android.view.View
import com.dorrolor.amigoinvisible22.R

private fun interface ViewTreeFinder<T> : (View) -> T? {

    companion object {
        /**
         * Null when the parent is missing or is not a View, which ends an upward walk.
         */
        val parentFinder = ViewTreeFinder<View> { view ->
            view.parent as? View
        }
        val lifecycleOwnerFinder = ViewTreeFinder<LifecycleOwner> { view ->
            view.getTag(R.id.view_tree_lifecycle_owner) as? LifecycleOwner
        }
        val viewParentFinder = ViewTreeFinder<View> { view ->
            view.parent as? View
        }
        val viewModelStoreOwnerFinder = ViewTreeFinder<ViewModelStoreOwner> { view ->
            view.getTag(R.id.view_tree_view_model_store_owner) as? ViewModelStoreOwner
        }
    }
}
