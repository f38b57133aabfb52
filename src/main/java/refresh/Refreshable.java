package refresh;

/**
 * Marks a view that reloads its own figures after it is attached.
 */
public interface Refreshable {
}
