package appcore.common.config.privacy.agreement

import com.tj.memo.lock.utils.ZSSPUtils

/** Whether the user has agreed to the user agreement and privacy policy. */
object AgreementConfig {
    private const val KEY_AGREED = "privacy_agreed"

    /**
     * Defaults to false, so a fresh install counts as not agreed.
     */
    fun isAgreed(): Boolean = ZSSPUtils.getInstance().getBoolean(KEY_AGREED, false)

    fun setAgreed(agreed: Boolean) {
        ZSSPUtils.getInstance().put(KEY_AGREED, agreed)
    }
}
