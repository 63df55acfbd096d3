/*
 * Tests the field-accessor annotation lookup, interceptor-backed proxies, boxing of primitive
 * arrays, and the list, set and string-map helpers in CollectionUtils. Bean covers the three
 * annotation cases: on both the setter and the field, on the field only, and on neither. mark()
 * turns a field name into a FieldAccessor and returns the found annotation's value, or null.
 */
package cn.sh.chineseall.framework.core.util;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import cn.sh.chineseall.framework.api.FieldAccessor;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.function.Supplier;

import org.aopalliance.intercept.MethodInterceptor;
import org.junit.jupiter.api.Test;

class UtilsTest {

    /**
     * Runtime retention is needed, or reflection would see none of these annotations.
     */
    @Retention(RetentionPolicy.RUNTIME)
    @interface Mark {
        String value();
    }

    static class Bean {
        @Mark("field")
        private String annotatedSetter;
        @Mark("field")
        private String fieldOnly;
        private String neither;

        @Mark("setter")
        public void setAnnotatedSetter(String annotatedSetter) {
            this.annotatedSetter = annotatedSetter;
        }

        public void setFieldOnly(String fieldOnly) {
            this.fieldOnly = fieldOnly;
        }
    }

    private static String mark(String fieldName) {
        // The field is looked up first, then turned into an accessor, whose setter is found by the
        // "set" plus capitalised name rule.
        FieldAccessor accessor = ReflectionUtils.lookupField(Bean.class, fieldName).toFieldAccessor();
        Mark mark = FieldAccessorUtils.findAnnotationSetterFirst(accessor, Mark.class);
        return mark == null ? null : mark.value();
    }

    @Test
    void findsTheSettersAnnotationFirst() {
        // The field and the setter both carry Mark, and the setter's value wins.
        assertEquals("setter", mark("annotatedSetter"));
        // The setter carries no Mark, so the lookup falls back to the field's.
        assertEquals("field", mark("fieldOnly"));
        // Neither the field nor a setter carries Mark, which gives null.
        assertNull(mark("neither"));
    }

    @Test
    @SuppressWarnings("unchecked")
    void proxiesAnswerThroughTheirInterceptor() {
        MethodInterceptor interceptor = invocation -> "intercepted " + invocation.getMethod().getName();
        // The proxy implements Supplier, and each call goes to the interceptor, which answers with
        // the method name.
        Supplier<String> proxy = (Supplier<String>) ProxyUtils.createProxy(interceptor, Supplier.class);
        assertEquals("intercepted get", proxy.get());
        // With no interface to implement, createProxy throws.
        assertThrows(IllegalArgumentException.class, () -> ProxyUtils.createProxy(interceptor));
    }

    @Test
    void arrayUtilsBoxPrimitiveArrays() {
        assertArrayEquals(new Object[]{1, 2}, ArrayUtils.toObjectArray(new int[]{1, 2}));
        // A non-array argument is rejected rather than wrapped.
        assertThrows(IllegalArgumentException.class, () -> ArrayUtils.toObjectArray("no array"));
    }

    @Test
    void collectionUtilsSplitIntersectAndPair() {
        // Elements are dealt in turn into 2 lists: a, c, e go to the first and b, d to the second.
        assertEquals(Arrays.asList(Arrays.asList("a", "c", "e"), Arrays.asList("b", "d")),
                CollectionUtils.splitList(Arrays.asList("a", "b", "c", "d", "e"), 2));
        // Only 2 lies in every set.
        assertEquals(Collections.singleton(2), CollectionUtils.intersection(Arrays.asList(
                new HashSet<>(Arrays.asList(1, 2)), new HashSet<>(Arrays.asList(2, 3)))));
        assertEquals(Collections.singletonMap("a", "1"), CollectionUtils.toStringMap("a", "1"));
        // Arguments are read as key/value pairs, so an odd count is rejected.
        assertThrows(IllegalArgumentException.class, () -> CollectionUtils.toStringMap("a"));
    }
}
