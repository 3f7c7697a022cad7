// Stand-in for XPopup (library not served): XPopup.Builder collects popup options and asConfirm makes a
// confirm popup, here a plain android.app.AlertDialog (title, content, cancel and confirm buttons) that the
// caller shows. Only the members the app calls, written from those callers. Options that have a meaning
// for a platform dialog are applied to its window; isDestroyOnDismiss (each asConfirm makes a new dialog),
// isCoverSoftInput, hasStatusBarShadow, isViewMode, hasBlurBg and isRequestFocus have none and are accepted
// as given.
package com.lxj.xpopup

import android.app.AlertDialog
import android.content.Context
import android.os.Build
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import com.lxj.xpopup.enums.PopupAnimation
import com.lxj.xpopup.interfaces.OnCancelListener
import com.lxj.xpopup.interfaces.OnConfirmListener

class XPopup private constructor() {

    class Builder(private val context: Context) {
        private var shadowBg = true
        private var lightNavigationBar = false
        private var autoOpenSoftInput = false
        private var moveUpToKeyboard = true
        private var clickThrough = false
        private var dismissOnBackPressed = true
        private var dismissOnTouchOutside = true
        private var animation: PopupAnimation? = null
        private var navigationBarColor: Int? = null
        private var maxWidth = 0
        private var centerHorizontal = false

        fun hasShadowBg(value: Boolean) = apply { shadowBg = value }

        fun isUseShadowBg(value: Boolean) = apply { shadowBg = value }

        fun isDestroyOnDismiss(value: Boolean) = this

        fun isCoverSoftInput(value: Boolean) = this

        fun isLightNavigationBar(value: Boolean) = apply { lightNavigationBar = value }

        fun isDarkNavigationBar(value: Boolean) = apply { lightNavigationBar = !value }

        fun autoOpenSoftInput(value: Boolean) = apply { autoOpenSoftInput = value }

        fun moveUpToKeyboard(value: Boolean) = apply { moveUpToKeyboard = value }

        fun isClickThrough(value: Boolean) = apply { clickThrough = value }

        fun hasStatusBarShadow(value: Boolean) = this

        fun dismissOnBackPressed(value: Boolean) = apply { dismissOnBackPressed = value }

        fun dismissOnTouchOutside(value: Boolean) = apply { dismissOnTouchOutside = value }

        fun isViewMode(value: Boolean) = this

        fun hasBlurBg(value: Boolean) = this

        fun isRequestFocus(value: Boolean) = this

        fun popupAnimation(value: PopupAnimation) = apply { animation = value }

        fun navigationBarColor(color: Int) = apply { navigationBarColor = color }

        fun maxWidth(px: Int) = apply { maxWidth = px }

        fun isCenterHorizontal(value: Boolean) = apply { centerHorizontal = value }

        fun asConfirm(
            title: CharSequence?,
            content: CharSequence?,
            cancelText: CharSequence?,
            confirmText: CharSequence?,
            confirmListener: OnConfirmListener?,
            cancelListener: OnCancelListener?,
            isHideCancel: Boolean
        ): AlertDialog {
            val builder = AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(content)
                .setCancelable(dismissOnBackPressed)
                .setPositiveButton(confirmText) { _, _ -> confirmListener?.onConfirm() }
            if (!isHideCancel) {
                builder.setNegativeButton(cancelText) { _, _ -> cancelListener?.onCancel() }
            }
            val dialog = builder.create()
            // Touch outside dismisses only while back-press dismissal is also on, because the
            // platform's setCanceledOnTouchOutside(true) would make a non-cancelable dialog
            // cancelable again. XPopup keeps the two options apart.
            dialog.setCanceledOnTouchOutside(dismissOnBackPressed && dismissOnTouchOutside)
            val window = dialog.window ?: return dialog
            if (!shadowBg) window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            if (clickThrough) window.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL)
            window.setSoftInputMode(
                (if (autoOpenSoftInput) WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
                else WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) or
                        (if (moveUpToKeyboard) WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                        else WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
            )
            if (animation == PopupAnimation.ScaleAlphaFromCenter) {
                window.setWindowAnimations(android.R.style.Animation_Dialog)
            }
            if (centerHorizontal) window.setGravity(Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL)
            navigationBarColor?.let { window.navigationBarColor = it }
            dialog.setOnShowListener {
                if (lightNavigationBar && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    window.decorView.systemUiVisibility =
                        window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
                }
                if (maxWidth > 0 && window.decorView.width > maxWidth) {
                    window.setLayout(maxWidth, window.attributes.height)
                }
            }
            return dialog
        }
    }
}
