package cn.sh.chineseall.framework.core.util;

import cn.sh.chineseall.framework.spi.common.IClassLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Extends the repackaged commons-lang3 ClassUtils, so inherited helpers such as hierarchy are
 * called unqualified here.
 */
public class ClassUtils
        extends cn.sh.chineseall.framework.core.repackaged.org.apache.commons.lang3.ClassUtils {

    public static ClassLoader getDefaultClassLoader() {
        return IClassLoader.defaultClassLoader();
    }

    /**
     * The class, then its superclasses up to Object; no interfaces.
     */
    public static List<Class<?>> getClassInheritanceHierarchy(Class<?> theClass) {
        return getClassInheritanceHierarchy(theClass, false);
    }

    /**
     * The class, then its superclasses up to Object, then, when includeInterfaces is true, every
     * interface they implement.
     */
    public static List<Class<?>> getClassInheritanceHierarchy(Class<?> theClass, boolean includeInterfaces) {
        List<Class<?>> hierarchy = new ArrayList<>();
        hierarchy(theClass).forEach(hierarchy::add);
        if (includeInterfaces) {
            hierarchy.addAll(getAllInterfaces(theClass));
        }
        return hierarchy;
    }
}
