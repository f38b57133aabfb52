/*
 * Two back-handling callbacks for a page, each reporting whether it consumed the press.
 */
package app.ui.base;

/**
 * A page that takes part in back handling. Each method returns true when it handled the press.
 */
public interface BackHandler {
    boolean cancelSelection();

    boolean goBack();
}
