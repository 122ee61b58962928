// Stand-in for RxPermissions (com.github.tbruyelle:rxpermissions), which no registry serves: only
// the members the app calls. Asks the system through a headless fragment and emits the answers.
package com.tbruyelle.rxpermissions2

import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import io.reactivex.Observable
import io.reactivex.subjects.ReplaySubject

class RxPermissions private constructor(
    private val context: () -> Context,
    private val fragmentManager: () -> FragmentManager
) {

    constructor(activity: FragmentActivity) : this({ activity }, { activity.supportFragmentManager })
    constructor(fragment: Fragment) : this({ fragment.requireContext() }, { fragment.childFragmentManager })

    fun isGranted(permission: String): Boolean {
        return ContextCompat.checkSelfPermission(context(), permission) == PackageManager.PERMISSION_GRANTED
    }

    /** One answer: true when every permission is granted. */
    fun request(vararg permissions: String): Observable<Boolean> =
        requestEach(*permissions).toList().map { list -> list.all { it.granted } }.toObservable()

    /** One Permission per name asked. */
    fun requestEach(vararg permissions: String): Observable<Permission> {
        val fm = fragmentManager()
        val fragment = fm.findFragmentByTag(TAG) as? RequestFragment
            ?: RequestFragment().also { fm.beginTransaction().add(it, TAG).commitNow() }
        return fragment.request(arrayOf(*permissions))
    }

    class RequestFragment : Fragment() {
        private val pending = HashMap<String, ReplaySubject<Permission>>()

        fun request(permissions: Array<String>): Observable<Permission> {
            val context = requireContext()
            val asks = ArrayList<String>()
            val results = permissions.map { name ->
                if (ContextCompat.checkSelfPermission(context, name) == PackageManager.PERMISSION_GRANTED) {
                    Observable.just(Permission(name, true))
                } else {
                    asks.add(name)
                    ReplaySubject.create<Permission>().also { pending[name] = it }
                }
            }
            // The system is asked here, when requestEach is called, and not on subscribe as in
            // RxPermissions.
            if (asks.isNotEmpty()) requestPermissions(asks.toTypedArray(), REQUEST_CODE)
            return Observable.concat(results)
        }

        override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
            if (requestCode != REQUEST_CODE) return
            permissions.forEachIndexed { i, name ->
                val subject = pending.remove(name) ?: return@forEachIndexed
                val granted = grantResults.getOrNull(i) == PackageManager.PERMISSION_GRANTED
                subject.onNext(Permission(name, granted, !granted && shouldShowRequestPermissionRationale(name)))
                subject.onComplete()
            }
        }
    }

    private companion object {
        const val TAG = "RxPermissions"
        const val REQUEST_CODE = 42
    }
}
