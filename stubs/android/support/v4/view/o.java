// Stand-in for the support library's nested-scrolling child type under its shrunken name.
package android.support.v4.view;

public interface o {
}
