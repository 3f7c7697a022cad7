/*
 * Shows a tip dialog with a title, a content text and confirm and cancel buttons, and asks the
 * base dialog for a width scale of 0.8. Each button first calls its optional listener, then
 * dismisses the dialog. Listeners are read at click time, so they can be set any time before the
 * click. An empty title hides the title view. A false isShowCancle hides the cancel button. A
 * non-null mConfirm replaces the confirm label; null keeps the label from the layout.
 */
package com.tj.memo.lock.ui.home.dialog

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import com.tj.memo.lock.R
import com.tj.memo.lock.ui.base.SDBBaseDialog

/**
 * 提示页面，带确认和取消事件
 */
class CommonTipDialogSDB(context: Context,title:String,content:String,private var isShowCancle:Boolean = true,private var mConfirm:String? = null) :
    SDBBaseDialog(context) {
    private var mTitle :String
    private var mContent:String
    init {
        mTitle = title
        mContent = content
    }

    var onClickCancleListen : OnCancleClickListen? = null
    var onClickListen : OnClickListen? = null

    override fun getContentViewId(): Int = R.layout.dialog_common_tip

    override fun init() {
        findViewById<TextView>(R.id.tv_cancle).setOnClickListener {
            // Copying the mutable property into a local lets the null check smart-cast it, so the
            // listener cannot change between the check and the call.
            var onClickCancleListen = onClickCancleListen
            if (onClickCancleListen != null){
                onClickCancleListen.onClickCancle()
            }
            dismiss()
        }
        findViewById<TextView>(R.id.tv_confirm).setOnClickListener {
            var onClickListen = onClickListen
            if (onClickListen != null){
                onClickListen.onClickConfrim()
            }
            dismiss()
        }
        // For a non-null String, this is true only for "", so a title of only spaces is still
        // shown.
        if (TextUtils.isEmpty(mTitle)){
            findViewById<TextView>(R.id.tv_title).visibility = View.GONE
        }else{
            findViewById<TextView>(R.id.tv_title).text = mTitle
        }

        if (mContent != null){
            findViewById<TextView>(R.id.tv_content).text = mContent
        }

        if (!isShowCancle){
            findViewById<TextView>(R.id.tv_cancle).visibility = View.GONE
        }

        // Null leaves the confirm button with the text it has in the layout.
        if (mConfirm != null){
            findViewById<TextView>(R.id.tv_confirm).text = mConfirm
        }
    }

    interface OnCancleClickListen{
        fun onClickCancle()
    }

    fun setCancleListen(onClickListen: OnCancleClickListen){
        this.onClickCancleListen = onClickListen
    }

    interface OnClickListen{
        fun onClickConfrim()
    }

    fun setConfirmListen(onClickListen: OnClickListen){
        this.onClickListen = onClickListen
    }

    override fun setWidthScale():Float = 0.8F

    override fun setExitAnim(): Nothing? = null

    override fun setEnterAnim(): Nothing? = null


}
