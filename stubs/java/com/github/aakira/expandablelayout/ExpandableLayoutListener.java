// Stand-in for aakira's ExpandableLayout (no registry serves it): told before the layout opens or closes.
package com.github.aakira.expandablelayout;

public interface ExpandableLayoutListener {

    void onPreOpen();

    void onPreClose();
}
