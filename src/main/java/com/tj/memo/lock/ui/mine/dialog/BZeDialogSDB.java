/*
 * A dialog at 80% width scale with no enter or exit animation. Its close icon just dismisses it.
 * Its text button first notifies an optional OnBZClickLisenter and then dismisses. The listener is
 * a public field that can be set directly or through setOnBZClickLisenter, and while it is null
 * the button only dismisses.
 */
package com.tj.memo.lock.ui.mine.dialog;

import android.animation.AnimatorSet;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tj.memo.lock.R;
import com.tj.memo.lock.ui.base.SDBBaseDialog;

public class BZeDialogSDB extends SDBBaseDialog {
    public OnBZClickLisenter onBZClickLisenter;

    @Override
    public float setWidthScale() {
        return 0.8f;
    }

    @Override
    public int getContentViewId() {
        return R.layout.dialog_bzm;
    }

    @Override
    public AnimatorSet setEnterAnim() {
        return null;
    }

    @Override
    public AnimatorSet setExitAnim() {
        return null;
    }

    public BZeDialogSDB(Context context) {
        super(context);
    }

    @Override
    public void init() {
        // A touch outside the dialog also dismisses it, without calling the listener.
        setCanceledOnTouchOutside(true);
        ((ImageView) findViewById(R.id.bz_dialog_ivClose)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        ((TextView) findViewById(R.id.bz_dialog_tvBZ)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onBZClickLisenter != null) {
                    // The callback runs before dismiss is called, so it still sees the dialog
                    // showing.
                    onBZClickLisenter.onBzClick();
                }
                dismiss();
            }
        });
    }

    public interface OnBZClickLisenter{
        void onBzClick();
    }

    public void setOnBZClickLisenter(OnBZClickLisenter onBZClickLisenter) {
        this.onBZClickLisenter = onBZClickLisenter;
    }
}
