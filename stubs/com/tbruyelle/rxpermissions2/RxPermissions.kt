// Stand-in for RxPermissions (library not served): asks Android for runtime permissions and reports the
// answers as an RxJava2 Observable. Permissions already granted are answered at once; the rest are asked
// through a headless fragment (RxPermissionsFragment). Only the members the app calls, written from them:
// requestEachCombined emits one Permission for all names together.
package com.tbruyelle.rxpermissions2

import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import android.content.pm.PackageManager
import io.reactivex.Observable

class RxPermissions(private val activity: FragmentActivity) {

    private fun requestEach(vararg permissions: String): Observable<Permission> = Observable.create { emitter ->
        val asked = ArrayList<String>()
        for (name in permissions) {
            if (ContextCompat.checkSelfPermission(activity, name) == PackageManager.PERMISSION_GRANTED) {
                emitter.onNext(Permission(true, false))
            } else {
                asked.add(name)
            }
        }
        if (asked.isEmpty()) {
            emitter.onComplete()
        } else {
            fragment().ask(asked.toTypedArray()) { results ->
                results.forEach { emitter.onNext(it) }
                emitter.onComplete()
            }
        }
    }

    /**
     * With no names this emits one granted Permission, whereas RxPermissions throws
     * IllegalArgumentException.
     */
    fun requestEachCombined(vararg permissions: String): Observable<Permission> =
        requestEach(*permissions).toList().map { all ->
            Permission(
                all.all { it.granted },
                all.any { !it.granted && it.shouldShowRequestPermissionRationale }
            )
        }.toObservable()

    private fun fragment(): RxPermissionsFragment {
        val manager = activity.supportFragmentManager
        (manager.findFragmentByTag(TAG) as? RxPermissionsFragment)?.let { return it }
        val created = RxPermissionsFragment()
        manager.beginTransaction().add(created, TAG).commitNow()
        return created
    }

    private companion object {
        const val TAG = "RxPermissions"
    }
}
