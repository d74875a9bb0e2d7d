package android.support.indexer;

/**
 * Encapsulates index data
 * 封装Index数据
 */
public class Index {
    public static final String NUMERIC_INDEX = "#";

    public Object item;

    public String index;

    public Index() {}

    public Index(Object item, String index) {
        super();
        this.item = item;
        this.index = index;
    }

    /** Two indexes are equal when their index strings are equal. */
    @Override
    public boolean equals(Object o) {
        
        if (this == o) {
            return true;
        } else {
            if (o instanceof Index) {
                Index other = (Index) o;
                // Only the index string is compared, never the item; two null index strings count
                // as equal.
                return index != null ? index.equals(other.index) : other.index == null;
            }
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Agrees with equals: hashes the index string alone, zero when it is null.
        return index != null ? index.hashCode() : 0;
    }

    @Override
    public String toString() {
        return index;
    }
}
