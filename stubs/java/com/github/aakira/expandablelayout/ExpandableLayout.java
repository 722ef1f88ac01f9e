// Stand-in for aakira's ExpandableLayout (no registry serves it): a layout whose content opens and closes.
package com.github.aakira.expandablelayout;

public interface ExpandableLayout {

    /** Opens the layout when closed, closes it when open. */
    void toggle();
}
