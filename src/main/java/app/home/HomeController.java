/*
 * Keeps a static reference to the last constructed controller, which builds a music panel bound to
 * the given launcher.
 */
package app.home;

import com.lw.revolutionarylauncher.Launcher;

import music.MusicPanelHost;

/**
 * Holds what the pages share: the one music panel. Launcher creates it once in onCreate, so a
 * recreated activity gets a fresh panel bound to itself.
 */
public final class HomeController {
    public static HomeController instance;
    public MusicPanelHost musicPanel;

    public HomeController(Launcher launcher) {
        // Each new controller replaces the static `instance`, so earlier controllers are no longer
        // reachable through it.
        instance = this;
        musicPanel = new MusicPanelHost(launcher);
    }
}
