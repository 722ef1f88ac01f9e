// Stand-in for aakira's ExpandableLayout (no registry serves it): a listener that does nothing until overridden.
package com.github.aakira.expandablelayout;

public abstract class ExpandableLayoutListenerAdapter implements ExpandableLayoutListener {

    @Override
    public void onPreOpen() {
    }

    @Override
    public void onPreClose() {
    }
}
