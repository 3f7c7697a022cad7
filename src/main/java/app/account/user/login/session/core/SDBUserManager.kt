package app.account.user.login.session.core

import appcore.common.config.privacy.agreement.AgreementConfig

/**
 * The user's session in this app: there is no account on a server, only the consent given on the
 * first start. Logging out withdraws it (unless kept), so the next start asks again.
 */
object SDBUserManager {
    @JvmStatic
    fun logout(keepAgreement: Boolean) {
        // With keepAgreement true, logout changes nothing here.
        if (!keepAgreement) {
            AgreementConfig.setAgreed(false)
        }
    }
}
