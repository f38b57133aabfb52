package h5;

/**
 * Marks a view that updates itself on a clock tick while attached.
 */
public interface Tickable {
}
