/*
 * Shows a dialog that collects a remark, styled with no title and the dialogfullscreen theme.
 * Confirm trims the EditText text. If it is blank, a toast is shown; otherwise the text goes to
 * RemarkListener and the dialog dismisses. Cancel only dismisses.
 */
package com.tj.memo.lock.ui.home.dialog

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast

import com.tj.memo.lock.R

class EditDialogSDB(mcontext: Context? = null) : YNCommonDialogSDB() {

    override fun getLayoutId(): Int {
        return R.layout.dialog_edit
    }

    override fun setWidthScale(): Float {
        return 0.8f
    }


    private fun initView() {
        getView()!!.findViewById<TextView>(R.id.tv_cancle).setOnClickListener {
            dismiss()
        }
        getView()!!.findViewById<TextView>(R.id.tv_confirm).setOnClickListener {
            // With no listener set, confirm does nothing at all: no toast and no dismiss.
            mRemarkListener?.let { it1 ->
                if (getView()!!.findViewById<EditText>(R.id.et_remark).text.toString().trim().isNullOrEmpty()){
                    Toast.makeText(mcontext,"请输入备注内容", Toast.LENGTH_SHORT).show()
                }else{
                    it1.getRemark(getView()!!.findViewById<EditText>(R.id.et_remark).text.toString().trim())
                    dismiss()
                }
            }
        }
    }

    private var mRemarkListener :RemarkListener? = null

    fun setRemarkListener(remarkListener: RemarkListener){
        this.mRemarkListener = remarkListener
    }



    interface RemarkListener{
        fun getRemark(remark:String)
    }

    override fun viewCreated(view: View, savedInstanceState: Bundle?) {
      super.onCreate(savedInstanceState)
        // initView calls getView()!!, so it must run only once the dialog's view exists.
        initView()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.dialogfullscreen)

    }


}
