/*
 * Matches the activity's fully qualified class name against the names returned by its own
 * getParentClassNamesArray.
 */
package com.mivorio.dev474440.app432425;

import java.util.Arrays;

public class ActivityIndexer {
    /** The activity's position in its parent's class names, -1 when absent. */
    public static int indexOf(MivorioActivity activity) {
        return Arrays.asList(activity.getParentClassNamesArray()).indexOf(activity.getClass().getName());
    }
}
