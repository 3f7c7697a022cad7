/*
 * Base for dialog fragments. onCreateDialog drops the title bar unless hasTitle(), onCreateView
 * inflates getLayoutId(), and onViewCreated hands the view to viewCreated(). onStart writes the
 * subclass's gravity, offset, width, dim and enter animation into the window's attributes on each
 * start.
 */
package com.tj.memo.lock.ui.base;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

/**
 * A dialog fragment of the layout getLayoutId(): its window takes the gravity, offset, width
 * (setWidthScale() of the screen), dim, animation, title and cancelable flag the subclass gives.
 */
public abstract class SDBBaseDialogFragment extends DialogFragment {

    public abstract int getLayoutId();

    public abstract int getGravity();

    public abstract int getX();

    public abstract int getY();

    /** Window animation style of the dialog, 0 for none. */
    public abstract int animIn();

    public abstract int animOut();

    public abstract boolean dimAmountIsZero();

    public abstract boolean hasTitle();

    public abstract void viewCreated(View view, Bundle savedInstanceState);

    public abstract void dismissDialog();

    public abstract float setWidthScale();

    /** Shows the dialog unless it is already added. */
    public void showDialog(FragmentManager manager) {
        // A fragment that is already added is not shown again, so repeated taps open one dialog.
        if (isAdded()) {
            return;
        }
        // The fragment tag is the subclass's simple name.
        show(manager, getClass().getSimpleName());
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        if (!hasTitle()) {
            // The title feature has to be requested here, before the dialog gets its content.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated against the container for its layout params but not attached; the fragment
        // attaches the view itself.
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewCreated(view, savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // With no dialog or no window, none of the settings below are applied.
        if (dialog == null || dialog.getWindow() == null) {
            return;
        }
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = getGravity();
        params.x = getX();
        params.y = getY();
        // Width is setWidthScale() of the screen width, truncated: 720 px at 0.85 gives 612 px.
        params.width = (int) (getResources().getDisplayMetrics().widthPixels * setWidthScale());
        // When false, the dim set by the theme is left unchanged.
        if (dimAmountIsZero()) {
            params.dimAmount = 0f;
        }
        window.setAttributes(params);
        // When animIn() is 0, the window keeps the animation its theme sets.
        if (animIn() != 0) {
            window.setWindowAnimations(animIn());
        }
    }
}
