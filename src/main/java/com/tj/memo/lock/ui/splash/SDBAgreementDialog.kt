/*
 * Modal consent dialog whose two buttons each close it and then report the choice: agree calls
 * onAgree and disagree calls onDelay. The content is set up in init, so it is ready before show.
 */
package com.tj.memo.lock.ui.splash

import android.app.Activity
import android.app.Dialog
import android.widget.TextView
import com.tj.memo.lock.R
import com.tj.memo.lock.utils.ZSMmkvUtil

/** Asks for consent to the user agreement and privacy policy; it closes only through its buttons. */
class SDBAgreementDialog(activity: Activity, callBack: AgreementCallBack) : Dialog(activity, R.style.customDialog) {

    interface AgreementCallBack {
        fun onAgree()
        fun onDelay()
    }

    companion object {
        fun showAgreementDialog(activity: Activity, callBack: AgreementCallBack) {
            SDBAgreementDialog(activity, callBack).show()
        }
    }

    init {
        setContentView(R.layout.sdb_dialog_agreement)
        setCancelable(false)
        // The text fills the agreement_content format with the app name and the two values stored
        // under "user_agreement" and "privacy_agreement".
        findViewById<TextView>(R.id.tv_agreement_content).text = context.getString(
            R.string.agreement_content, context.getString(R.string.app_name),
            ZSMmkvUtil.getString("user_agreement"), ZSMmkvUtil.getString("privacy_agreement")
        )
        findViewById<TextView>(R.id.tv_agreement_agree).setOnClickListener {
            dismiss()
            callBack.onAgree()
        }
        findViewById<TextView>(R.id.tv_agreement_disagree).setOnClickListener {
            dismiss()
            callBack.onDelay()
        }
    }
}
