/*
 * Gathers reflection helpers used across the framework: method invocation, field lookup and access
 * up the class hierarchy, instantiation, and interface default-method calls. Field walks go from a
 * class to its superclasses and stop at the first match or at the top. Objects can also be built
 * without running their constructor, by deserializing a stream put together by hand. The static
 * lookup is set when the class loads and used by invokeInterfaceDefaultMethod.
 */
package cn.sh.chineseall.framework.core.util;

import cn.sh.chineseall.framework.api.FieldAccessor;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.io.ObjectStreamConstants;
import java.lang.invoke.MethodHandles;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ReflectionUtils {

    private static final Logger logger = LoggerFactory.getLogger(ReflectionUtils.class);

    /**
     * Pairs a field with the class in the hierarchy that declares it. Both must be non-null.
     */
    public static class ClassField {
        private final Class<?> clazz;
        private final Field field;

        public ClassField(Class<?> clazz, Field field) {
            Objects.requireNonNull(clazz);
            Objects.requireNonNull(field);
            this.clazz = clazz;
            this.field = field;
        }

        public Class<?> getClazz() {
            return clazz;
        }

        public Field getField() {
            return field;
        }

        public String getFieldName() {
            return field.getName();
        }

        public boolean isStaticField() {
            return Modifier.isStatic(field.getModifiers());
        }

        public boolean isFinalField() {
            return Modifier.isFinal(field.getModifiers());
        }

        public FieldAccessor toFieldAccessor() {
            return new FieldAccessor(this.clazz, this.field);
        }

    }


    public static boolean isToStringMethod(Method method) {
        return method != null && method.getName().equals("toString") && method.getParameterTypes().length == 0;
    }

    /**
     * The method is made accessible before it is called, so private methods work too.
     */
    public static Object invoke(Object target, Method method, Object[] objects) throws Throwable {
        if (!method.isAccessible()) {
            method.setAccessible(true);
        }
        try {
            Object retVal = method.invoke(target, objects);
            if (logger.isTraceEnabled()) {
                logger.trace("Return value: {}", retVal);
            }
            return retVal;
        } catch (InvocationTargetException e) {
            // The exception thrown by the called method is rethrown as is, so callers see the
            // original exception and not the reflection wrapper.
            throw e.getTargetException();
        }
    }

    /**
     * Uses the no-arg constructor, and checked reflection exceptions are wrapped in
     * RuntimeException.
     */
    public static <T> T newInstance(Class<T> theClass) {
        try {
            return theClass.newInstance();
        } catch (InstantiationException | IllegalAccessException ex) {
            throw new RuntimeException(ex);
        }
    }


    /**
     * The class is loaded by name through ClassUtils.getDefaultClassLoader. A failure to load or
     * to instantiate is wrapped with its message kept.
     */
    public static Object newInstance(String className) {
        try {
            Class<?> clz = ClassUtils.getDefaultClassLoader().loadClass(className);
            return clz.newInstance();
        } catch (Exception ex) {
            throw new RuntimeException(ex.getMessage(), ex);
        }
    }

    /**
     * Fields are collected per class in the order the hierarchy list gives. When
     * eliminateDuplicationNames is true, the first field met with a given name wins, and later
     * ones with the same name are dropped.
     */
    public static List<Field> allFieldsIncludingAncestors(Class<?> theClass, boolean includeStatic, boolean eliminateDuplicationNames) {
        Objects.requireNonNull(theClass);
        List<Field> list = new LinkedList<>();
        List<Class<?>> hierarchy = ClassUtils.getClassInheritanceHierarchy(theClass, false);
        for (Class<?> clz : hierarchy) {
            List<Field> fields = Arrays.asList(clz.getDeclaredFields());
            if (!includeStatic) {
                fields = fields.stream()
                        .filter(f -> !Modifier.isStatic(f.getModifiers()))
                        .collect(Collectors.toList());
            }
            list.addAll(fields);
        }
        Set<String> fieldNames = new HashSet<>();
        List<Field> result = new LinkedList<>();
        if (eliminateDuplicationNames) {
            list.forEach(field -> {
                String fieldName = field.getName();
                if (!fieldNames.contains(fieldName)) {
                    fieldNames.add(fieldName);
                    result.add(field);
                }
            });
        } else {
            result.addAll(list);
        }

        return result;
    }

    /**
     * The search starts at source and moves up the superclasses, so a subclass field hides a
     * same-named parent field. The field found is made accessible. Null is returned once the
     * search passes the top of the hierarchy.
     */
    public static ClassField lookupField(Class<?> source, String fieldName) {
        Objects.requireNonNull(source);
        Objects.requireNonNull(fieldName);

        Class<?> tempClass = source;
        while (true) {
            try {
                Field field = tempClass.getDeclaredField(fieldName);
                if (!field.isAccessible()) {
                    field.setAccessible(true);
                }
                return new ClassField(tempClass, field);
            } catch (NoSuchFieldException e) {
                tempClass = tempClass.getSuperclass();
                if (tempClass == null) {
                    return null;
                }
            }
        }
    }

    /**
     * Object's own fields are skipped. Because the map is keyed by name, a later class in the
     * hierarchy replaces an earlier same-named entry. LinkedHashMap keeps that name at its first
     * position.
     */
    public static List<ClassField> getAllFields(Class<?> source) {
        Objects.requireNonNull(source);
        Map<String, ClassField> fields = new LinkedHashMap<>();
        for (Class<?> clazz : ClassUtils.getClassInheritanceHierarchy(source)) {
            if (clazz == Object.class) {
                continue;
            }
            for (Field field : clazz.getDeclaredFields()) {
                ClassField classField = new ClassField(clazz, field);
                fields.put(classField.getFieldName(), classField);
            }
        }
        return new LinkedList<>(fields.values());
    }

    /**
     * The field is made accessible first. A null target is only valid for static fields.
     */
    public static Object getField(Field field, Object target) {
        try {
            if (!field.isAccessible()) {
                field.setAccessible(true);
            }
            return field.get(target);
        } catch (IllegalAccessException ex) {
            throw new RuntimeException(ex.getMessage(), ex);
        }
    }


    public static void setField(Field field, Object target, Object value) {
        try {
            if (!field.isAccessible()) {
                field.setAccessible(true);
            }
            field.set(target, value);
        } catch (IllegalAccessException ex) {
            throw new RuntimeException(ex.getMessage(), ex);
        }
    }

    /**
     * Looks only at fields declared by clazz itself, not at inherited ones. The null target passed
     * to setField marks a static field.
     */
    public static void setStaticFiled(Class<?> clazz, String fieldName, Object value) {
        try {
            Field field = clazz.getDeclaredField(fieldName);
            setField(field, null, value);
        } catch (NoSuchFieldException ex) {
            throw new RuntimeException(ex.getMessage(), ex);
        }
    }

    /**
     * A null target is ignored silently. The search starts at the object's runtime class.
     */
    public static void setInstanceField(Object target, String fieldName, Object value) {
        if (target == null) {
            return;
        }
        Class<?> clazz = target.getClass();
        setInstanceField(clazz, target, fieldName, value);
    }

    public static <T> T getInstanceField(Object target, String fieldName) {
        Class<?> clazz = target.getClass();
        return (T) getInstanceField(clazz, target, fieldName);
    }

    /**
     * Recurses up the superclasses until the field is found. A RuntimeException is thrown only
     * after the top of the hierarchy is reached without a match.
     */
    private static Object getInstanceField(Class<?> targetClazz, Object target, String fieldName) {
        try {
            Field field = targetClazz.getDeclaredField(fieldName);
            return getField(field, target);
        } catch (NoSuchFieldException ex) {
            Class<?> superClass = targetClazz.getSuperclass();
            if (superClass == null) {
                throw new RuntimeException(ex.getMessage(), ex);
            }
            return getInstanceField(superClass, target, fieldName);
        }
    }

    private static void setInstanceField(Class<?> targetClazz, Object target, String fieldName, Object value) {
        try {
            Field field = targetClazz.getDeclaredField(fieldName);
            setField(field, target, value);
        } catch (NoSuchFieldException ex) {
            Class<?> superClass = targetClazz.getSuperclass();
            if (superClass == null) {
                throw new RuntimeException(ex.getMessage(), ex);
            }
            setInstanceField(superClass, target, fieldName, value);
        }
    }


    /***
     * 通过反序列化拼接的字节码创建对象，不调用该类的构造函数
     * @param cls 目标类
     * @param suid 目标类的serialVersionUID
     */
    public static <T> T newInstanceSkipConstructor(Class<T> cls, long suid) {
        try {
            return (T) readObject(getSerializedBytes(cls.getName(), suid));
        } catch (Exception e) {
            throw new RuntimeException("can not newInstanceSkipConstructor for class " + cls.getName(), e);
        }
    }

    /***
     * 拼接序列化字节码
     * @param className 类名
     * @param suid serialVersionUID
     * @throws java.io.IOException
     */
    private static byte[] getSerializedBytes(String className, long suid) throws java.io.IOException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        DataOutputStream data = new DataOutputStream(baos);
        // The header and descriptor are written in the order the Java serialization stream format
        // requires. Changing the order makes ObjectInputStream reject the bytes.
        data.writeShort(ObjectStreamConstants.STREAM_MAGIC);
        data.writeShort(ObjectStreamConstants.STREAM_VERSION);
        data.writeByte(ObjectStreamConstants.TC_OBJECT);
        data.writeByte(ObjectStreamConstants.TC_CLASSDESC);
        data.writeUTF(className);
        data.writeLong(suid);
        data.writeByte(ObjectStreamConstants.SC_SERIALIZABLE);
        // A field count of zero means no field values follow, so the stream ends after the
        // descriptor.
        data.writeShort(0);
        // Ends the class annotation block of the descriptor.
        data.writeByte(ObjectStreamConstants.TC_ENDBLOCKDATA);
        // No superclass descriptor.
        data.writeByte(ObjectStreamConstants.TC_NULL);
        return baos.toByteArray();
    }

    private static Object readObject(byte bytes[]) throws java.io.IOException, ClassNotFoundException {
        ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes));
        return in.readObject();
    }

    /**
     * Uses the class's declared serialVersionUID when there is one, and otherwise the default
     * value that serialization computes.
     */
    private static Long getSerializableUID(Class clazz) {
        Long suid = callLongMethod(clazz, "getDeclaredSUID");
        if (suid == null) {
            suid = callLongMethod(clazz, "computeDefaultSUID");
        }
        return suid;
    }


    /**
     * Calls a static ObjectStreamClass method by name that takes a Class and returns a Long.
     * Reflection failures are wrapped in RuntimeException.
     */
    private static Long callLongMethod(Class clazz, String methodName) {
        Method method;
        try {
            method = ObjectStreamClass.class.getDeclaredMethod(methodName, Class.class);
        } catch (NoSuchMethodException e) {
            throw new RuntimeException(e);
        }
        boolean accessible = method.isAccessible();
        method.setAccessible(true);
        Long suid;
        try {
            suid = (Long) method.invoke(null, clazz);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        } catch (InvocationTargetException e) {
            throw new RuntimeException(e);
        }
        // Resets the method's accessible flag to its value from before the call.
        method.setAccessible(accessible);
        return suid;
    }

    // ~ public static 成员 ~
    public static final MethodHandles.Lookup lookup;
    // ~ 静态代码块 ~
    static {
        // Runs when the class is initialized. If initialize throws, class initialization fails and
        // none of these helpers can be used.
        lookup = initialize();
    }

    // ~ 静态方法 ~

    /**
     * Obtains the trusted {@code IMPL_LOOKUP} instance of {@link MethodHandles.Lookup}, which is used
     * to invoke default methods of interfaces.
     *
     * @return the trusted {@link MethodHandles.Lookup} instance
     */
    private static MethodHandles.Lookup initialize() {
        // Reads the static IMPL_LOOKUP field of MethodHandles.Lookup through reflection, after
        // setAccessible.
        Field field = null;
        try {
            field = MethodHandles.Lookup.class.getDeclaredField("IMPL_LOOKUP");
        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        }
        field.setAccessible(true);
        try {
            return (MethodHandles.Lookup) field.get(null);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * The method must be an interface default method, or IllegalArgumentException is thrown. The
     * lookup is narrowed to the declaring interface, and unreflectSpecial binds to that
     * interface's own body instead of dispatching to an override in the target's class. The target
     * is bound as the receiver, and the arguments are passed in order.
     */
    public static Object invokeInterfaceDefaultMethod(Object target, Method method, Object[] arguments) throws Throwable {
        Objects.requireNonNull(target);
        Objects.requireNonNull(method);
        if (!method.isDefault()) {
            throw new IllegalArgumentException("Default method is required");
        }
        return lookup.in(method.getDeclaringClass()).unreflectSpecial(method, method.getDeclaringClass())
                .bindTo(target)
                .invokeWithArguments(arguments);
    }


}
