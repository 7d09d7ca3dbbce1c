/*
 * Stand-in for dagger-android-support's HasSupportFragmentInjector, for androidx fragments: the
 * served dagger-android-support jars target the old support library's Fragment.
 */
package dagger.android.support

import androidx.fragment.app.Fragment
import dagger.android.AndroidInjector

interface HasSupportFragmentInjector {
    fun supportFragmentInjector(): AndroidInjector<Fragment>
}
