package cn.sh.chineseall.framework.api;

import cn.sh.chineseall.framework.core.repackaged.org.apache.commons.lang3.StringUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Objects;

/**
 * A field of a class, with its setter.
 */
public class FieldAccessor {
    private final Class<?> clazz;
    private final Field field;

    public FieldAccessor(Class<?> clazz, Field field) {
        Objects.requireNonNull(clazz);
        Objects.requireNonNull(field);
        this.clazz = clazz;
        this.field = field;
    }

    public Field getField() {
        return field;
    }

    /**
     * The setter is named "set" plus the capitalised field name and takes one parameter of the
     * field's type; it is looked up from the class up its superclasses. Null when there is none.
     */
    public Method getSetter() {
        final String setterName = "set" + StringUtils.capitalize(field.getName());
        for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
            try {
                return c.getDeclaredMethod(setterName, field.getType());
            } catch (NoSuchMethodException ignored) {
                // go on with the superclass
            }
        }
        return null;
    }
}
