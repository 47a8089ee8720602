// Stand-in for the support library's ActionBar under the shrunken names the app calls; it hands
// on to android.app.ActionBar.
package android.support.v7.app;

public class ActionBar {
    private final android.app.ActionBar bar;

    ActionBar(android.app.ActionBar bar) {
        this.bar = bar;
    }

    /** Shows the title. */
    public void a() {
        bar.setDisplayShowTitleEnabled(true);
    }

    /** Shows the home item. */
    public void b() {
        bar.setDisplayShowHomeEnabled(true);
    }

    /** Uses the logo or not. */
    public void c(boolean useLogo) {
        bar.setDisplayUseLogoEnabled(useLogo);
    }

    /** Shows home as up. */
    public void a(boolean homeAsUp) {
        bar.setDisplayHomeAsUpEnabled(homeAsUp);
    }

    /** Enables the home button. */
    public void b(boolean enabled) {
        bar.setHomeButtonEnabled(enabled);
    }

    /** Sets the title. */
    public void a(int resId) {
        bar.setTitle(resId);
    }
}
