// Stand-in for ru.rambler.libs.swipe_layout.SwipeLayout (no registry serves it): a row whose top child slides aside
// under a sideways drag to show the children laid beneath it (its actions), and snaps open or shut when let go.
package ru.rambler.libs.swipe_layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class SwipeLayout extends FrameLayout {

    private final int slop;
    private float downX, startX;
    private boolean dragging;

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        slop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    // the row's face: the last child, drawn over the others
    private View surface() {
        return getChildCount() > 1 ? getChildAt(getChildCount() - 1) : null;
    }

    // how far the face may slide: the widest child beneath it
    private int reach() {
        int w = 0;
        for (int i = 0; i < getChildCount() - 1; i++) w = Math.max(w, getChildAt(i).getWidth());
        return w;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (surface() == null) return false;
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = e.getX();
            startX = surface().getTranslationX();
            dragging = false;
        } else if (e.getActionMasked() == MotionEvent.ACTION_MOVE && Math.abs(e.getX() - downX) > slop) {
            dragging = true;
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        View face = surface();
        if (face == null) return super.onTouchEvent(e);
        int reach = reach();
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = e.getX();
                startX = face.getTranslationX();
                return true;
            case MotionEvent.ACTION_MOVE:
                face.setTranslationX(Math.max(-reach, Math.min(reach, startX + e.getX() - downX)));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                float x = face.getTranslationX();
                face.animate().translationX(Math.abs(x) > reach / 2f ? Math.signum(x) * reach : 0);
                dragging = false;
                return true;
            default:
                return super.onTouchEvent(e);
        }
    }
}
