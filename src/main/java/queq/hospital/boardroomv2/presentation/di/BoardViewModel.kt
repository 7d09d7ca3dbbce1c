/*
 * ViewModel factory backed by the multibound map of view model providers. Each create call gets a
 * new instance from the provider, and ViewModelProviders keeps it for its owner.
 */
package queq.hospital.boardroomv2.presentation.di

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import javax.inject.Inject
import javax.inject.Provider

/**
 * Makes each view model from its provider in the Dagger map.
 */
class BoardViewModel @Inject constructor(
    private val creators: Map<Class<out ViewModel>, @JvmSuppressWildcards Provider<ViewModel>>
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // The lookup is by exact class, so a class that is not a key in the map fails here.
        val creator = creators[modelClass] ?: throw IllegalArgumentException("unknown model class $modelClass")
        return creator.get() as T
    }
}
