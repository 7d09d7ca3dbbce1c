/*
 * Sets up logging, Hawk storage and the Dagger graph when the process starts, then hooks activity
 * and fragment creation so each screen is injected without asking for it. The component built in
 * onCreate fills activityDispatchingAndroidInjector, which activityInjector hands to
 * AndroidInjection for each activity. A fragment is injected through its activity's
 * supportFragmentInjector, so its activity has to be injected first.
 */
package queq.hospital.boardroomv2

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.orhanobut.hawk.Hawk
import dagger.android.AndroidInjection
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasActivityInjector
import dagger.android.support.HasSupportFragmentInjector
import javax.inject.Inject
import queq.hospital.boardroomv2.presentation.di.DaggerAppComponent
import queq.hospital.boardroomv2.presentation.di.Injectable
import timber.log.Timber

/**
 * Builds the Dagger graph, then injects each activity that holds a fragment injector as it is
 * created, and each Injectable fragment those activities create.
 */
class BoardRoomApplication : Application(), HasActivityInjector {

    /**
     * Filled by inject(this) in onCreate; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var activityDispatchingAndroidInjector: DispatchingAndroidInjector<Activity>

    override fun onCreate() {
        super.onCreate()
        if (BuildConfig.DEBUG) Timber.plant(Timber.DebugTree())
        // SocketHelper keeps each room's last call here
        Hawk.init(this).build()
        // This has to run before any activity is created, because AndroidInjection.inject asks
        // activityInjector, which reads the field set here.
        DaggerAppComponent.builder().application(this).build().inject(this)
        registerActivityLifecycleCallbacks(object : ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                // An activity without a fragment injector is neither injected nor given the
                // fragment hook.
                if (activity !is HasSupportFragmentInjector) return
                // This callback runs inside the activity's super.onCreate, so fields such as
                // AuthActivity.factory are set by the time the activity's own onCreate goes on.
                AndroidInjection.inject(activity)
                (activity as? FragmentActivity)?.supportFragmentManager?.registerFragmentLifecycleCallbacks(
                    object : FragmentManager.FragmentLifecycleCallbacks() {
                        // onFragmentCreated runs after the fragment's own onCreate, so injected
                        // fields are not yet set there; the true flag also covers child fragments.
                        override fun onFragmentCreated(fm: FragmentManager, f: Fragment, savedInstanceState: Bundle?) {
                            if (f is Injectable) activity.supportFragmentInjector().inject(f)
                        }
                    }, true)
            }

            // The other lifecycle events need nothing.
            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityResumed(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        })
    }

    override fun activityInjector() = activityDispatchingAndroidInjector
}
