package skin;

/**
 * Marks a container whose frames are drawn in the accent colour.
 */
public interface Skinnable {
}
