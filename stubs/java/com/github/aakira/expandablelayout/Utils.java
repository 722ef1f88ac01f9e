// Stand-in for aakira's ExpandableLayout (no registry serves it): the interpolator for a named motion.
package com.github.aakira.expandablelayout;

import android.animation.TimeInterpolator;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.LinearInterpolator;

public class Utils {

    public static final int ACCELERATE_DECELERATE_INTERPOLATOR = 1;

    public static TimeInterpolator createInterpolator(int type) {
        return type == ACCELERATE_DECELERATE_INTERPOLATOR ? new AccelerateDecelerateInterpolator() : new LinearInterpolator();
    }
}
