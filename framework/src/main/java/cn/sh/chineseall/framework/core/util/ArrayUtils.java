/*
 * Adds array helpers on top of the repackaged commons-lang3 ArrayUtils it extends. They test for
 * an array without failing on null, copy a collection into an array of a chosen component type,
 * and turn any array into an Object array. toObjectArray uses isArray to check its input and the
 * inherited toObject overloads to box primitive elements.
 */
package cn.sh.chineseall.framework.core.util;

import java.lang.reflect.Array;
import java.util.Collection;

public class ArrayUtils
        extends cn.sh.chineseall.framework.core.repackaged.org.apache.commons.lang3.ArrayUtils {

    /**
     * A null argument gives false instead of failing, so callers can test values that may be null.
     */
    public static boolean isArray(Object object) {
        if (object == null) {
            return false;
        }
        return object.getClass().isArray();
    }

    /**
     * The type argument sets the runtime component type. It must be the elements' class or a
     * supertype, or storing an element throws ArrayStoreException. For example, a two-element List
     * of String with String.class gives a String[] of length 2 in iteration order.
     */
    public static <T> T[] fromCollection(Collection<T> collection, Class<T> type) {
        // The size is read before iterating, so the collection must not change while it is copied.
        T[] result = (T[]) Array.newInstance(type, collection.size());
        int index = 0;
        for (T element : collection) {
            result[index] = element;
            index++;
        }
        return result;
    }

    /**
     * Throws IllegalArgumentException for null or non-array input.
     */
    public static Object[] toObjectArray(Object object) {
        if (isArray(object) == false) {
            throw new IllegalArgumentException("Specified object must be array");
        }

        Class theClass = object.getClass();
        Class componentType = theClass.getComponentType();
        if (componentType.isPrimitive() == false) {
            // A reference-type array such as String[] is returned as the same object, only cast.
            // Writes to the result therefore change the caller's array.
            return (Object[]) object;
        } else if (componentType == boolean.class) {
            boolean[] array = (boolean[]) object;
            // A primitive array is boxed into a new wrapper array. For example, an int[] of {1, 2}
            // becomes an Integer[] of {1, 2}.
            return toObject(array);
        } else if (componentType == byte.class) {
            byte[] array = (byte[]) object;
            return toObject(array);
        } else if (componentType == short.class) {
            short[] array = (short[]) object;
            return toObject(array);
        } else if (componentType == int.class) {
            int[] array = (int[]) object;
            return toObject(array);
        } else if (componentType == long.class) {
            long[] array = (long[]) object;
            return toObject(array);
        } else if (componentType == float.class) {
            float[] array = (float[]) object;
            return toObject(array);
        } else if (componentType == double.class) {
            double[] array = (double[]) object;
            return toObject(array);
        } else if (componentType == char.class) {
            char[] array = (char[]) object;
            return toObject(array);
        }

        throw new UnsupportedOperationException();
    }
}
