package cn.sh.chineseall.framework.spi.common;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ServiceLoader;

/**
 * Looks up the implementations listed under META-INF/services, through the default class loader.
 */
public abstract class InstalledServices {

    /**
     * Every installed implementation, in the order they are listed; empty when there is none.
     */
    public static <T> List<T> installedList(Class<T> serviceClass) {
        final List<T> installed = new ArrayList<>();
        ServiceLoader.load(serviceClass, IClassLoader.defaultClassLoader()).forEach(installed::add);
        return installed;
    }

    /**
     * The first installed implementation, or null when there is none.
     */
    public static <T> T installedFirst(Class<T> serviceClass) {
        final Iterator<T> installed = ServiceLoader.load(serviceClass, IClassLoader.defaultClassLoader()).iterator();
        return installed.hasNext() ? installed.next() : null;
    }
}
