package matti.collection;

import java.util.Enumeration;

/**
 * Walks a list by index, so an element removed behind it does not stop the walk.
 */
public class ObjectEnumeration implements Enumeration<Object> {
    private ObjectList list;
    private int index = 0;

    public boolean hasMoreElements() {
        return index < list.size();
    }

    public Object nextElement() {
        return list.elementAt(index++);
    }

    ObjectEnumeration(ObjectList list) {
        this.list = list;
    }
}
