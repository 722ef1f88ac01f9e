// Stand-in for aakira's ExpandableLayout (no registry serves it): a LinearLayout shown when open, gone when closed.
package com.github.aakira.expandablelayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class ExpandableLinearLayout extends LinearLayout implements ExpandableLayout {

    private boolean expanded;
    private boolean inRecyclerView;
    private ExpandableLayoutListener listener;

    public ExpandableLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setExpanded(false);
    }

    public void setInRecyclerView(boolean inRecyclerView) {
        this.inRecyclerView = inRecyclerView;
    }

    public void setListener(ExpandableLayoutListener listener) {
        this.listener = listener;
    }

    /** Sets the state at once, without telling the listener. */
    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
        setVisibility(expanded ? VISIBLE : GONE);
    }

    @Override
    public void toggle() {
        if (expanded) {
            collapse();
        } else {
            if (listener != null) listener.onPreOpen();
            setExpanded(true);
        }
    }

    public void collapse() {
        if (!expanded) return;
        if (listener != null) listener.onPreClose();
        setExpanded(false);
    }
}
