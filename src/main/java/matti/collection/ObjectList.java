package matti.collection;

import java.util.Vector;

/**
 * A growable list of objects, enumerated in order.
 */
public class ObjectList extends Vector<Object> {

    @Override
    public ObjectEnumeration elements() {
        return new ObjectEnumeration(this);
    }

    public ObjectList() {
    }

    public ObjectList(int capacity, int increment) {
        super(capacity, increment);
    }
}
