/*
 * Tests ReflectionUtils on a small parent/child pair. Child shadows the parent's name field, and
 * the parent adds a static field and a private field. The tests cover field lookup up the class
 * chain, listing of fields with shadowed names and statics, creating an instance by class name,
 * unwrapping exceptions from invoke, creating an object without running its constructor, and
 * calling an interface default body that an implementing class overrides.
 */
package cn.sh.chineseall.framework.core.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class ReflectionUtilsTest {

    static class Parent {
        static int count;
        String name = "parent";
        private int age;
    }

    /**
     * Declares its own name, which shadows Parent.name, so the tests can tell which class wins.
     */
    static class Child extends Parent {
        String name = "child";
    }

    @Test
    void readsAndWritesFieldsUpTheClassChain() {
        ReflectionUtils.ClassField field = ReflectionUtils.lookupField(Child.class, "age");
        // The private field is found on the superclass, and the result reports Parent as its
        // declaring class.
        assertEquals(Parent.class, field.getClazz());
        assertNull(ReflectionUtils.lookupField(Child.class, "missing"));

        Child child = new Child();
        ReflectionUtils.setInstanceField(child, "age", 9);
        assertEquals(Integer.valueOf(9), ReflectionUtils.getInstanceField(child, "age"));
        // An instance read returns Child's own name, even though getAllFields reports Parent for
        // that name.
        assertEquals("child", ReflectionUtils.getInstanceField(child, "name"));
        // A missing name gives null from lookupField, but reading a missing field throws.
        assertThrows(RuntimeException.class, () -> ReflectionUtils.getInstanceField(child, "missing"));
    }

    @Test
    void listsFieldsWithShadowedNamesAndStatics() {
        List<ReflectionUtils.ClassField> all = ReflectionUtils.getAllFields(Child.class);
        // One entry per name, so count, name and age make 3, and the shadowed name is not counted
        // twice.
        assertEquals(3, all.size());
        ReflectionUtils.ClassField name = all.stream().filter(f -> f.getFieldName().equals("name")).findFirst().get();
        // a later class in the hierarchy wins on the same name
        assertEquals(Parent.class, name.getClazz());
        assertTrue(all.stream().anyMatch(ReflectionUtils.ClassField::isStaticField));

        // With these flags two fields come back, with Child's own first; with the flags swapped
        // below, all four declared fields across both classes come back, the static one included.
        List<Field> instanceFields = ReflectionUtils.allFieldsIncludingAncestors(Child.class, false, true);
        assertEquals(2, instanceFields.size());
        assertEquals(Child.class, instanceFields.get(0).getDeclaringClass());
        assertEquals(4, ReflectionUtils.allFieldsIncludingAncestors(Child.class, true, false).size());
    }

    @Test
    void createsInstancesByClassName() {
        assertTrue(ReflectionUtils.newInstance("java.util.ArrayList") instanceof ArrayList);
        // An unknown class name makes newInstance throw rather than return null.
        assertThrows(RuntimeException.class, () -> ReflectionUtils.newInstance("no.such.Type"));
    }

    static class Thrower {
        void fail() {
            throw new IllegalStateException("own");
        }
    }

    @Test
    void invokeRethrowsTheTargetsOwnException() throws Exception {
        // The call must throw the target's own exception, with its message, not a reflection
        // wrapper.
        IllegalStateException thrown = assertThrows(IllegalStateException.class,
                () -> ReflectionUtils.invoke(new Thrower(), Thrower.class.getDeclaredMethod("fail"), new Object[0]));
        assertEquals("own", thrown.getMessage());
    }

    static class Constructed implements Serializable {
        /**
         * The id passed to newInstanceSkipConstructor must equal this value: 42L succeeds and 1L
         * throws.
         */
        private static final long serialVersionUID = 42L;
        boolean constructed;

        Constructed() {
            constructed = true;
        }
    }

    @Test
    void newInstanceSkipConstructorRunsNoConstructor() {
        // The constructor would set constructed to true, so false shows that it was skipped.
        assertFalse(ReflectionUtils.newInstanceSkipConstructor(Constructed.class, 42L).constructed);
        assertThrows(RuntimeException.class, () -> ReflectionUtils.newInstanceSkipConstructor(Constructed.class, 1L));
    }

    interface Greeter {
        default String greet() {
            return "default";
        }
    }

    static class Overriding implements Greeter {
        @Override
        public String greet() {
            return "override";
        }
    }

    @Test
    void invokesTheInterfaceDefaultBody() throws Throwable {
        // Overriding overrides greet, yet "default" is expected, so the interface's own body is
        // run.
        assertEquals("default", ReflectionUtils.invokeInterfaceDefaultMethod(new Overriding(),
                Greeter.class.getMethod("greet"), new Object[0]));
    }
}
