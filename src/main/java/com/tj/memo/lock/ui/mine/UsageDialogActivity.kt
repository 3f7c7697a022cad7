package com.tj.memo.lock.ui.mine

import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import com.tj.memo.lock.R

/**
 * Shows a bottom-anchored panel that fills the width and fits its content height, and plays the
 * frame animation held by its image. It stops the animation when destroyed.
 */
class UsageDialogActivity : AppCompatActivity() {
    var drawable: AnimationDrawable?=null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_usage_sdb)
        window.setGravity(Gravity.BOTTOM)
        window.apply {
            val layoutParams=attributes
            layoutParams.width=WindowManager.LayoutParams.MATCH_PARENT
            layoutParams.height= WindowManager.LayoutParams.WRAP_CONTENT
            // The attributes are assigned back because that write applies the edited width and
            // height.
            attributes=layoutParams
        }
        val imageView = findViewById<ImageView>(R.id.iv_usage_anim);
        // Throws if the layout's image has no drawable or its drawable is not an
        // AnimationDrawable.
        drawable = imageView.drawable as AnimationDrawable
        drawable?.start()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the animation only while it is still running.
        if(drawable!=null&&drawable!!.isRunning){
            drawable?.stop()
        }
    }
}
