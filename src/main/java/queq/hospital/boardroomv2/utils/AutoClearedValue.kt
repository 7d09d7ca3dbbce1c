/*
 * Property delegate for a fragment value tied to its view. It observes the fragment's lifecycle.
 * At ON_CREATE it watches viewLifecycleOwnerLiveData and puts a destroy observer on each new view
 * lifecycle, which sets the value to null. autoCleared() builds it for the calling fragment.
 */
package queq.hospital.boardroomv2.utils

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.Observer
import androidx.lifecycle.OnLifecycleEvent
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * A value that a fragment holds only while its view lives; it is dropped when the view is
 * destroyed, and reading it then throws.
 */
class AutoClearedValue<T : Any>(val fragment: Fragment) : ReadWriteProperty<Fragment, T>, LifecycleObserver {
    private var value: T? = null

    init {
        // Lifecycle replays events up to the current state, so a delegate built after creation
        // still receives ON_CREATE.
        fragment.lifecycle.addObserver(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate() {
        fragment.viewLifecycleOwnerLiveData.observe(fragment, Observer { owner ->
            owner?.lifecycle?.addObserver(object : LifecycleObserver {
                @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
                fun onDestroy() {
                    value = null
                }
            })
        })
    }

    /**
     * Throws both before the first set and after the view is destroyed.
     */
    override fun getValue(thisRef: Fragment, property: KProperty<*>): T =
        value ?: throw IllegalStateException("${property.name} read outside the view's life")

    override fun setValue(thisRef: Fragment, property: KProperty<*>, value: T) {
        this.value = value
    }
}

/**
 * Use as a property delegate inside a fragment, for example "var adapter by
 * autoCleared<SomeAdapter>()".
 */
fun <T : Any> Fragment.autoCleared() = AutoClearedValue<T>(this)
