// Stand-in for SwipeRevealLayout (library not served): a row whose first child is the secondary (menu)
// layout, pinned to the right edge, and whose second child is the main layout drawn over it. Dragging the
// main layout left reveals the menu; on release it settles open or closed. Only the members the app calls
// (setSwipeListener, setLockDrag, SwipeListener), plus what ViewBinderHelper needs, written from the callers.
package com.chauthai.swipereveallayout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

public class SwipeRevealLayout extends ViewGroup {

    public interface SwipeListener {
        void onClosed(SwipeRevealLayout view);

        void onOpened(SwipeRevealLayout view);

        void onSlide(SwipeRevealLayout view, float slideOffset);
    }

    /** Lets ViewBinderHelper follow the open/closed state the user drags the row into. */
    interface StateWatcher {
        void onStateChanged(SwipeRevealLayout layout, boolean opened);
    }

    StateWatcher stateWatcher;
    private SwipeListener swipeListener;
    private boolean lockDrag;
    private boolean opened;
    private boolean dragging;
    private float downX;
    private float downY;
    private float startOffset;
    private ValueAnimator animator;
    private final int touchSlop;

    public SwipeRevealLayout(Context context) {
        this(context, null);
    }

    public SwipeRevealLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * attrs only reach the superclass: the real SwipeRevealLayout reads its drag edge and mode
     * from them, while this stub always slides the main layout left over a secondary layout pinned
     * to the right.
     */
    public SwipeRevealLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setSwipeListener(SwipeListener listener) {
        swipeListener = listener;
    }

    public void setLockDrag(boolean lock) {
        lockDrag = lock;
    }

    private View secondaryView() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    private View mainView() {
        return getChildCount() > 1 ? getChildAt(1) : null;
    }

    private int revealWidth() {
        View secondary = secondaryView();
        return secondary == null ? 0 : secondary.getWidth();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = 0;
        int maxHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            maxWidth = Math.max(maxWidth, child.getMeasuredWidth());
            maxHeight = Math.max(maxHeight, child.getMeasuredHeight());
        }
        int width = resolveSize(maxWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize(maxHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        // Children that match the row are measured again at its final size.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams lp = child.getLayoutParams();
            if (lp.width != LayoutParams.MATCH_PARENT && lp.height != LayoutParams.MATCH_PARENT) continue;
            int w = lp.width == LayoutParams.MATCH_PARENT
                    ? MeasureSpec.makeMeasureSpec(width - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY)
                    : getChildMeasureSpec(widthMeasureSpec, getPaddingLeft() + getPaddingRight(), lp.width);
            int h = lp.height == LayoutParams.MATCH_PARENT
                    ? MeasureSpec.makeMeasureSpec(height - getPaddingTop() - getPaddingBottom(), MeasureSpec.EXACTLY)
                    : getChildMeasureSpec(heightMeasureSpec, getPaddingTop() + getPaddingBottom(), lp.height);
            child.measure(w, h);
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        View secondary = secondaryView();
        if (secondary != null) {
            int right = r - l - getPaddingRight();
            secondary.layout(right - secondary.getMeasuredWidth(), getPaddingTop(),
                    right, getPaddingTop() + secondary.getMeasuredHeight());
        }
        View main = mainView();
        if (main != null) {
            main.layout(getPaddingLeft(), getPaddingTop(),
                    getPaddingLeft() + main.getMeasuredWidth(), getPaddingTop() + main.getMeasuredHeight());
            if (!dragging && (animator == null || !animator.isRunning())) {
                main.setTranslationX(opened ? -revealWidth() : 0);
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (lockDrag || mainView() == null) return false;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startDrag(ev);
                return false;
            case MotionEvent.ACTION_MOVE:
                return checkDragStart(ev);
            default:
                return dragging;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View main = mainView();
        if (lockDrag || main == null) return super.onTouchEvent(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startDrag(ev);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (checkDragStart(ev)) {
                    float offset = Math.max(-revealWidth(), Math.min(0f, startOffset + ev.getX() - downX));
                    moveMain(offset);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    dragging = false;
                    // Release settles by position alone, opening past half the reveal width; the
                    // real layout also opens or closes on a fast enough fling.
                    settle(main.getTranslationX() < -revealWidth() / 2f, true);
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    settle(opened, true);
                }
                return true;
            default:
                return true;
        }
    }

    private void startDrag(MotionEvent ev) {
        if (animator != null) animator.cancel();
        downX = ev.getX();
        downY = ev.getY();
        startOffset = mainView().getTranslationX();
        dragging = false;
    }

    /** True once the finger has moved sideways further than the touch slop, and more than up or down. */
    private boolean checkDragStart(MotionEvent ev) {
        if (!dragging) {
            float dx = Math.abs(ev.getX() - downX);
            if (dx > touchSlop && dx > Math.abs(ev.getY() - downY)) {
                dragging = true;
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
            }
        }
        return dragging;
    }

    private void moveMain(float offset) {
        mainView().setTranslationX(offset);
        int width = revealWidth();
        if (swipeListener != null) swipeListener.onSlide(this, width == 0 ? 0f : -offset / width);
    }

    /**
     * Moves the main layout to the open or closed position. Animated moves report the new state to the
     * listeners; immediate ones (used when a recycled row is bound) only set it.
     */
    void settle(final boolean open, boolean animate) {
        if (animator != null) animator.cancel();
        View main = mainView();
        if (main == null || !animate || revealWidth() == 0) {
            opened = open;
            if (main != null) main.setTranslationX(open ? -revealWidth() : 0);
            return;
        }
        final ValueAnimator move = ValueAnimator.ofFloat(main.getTranslationX(), open ? -revealWidth() : 0);
        move.setDuration(200);
        move.addUpdateListener(a -> moveMain((Float) a.getAnimatedValue()));
        move.addListener(new AnimatorListenerAdapter() {
            private boolean canceled;

            @Override
            public void onAnimationCancel(Animator a) {
                canceled = true;
            }

            @Override
            public void onAnimationEnd(Animator a) {
                if (canceled) return;
                boolean changed = opened != open;
                opened = open;
                if (!changed) return;
                if (swipeListener != null) {
                    if (open) swipeListener.onOpened(SwipeRevealLayout.this);
                    else swipeListener.onClosed(SwipeRevealLayout.this);
                }
                if (stateWatcher != null) stateWatcher.onStateChanged(SwipeRevealLayout.this, open);
            }
        });
        animator = move;
        move.start();
    }
}
