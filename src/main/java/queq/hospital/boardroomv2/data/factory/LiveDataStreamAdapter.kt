/*
 * Turns a Scarlet stream into LiveData. Whenever the LiveData gains active observers, it opens a
 * new Flowable subscription on the io scheduler, posts each item with postValue and logs errors
 * through Timber. That subscription is disposed once no observers remain.
 */
package queq.hospital.boardroomv2.data.factory

import androidx.lifecycle.LiveData

import com.tinder.scarlet.Stream
import com.tinder.scarlet.StreamAdapter

import io.reactivex.Flowable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import timber.log.Timber

class LiveDataStreamAdapter<T> : StreamAdapter<T, LiveData<T>> {
    override fun adapt(stream: Stream<T>): LiveData<T> {
        // Subscribes to the stream only while the LiveData has active observers
        return object : LiveData<T>() {
            private var disposable: Disposable? = null

            override fun onActive() {
                super.onActive()
                disposable = Flowable.fromPublisher(stream)
                    .subscribeOn(Schedulers.io())
                    .subscribe(this::postValue, Timber::e)
            }

            override fun onInactive() {
                disposable?.dispose()
                super.onInactive()
            }
        }
    }
}
