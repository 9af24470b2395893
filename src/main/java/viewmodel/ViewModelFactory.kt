/*
 * Creates view models for a ViewModelProvider by matching the requested class against each
 * initializer's clazz.
 */
package viewmodel

import androidx.lifecycle.SavedStateHandlesVM
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class ViewModelFactory(
    @JvmField vararg val initializers: ViewModelInitializer
) : ViewModelProvider.Factory {

    override fun create(
        modelClass: Class<*>,
        extras: MutableCreationExtras
    ): ViewModel {
        // Each match yields a fresh SavedStateHandlesVM, whichever initializer matched; with no
        // match, create throws IllegalArgumentException naming the class.
        var instance: SavedStateHandlesVM? = null

        initializers.forEach {
            if (it.clazz == modelClass) {
                instance = SavedStateHandlesVM()
            }
        }

        return instance
            ?: throw IllegalArgumentException(
                "No initializer set for given class ${modelClass.name}"
            )
    }
}
