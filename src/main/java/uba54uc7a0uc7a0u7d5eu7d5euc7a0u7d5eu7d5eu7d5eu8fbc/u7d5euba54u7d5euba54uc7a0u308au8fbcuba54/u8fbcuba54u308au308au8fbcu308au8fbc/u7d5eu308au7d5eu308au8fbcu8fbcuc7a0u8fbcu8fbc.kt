package uba54uc7a0uc7a0u7d5eu7d5euc7a0u7d5eu7d5eu7d5eu8fbc.u7d5euba54u7d5euba54uc7a0u308au8fbcuba54.u8fbcuba54u308au308au8fbcu308au8fbc

import androidx.fragment.app.Fragment
import com.tbruyelle.rxpermissions2.RxPermissions
import io.reactivex.Observable

/** Runtime permission requests from a fragment's screen, handed on to RxPermissions. */
class u7d5eu308au7d5eu308au8fbcu8fbcuc7a0u8fbcu8fbc(fragment: Fragment) {
    private val rxPermissions = RxPermissions(fragment.requireActivity())

    /** Asks for all the permissions and emits one outcome for them together. */
    fun 込메り込잠(vararg permissions: String): Observable<u8fbcuba54u308au308au8fbcu308au8fbc> {
        return rxPermissions.requestEachCombined(*permissions)
            .map { u8fbcuba54u308au308au8fbcu308au8fbc(it.granted, it.shouldShowRequestPermissionRationale) }
    }
}
