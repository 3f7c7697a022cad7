/*
 * A dialog that asks the user to confirm withdrawing consent to the privacy policy and user
 * agreement. The body text is built with ZSSpanUtils and inserts the app name from resources three
 * times. Tapping sure calls the optional listener and then dismisses, while cancel only dismisses.
 * It uses no animations and a 0.8 width scale.
 */
package com.tj.memo.lock.ui.mine.dialog

import android.animation.AnimatorSet
import android.content.Context
import android.widget.TextView
import com.tj.memo.lock.R
import com.tj.memo.lock.ui.base.SDBBaseDialog
import com.tj.memo.lock.utils.ZSSpanUtils

class DeleteUserDialogSDB(context: Context):SDBBaseDialog(context) {

    override fun init() {
        findViewById<TextView>(R.id.tv_sure).setOnClickListener {
            // With no listener set, tapping sure only closes the dialog; otherwise onClickSure
            // runs before dismiss.
            onClickListen?.onClickSure()
            dismiss()
        }

        findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
            dismiss()
        }
        // Each app-name segment comes from R.string.app_name at display time, and the chain is
        // finished by create().
        ZSSpanUtils.with(findViewById(R.id.tv_content))
            .append("撤销同意隐私政策及用户协议后，将清空当前所有信息并退出应用。如果您撤回对")
            .append(context.getString(R.string.app_name))
            .append("隐私政策的同意，我们将会停止收集您的个人信息，并按照法律规定删除应用所收集的个人信息，但其他法律法规对于个人信息保存期限有明确规定的除外。因为")
            .append(context.getString(R.string.app_name))
                .append("服务的提供依赖于必要的个人信息收集，如您撤销同意，则视为您不同意我们继续向您提供")
                .append(context.getString(R.string.app_name))
            .append("的服务。确定撤销?")
            .create()
    }

    var onClickListen: OnClickListen?=null

    interface  OnClickListen{
        fun onClickSure()
    }

    /**
     * Setting a listener replaces any earlier one.
     */
    fun setSureListen(onClickListen: OnClickListen){
        this.onClickListen=onClickListen;
    }

    override fun getContentViewId(): Int {
        return R.layout.dialog_delete_user_sdb
    }

    override fun setEnterAnim(): AnimatorSet? {
        return  null
    }

    override fun setExitAnim(): AnimatorSet? {
        return  null
    }

    override fun setWidthScale(): Float {
        return 0.8f
    }
}
