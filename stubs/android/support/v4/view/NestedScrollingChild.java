// Stand-in for the support library's NestedScrollingChild type.
package android.support.v4.view;

/**
 * Empty here; the support library's interface declares every nested-scrolling child method.
 */
public interface NestedScrollingChild {
}
