package n5;

/**
 * Marks a view that draws its own text with the typeface it is given.
 */
public interface TextStyleable {
}
