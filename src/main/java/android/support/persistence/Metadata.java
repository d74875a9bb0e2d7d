package android.support.persistence;

/**
 * Description: persistence field metadata
 */
public interface Metadata<From, To> {
    /**
     * Create table sql
     *
     * @return the ddl
     */
    String ddl();

    /**
     * Converts a value of the source type to the target type.
     *
     * @param from source value
     * @return converted value
     */
    To convert(From from);
}
