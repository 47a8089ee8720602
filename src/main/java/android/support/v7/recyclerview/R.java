package android.support.v7.recyclerview;

public final class R {
    public static final class styleable {
        public static final int RecyclerView_android_descendantFocusability = 1;
        public static final int RecyclerView_android_orientation = 0;
        public static final int RecyclerView_layoutManager = 2;
        public static final int RecyclerView_reverseLayout = 4;
        public static final int RecyclerView_spanCount = 3;
        public static final int RecyclerView_stackFromEnd = 5;
        /**
         * Each RecyclerView_ index constant above is a position in this array, so reordering the
         * array means updating them to match.
         */
        public static final int[] RecyclerView = {16842948, 16842993, 2130772369, 2130772370, 2130772371, 2130772372};
    }

    public static final class dimen {
        public static final int item_touch_helper_max_drag_scroll_per_frame = 2131361948;
        public static final int item_touch_helper_swipe_escape_max_velocity = 2131361949;
        public static final int item_touch_helper_swipe_escape_velocity = 2131361950;
    }

    public static final class id {
        public static final int item_touch_helper_previous_elevation = 2131689497;
    }
}
