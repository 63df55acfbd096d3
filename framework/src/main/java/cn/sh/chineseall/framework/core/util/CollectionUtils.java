/*
 * Adds collection helpers on top of the repackaged commons-collections4 CollectionUtils it
 * extends. The conversions drop null elements, the add helpers accept untyped containers, and
 * splitList deals a list out round-robin. The set operations build new sets and leave their inputs
 * unchanged. A pairs-to-map builder completes the helpers, which share no state.
 */
package cn.sh.chineseall.framework.core.util;

import cn.sh.chineseall.framework.core.repackaged.org.apache.commons.lang3.Validate;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.TreeSet;

public class CollectionUtils
        extends cn.sh.chineseall.framework.core.repackaged.org.apache.commons.collections4.CollectionUtils {

    /**
     * A null iterable gives an empty list, and null elements are skipped. Order and duplicates are
     * kept.
     */
    public static <E> LinkedList<E> toLinkedList(Iterable<E> iterable) {
        LinkedList<E> linkedList = new LinkedList<>();
        if (iterable == null) {
            return linkedList;
        }
        iterable.forEach(e->{
            if(e != null){
                linkedList.add(e);
            }
        });
        return linkedList;
    }

    /**
     * A null iterable gives an empty set. Null elements are skipped, duplicates collapse, and
     * first-seen order is kept.
     */
    public static <E> LinkedHashSet<E> toLinkedHashSet(Iterable<E> iterable){
        LinkedHashSet<E> linkedHashSet = new LinkedHashSet<>();
        if(iterable == null){
            return linkedHashSet;
        }
        iterable.forEach(e->{
            if(e != null){
                linkedHashSet.add(e);
            }
        });
        return linkedHashSet;
    }

    /**
     * The caller must use the returned list. If the given list rejects add, for example when it is
     * unmodifiable, a LinkedList copy with the element appended is returned instead.
     */
    public static List addToList(Object list, Object element) {
        if (!(list instanceof List)) {
            throw new IllegalArgumentException("List is required");
        }

        try {
            List theList = (List) list;
            theList.add(element);
            return theList;
        } catch (Exception ex) {
            List theList = new LinkedList((List) list);
            theList.add(element);
            return theList;
        }
    }

    /***
     * 均匀拆分（按顺序轮流分配到count个列表中）
     */
    public static <T> List<List<T>> splitList(List<T> source, int count) {
        // A count of zero or less fails validation before any work is done.
        Validate.isTrue(count > 0);
        if (source == null || source.isEmpty()) {
            return Collections.emptyList();
        }
        // Keys are bucket indexes, and LinkedHashMap keeps the buckets in creation order 0, 1, 2
        // and so on.
        Map<Integer, List<T>> dest = new LinkedHashMap<>();
        int cursor = 0;
        for (T element : source) {
            if (dest.containsKey(cursor)) {
                dest.get(cursor).add(element);
            } else {
                List<T> list = new ArrayList<>();
                list.add(element);
                dest.put(cursor, list);
            }
            // The cursor wraps after the last bucket. With [a,b,c,d,e] and count 2 the result is
            // [[a,c,e],[b,d]]. With 3 elements and count 5 only 3 lists come back, because buckets
            // are created only when an element lands in them.
            cursor = (cursor == count - 1 ? 0 : cursor + 1);
        }

        return new ArrayList<>(dest.values());
    }


    /**
     * Works like addToList. If add fails, a LinkedHashSet copy with the element added is returned,
     * so callers must use the returned set.
     */
    public static Set addToSet(Object set, Object element) {
        if (!(set instanceof Set)) {
            throw new IllegalArgumentException("Set is required");
        }

        try {
            Set theSet = (Set) set;
            theSet.add(element);
            return theSet;
        } catch (Exception ex) {
            Set theSet = new LinkedHashSet((Set) set);
            theSet.add(element);
            return theSet;
        }
    }

    /**
     * A null argument gives an empty set, and an empty iterable also gives an empty set. The
     * elements must be mutually comparable, because the result is a TreeSet.
     */
    public static <T> Set<T> intersection(Iterable<Set<T>> sets) {
        if (sets == null) {
            return Collections.emptySet();
        }
        Set<T> allElements = new HashSet<>();
        for (Set<T> set : sets) {
            allElements.addAll(set);
        }
        // Each element of the union is kept only if every set contains it. For example, {1,2,3}
        // and {2,3,4} give {2,3} in sorted order.
        Set<T> intersection = new TreeSet<>();
        for (T element : allElements) {
            boolean match = true;
            for (Set<T> set : sets) {
                if (!set.contains(element)) {
                    match = false;
                    break;
                }
            }
            if (match) {
                intersection.add(element);
            }
        }
        return intersection;
    }

    /**
     * Returns the elements of set1 that set2 does not contain, in set1's iteration order. Both
     * arguments must be non-null.
     */
    public static <E> Set<E> __difference_PleaseMakeSureYouKnowWhatAreYouDoing(Set<E> set1, Set<?> set2) {
        Objects.requireNonNull(set1);
        Objects.requireNonNull(set2);
        Set<E> s = new LinkedHashSet<>();
        for (E e : set1) {
            if (set2.contains(e)) {
                continue;
            }
            s.add(e);
        }
        // The result cannot be modified. Callers that need to change it must copy it first.
        return Collections.unmodifiableSet(s);
    }

    /***
     * 仅在元素不为null时添加到集合中
     */
    public static <E> void addNonNullElement(Collection<E> c, E e) {
        // A null collection fails even when the element is null.
        Objects.requireNonNull(c);
        if (e != null) {
            c.add(e);
        }
    }

    /**
     * Arguments are read as key, value, key, value. For example, ("a","1","b","2") gives {a=1,
     * b=2}. A repeated key keeps its last value, and no arguments give an empty map.
     */
    public static Map<String, String> toStringMap(String... pairs) {
        Map<String, String> parameters = new HashMap<>();
        if (pairs.length > 0) {
            // An odd count, such as ("a","1","b"), is rejected before any entry is stored.
            if (pairs.length % 2 != 0) {
                throw new IllegalArgumentException("pairs must be even.");
            }
            for (int i = 0; i < pairs.length; i += 2) {
                parameters.put(pairs[i], pairs[i + 1]);
            }
        }
        return parameters;
    }


}
