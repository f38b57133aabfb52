package base;

/**
 * What a CheckedChangeListener switches: a KeyboardPanel (modes 0 and 2) or a ThemePanel.
 */
public interface ToggleTarget {
}
