/*
 * A read-only iterator that walks an array from index 0 upward, with position always naming the
 * next index to return. The kind sets how running out is reported, and remove always throws
 * UnsupportedOperationException with a message chosen by kind.
 */
package app.util;

import java.util.Iterator;
import java.util.NoSuchElementException;

// Iterates over an array; kind 0 checks bounds itself, other kinds rely on the array access.
public final class ArrayIterator implements Iterator {
    /**
     * Kind 0 checks the index itself. Any other kind lets the array access fail and turns that
     * failure into NoSuchElementException.
     */
    public final int kind;
    public final Object[] items;
    /**
     * Ranges from 0 to items.length, and hasNext is true only below items.length.
     */
    public int position;

    public ArrayIterator(Object[] items, int kind) {
        this.kind = kind;
        switch (kind) {
            case 1:
                this.items = items;
                break;
            default:
                this.position = 0;
                this.items = items;
                break;
        }
    }

    @Override
    public final boolean hasNext() {
        switch (kind) {
            case 1:
                return position < items.length;
            default:
                return position < items.length;
        }
    }

    @Override
    public final Object next() {
        switch (kind) {
            case 0:
                int i = this.position;
                Object[] array = this.items;
                // With two items, position reaches 2 after two calls, and a third call throws "Out
                // of elements: 2" without moving position.
                if (i != array.length) {
                    this.position = i + 1;
                    return array[i];
                }
                throw new NoSuchElementException("Out of elements: " + this.position);
            default:
                try {
                    // The post-increment runs before the failing access. With two items, a third
                    // call moves position to 3 before the access throws.
                    return this.items[this.position++];
                } catch (ArrayIndexOutOfBoundsException e) {
                    // Steps position back to items.length so that repeated failing calls leave it
                    // unchanged.
                    position = this.position - 1;
                    throw new NoSuchElementException(e.getMessage());
                }
        }
    }

    @Override
    public final void remove() {
        switch (kind) {
            case 0:
                throw new UnsupportedOperationException("Cannot remove element from an Array.");
            default:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
        }
    }
}
