package com.tj.memo.lock.ui.mine.dialog

import android.animation.AnimatorSet
import android.content.Context
import android.text.Html
import android.widget.TextView
import com.tj.memo.lock.R
import com.tj.memo.lock.ui.base.SDBBaseDialog

/**
 * A confirmation dialog whose wording depends on step. The sure button calls the optional listener
 * and then dismisses, while cancel only dismisses. No enter or exit animation is used, and the
 * width scale is 0.8.
 */
class DeleteDialogSDB(context: Context,step:Int):SDBBaseDialog(context) {

    /**
     * Read only inside init, so it selects the texts shown when the dialog is set up.
     */
    var step=step;
    override fun init() {

        // Step 1 gives the "confirm" wording. Any other value, such as 2 or 0, gives the "notice"
        // wording.
        if(step==1){
            findViewById<TextView>(R.id.tv_sure).text="确定"
            findViewById<TextView>(R.id.tv_title).text="确认注销"
            // Html.fromHtml renders the font tag, so only the middle phrase appears in red
            // (#FF3E3E).
            findViewById<TextView>(R.id.tv_content).text=
                Html.fromHtml("我们将<font color=\"#FF3E3E\">" + "彻底删除你的相关信息" + "</font>，一旦删除将不可恢复，请确认是否注销");
        }else{
            findViewById<TextView>(R.id.tv_sure).text="注销"
            findViewById<TextView>(R.id.tv_title).text="注销提示"
            findViewById<TextView>(R.id.tv_content).text=
                Html.fromHtml("注销账号是" + "<font color=\"#FF3E3E\">" + "不可恢复的操作，</font>" + "操作之前请确认与账号相关的服务均可进行妥善处理");
        }

        // When no listener is set, the tap just closes the dialog; otherwise onClickAgree runs
        // before dismiss.
        findViewById<TextView>(R.id.tv_sure).setOnClickListener {
            if(onClickListen!=null){
                onClickListen?.onClickAgree()
            }
            dismiss()
        }

        findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
            dismiss()
        }
    }

    var onClickListen: OnClickListen?=null

    interface  OnClickListen{
        fun onClickAgree()
    }

    /**
     * Replaces any listener set earlier, so only the last one set receives the callback.
     */
    fun setSurekListen(onClickListen: OnClickListen){
        this.onClickListen=onClickListen;
    }

    override fun getContentViewId(): Int {
        return R.layout.dialog_delete_sdb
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
