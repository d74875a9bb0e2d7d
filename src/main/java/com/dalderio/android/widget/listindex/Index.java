/*
 * Value-and-title pair used as one row of an indexed list, whose equality, hash and string form
 * depend only on the title.
 */
package com.dalderio.android.widget.listindex;

/**
 * 索引项
 */
@Deprecated
public class Index {
    public Object value;
    public String title;

    public Index() {
    }

    public Index(Object object, String tile) {
        this.value = object;
        this.title = tile;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Index)) return false;

        Index index = (Index) o;

        // Two null titles count as equal, so rows with the same title but different values compare
        // equal.
        if (title != null ? !title.equals(index.title) : index.title != null) return false;

        return true;
    }

    @Override
    public int hashCode() {
        return title != null ? title.hashCode() : 0;
    }

    @Override
    public String toString() {
        return title;
    }
}
