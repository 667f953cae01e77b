/*
 * Lazily created singleton that forwards the title text and the visibility of the back button to
 * the core title bar. It keeps no state of its own, so any instance behaves the same.
 */
package lib.app.core.title;

/**
 * Title of the screen in front (the title view bound by the base screens).
 */
public class TitleBar {

    private static TitleBar instance;

    public static synchronized TitleBar getInstance() {
        if (instance == null) {
            instance = new TitleBar();
        }
        return instance;
    }

    public void setTitle(String title) {
        app.fund.core.title.TitleBar.getInstance().setTitle(title);
    }

    public void setShowBack(boolean show) {
        app.fund.core.title.TitleBar.getInstance().setShowBack(show);
    }
}
