/*
 * Robolectric tests for app views and helpers. They drive NestedScrollWebView's nested scrolling
 * against a parent that records each callback, check the sizes AspectRatioImageView measures
 * against a drawable's ratio, feed broadcasts to InterstitialHelperBase's audio receiver, and
 * apply the Glide modules listed in the manifest. The receiver test works through
 * InterstitialHelperBase's static fields, so tearDown resets them after each test.
 */
package com.mivorio.dev474440.app432425;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ShapeDrawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.module.GlideModule;
import com.bumptech.glide.module.ManifestParser;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ViewsTest {

    /** A parent that takes vertical nested scrolls and records what reaches it. */
    static class ScrollingParent extends FrameLayout {
        /**
         * Callback names in arrival order, each with its dy or velocity, so the tests can compare
         * the whole sequence as one list.
         */
        final List<String> calls = new ArrayList<>();
        /**
         * Written into consumed[1] on each pre-scroll; left at 0, the parent takes none of the
         * drag.
         */
        int preScrollConsumed;

        ScrollingParent(Context context) {
            super(context);
        }

        @Override
        public boolean onStartNestedScroll(View child, View target, int axes) {
            calls.add("start");
            // Accepts only when the vertical axis bit is set, so a horizontal-only scroll never
            // gets a parent.
            return (axes & SCROLL_AXIS_VERTICAL) != 0;
        }

        @Override
        public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
            calls.add("pre " + dy);
            // The child takes this consumed y off dy before scrolling itself: with -5 and a drag
            // of -30, only -25 is left for the web view.
            consumed[1] = preScrollConsumed;
        }

        @Override
        public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
            calls.add("scroll " + dyConsumed + " " + dyUnconsumed);
        }

        @Override
        public boolean onNestedPreFling(View target, float velocityX, float velocityY) {
            calls.add("prefling " + (int) velocityY);
            // Returning false says the parent did not take the fling, and dispatchNestedPreFling
            // passes that false back.
            return false;
        }

        @Override
        public boolean onNestedFling(View target, float velocityX, float velocityY, boolean consumed) {
            calls.add("fling " + (int) velocityY);
            // Returning true makes the web view's dispatchNestedFling report true, which the first
            // test asserts.
            return true;
        }

        @Override
        public void onStopNestedScroll(View target) {
            calls.add("stop");
        }
    }

    @After
    public void tearDown() {
        // These static fields outlive a test, so the receiver test's values would otherwise leak
        // into later tests.
        InterstitialHelperBase.awaitingPause = false;
        InterstitialHelperBase.pausedAudioItem = null;
    }

    /**
     * A view can have only one parent, so the web view must be removed from the activity's layout
     * before it is added to the recording parent. Scrolling to y 10 leaves exactly 10 pixels of
     * upward room, so a larger drag splits into consumed and unconsumed parts.
     */
    private static NestedScrollWebView inScrollingParent(ScrollingParent parent) {
        Custompage302790 page = Robolectric.buildActivity(Custompage302790.class).setup().get();
        NestedScrollWebView web = (NestedScrollWebView) page.findViewById(R.id.webView1);
        ((ViewGroup) web.getParent()).removeView(web);
        parent.addView(web);
        web.scrollTo(0, 10);
        return web;
    }

    private static void touch(View view, int action, int y) {
        // Arguments are downTime, eventTime, action, x, y and metaState. Calling onTouchEvent
        // directly skips dispatch through the parent.
        view.onTouchEvent(MotionEvent.obtain(0, 0, action, 10, y, 0));
    }

    @Test
    public void webViewOffersAVerticalDragToItsParent() {
        ScrollingParent parent = new ScrollingParent(RuntimeEnvironment.getApplication());
        NestedScrollWebView web = inScrollingParent(parent);
        touch(web, MotionEvent.ACTION_DOWN, 100);
        // A move from y 100 to 130 gives dy 100 - 130 = -30. The view can scroll back only 10, so
        // -10 is consumed and -20 goes to the parent as unconsumed.
        touch(web, MotionEvent.ACTION_MOVE, 130);
        assertTrue(web.dispatchNestedFling(0, 500, false));
        assertFalse(web.dispatchNestedPreFling(0, 500));
        touch(web, MotionEvent.ACTION_UP, 130);
        // The fling entries come before prefling only because the test calls the two dispatch
        // methods in that order.
        assertEquals(Arrays.asList("start", "pre -30", "scroll -10 -20", "fling 500", "prefling 500", "stop"), parent.calls);
        // ACTION_UP ends the nested scroll, recorded as stop, so no parent is left attached.
        assertFalse(web.hasNestedScrollingParent());
    }

    @Test
    public void whatTheParentTakesInPreScrollIsNotScrolledAgain() {
        ScrollingParent parent = new ScrollingParent(RuntimeEnvironment.getApplication());
        parent.preScrollConsumed = -5;
        NestedScrollWebView web = inScrollingParent(parent);
        touch(web, MotionEvent.ACTION_DOWN, 100);
        touch(web, MotionEvent.ACTION_MOVE, 130);
        // Of -30, the parent takes -5 in pre-scroll. The view consumes its 10 pixels of room,
        // leaving -25 + 10 = -15 unconsumed.
        assertEquals(Arrays.asList("start", "pre -30", "scroll -10 -15"), parent.calls);
    }

    private static int[] measure(View view, int width, int height) {
        // EXACTLY specs offer a fixed size, so any other result comes from the view overriding the
        // spec.
        view.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        return new int[]{view.getMeasuredWidth(), view.getMeasuredHeight()};
    }

    /**
     * The intrinsic size gives the image its ratio; every test here uses 200x100, so 2:1.
     */
    private static ShapeDrawable drawable(int width, int height) {
        ShapeDrawable drawable = new ShapeDrawable();
        drawable.setIntrinsicWidth(width);
        drawable.setIntrinsicHeight(height);
        return drawable;
    }

    @Test
    public void aboutIconsKeepTheirDrawablesRatioWithinTheRatioParent() {
        About42615 about = Robolectric.buildActivity(About42615.class).setup().get();
        AspectRatioImageView icon = (AspectRatioImageView) about.findViewById(R.id.aboutUsFacebook);
        // With zero padding, the measured size is the content size alone, which keeps the ratio
        // check exact.
        icon.setPadding(0, 0, 0, 0);
        icon.setImageDrawable(drawable(200, 100));
        View buttons = about.findViewById(R.id.buttonLayout);
        buttons.getLayoutParams().width = 2000;
        buttons.getLayoutParams().height = 2000;
        // With a 2000-wide ratio parent the width bound is 400, above the offered 300. The width
        // stays 300, and height is 300 / 2 = 150.
        assertArrayEquals(new int[]{300, 150}, measure(icon, 300, 300));
        // widthRatio 0.2 of the ratio parent's fixed 1000, less padding, bounds the width.
        buttons.getLayoutParams().width = 1000;
        icon.setPadding(10, 0, 10, 0);
        // Width 200 less 10 + 10 padding leaves 180 for content, and half of that is 90.
        assertArrayEquals(new int[]{200, 90}, measure(icon, 300, 300));
    }

    private static void assertArrayEquals(int[] expected, int[] actual) {
        // Passes the actual array as the failure message, so a mismatch shows the measured size.
        org.junit.Assert.assertArrayEquals(Arrays.toString(actual), expected, actual);
    }

    @Test
    public void adjustingOneSideDerivesTheOther() {
        Context context = RuntimeEnvironment.getApplication();
        AspectRatioImageView width = new AspectRatioImageView(context, Robolectric.buildAttributeSet().addAttribute(R.attr.adjust, "width").build());
        width.setImageDrawable(drawable(200, 100));
        // With "width", the offered width 300 is kept and the exact height 40 is replaced by 300 /
        // 2 = 150.
        assertArrayEquals(new int[]{300, 150}, measure(width, 300, 40));
        AspectRatioImageView height = new AspectRatioImageView(context, Robolectric.buildAttributeSet().addAttribute(R.attr.adjust, "height").build());
        height.setImageDrawable(drawable(200, 100));
        // With "height", the height 150 is kept and the width becomes 150 * 2 = 300 in place of
        // 40.
        assertArrayEquals(new int[]{300, 150}, measure(height, 40, 150));
        AspectRatioImageView none = new AspectRatioImageView(context, Robolectric.buildAttributeSet().build());
        none.setImageDrawable(drawable(200, 100));
        // Without the attribute, both exact specs stand even though 40x150 breaks the 2:1 ratio.
        assertArrayEquals(new int[]{40, 150}, measure(none, 40, 150));
    }

    private static Intent paused(final AudioItem item) {
        // Both overrides ignore the key, so the receiver reads a Paused state and this item
        // whatever extra names it asks for.
        return new Intent("") {
            @Override
            public String getStringExtra(String name) {
                return AudioControls.PlaybackState.Paused.name();
            }

            @Override
            @SuppressWarnings("unchecked")
            public <T extends Parcelable> T getParcelableExtra(String name) {
                return (T) item;
            }
        };
    }

    @Test
    public void audioReceiverRecordsTheFirstPausedItemWhileAwaitingIt() {
        Application app = RuntimeEnvironment.getApplication();
        InterstitialHelperBase.AudioServiceReceiver receiver = new InterstitialHelperBase.AudioServiceReceiver();
        AudioItem first = AudioItem.CREATOR.createFromParcel(Parcel.obtain());
        AudioItem later = AudioItem.CREATOR.createFromParcel(Parcel.obtain());
        InterstitialHelperBase.awaitingPause = true;
        // A null intent and an unrelated action must both leave the state unchanged.
        receiver.onReceive(app, null);
        receiver.onReceive(app, new Intent("other.action"));
        assertNull(InterstitialHelperBase.pausedAudioItem);
        assertTrue(InterstitialHelperBase.awaitingPause);

        receiver.onReceive(app, paused(first));
        assertSame(first, InterstitialHelperBase.pausedAudioItem);
        assertFalse(InterstitialHelperBase.awaitingPause);
        // assertSame checks identity, so the later paused item must not replace the first one once
        // awaitingPause is false.
        receiver.onReceive(app, paused(later));
        assertSame(first, InterstitialHelperBase.pausedAudioItem);
    }

    @Test
    public void glideModuleFromTheManifestPrefersArgb8888() {
        Application app = RuntimeEnvironment.getApplication();
        final List<DecodeFormat> formats = new ArrayList<>();
        // Records each format passed to setDecodeFormat and still delegates, so the builder
        // behaves as usual.
        GlideBuilder builder = new GlideBuilder(app) {
            @Override
            public GlideBuilder setDecodeFormat(DecodeFormat format) {
                formats.add(format);
                return super.setDecodeFormat(format);
            }
        };
        // ManifestParser returns the GlideModule classes declared in the manifest's meta-data.
        // Each one applies its options to the recording builder.
        for (GlideModule module : new ManifestParser(app).parse()) {
            module.applyOptions(app, builder);
        }
        // Exactly one call is expected, so a module that sets another format or sets one twice
        // fails the test.
        assertEquals(Arrays.asList(DecodeFormat.PREFER_ARGB_8888), formats);
    }
}
