package uba54uc7a0uc7a0u7d5eu7d5euc7a0u7d5eu7d5eu7d5eu8fbc.uc7a0u8fbcu308au308au8fbc.u8fbcuba54u308au308au8fbcu308au8fbc

import android.app.Activity
import com.gyf.immersionbar.ImmersionBar

/** Status-bar styling, handed on to ImmersionBar. */
object ImmersionHelper {
    fun with(activity: Activity): ImmersionBar = ImmersionBar.with(activity)
}
