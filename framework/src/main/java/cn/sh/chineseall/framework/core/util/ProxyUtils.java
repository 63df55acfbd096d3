/*
 * Builds a Spring AOP interface proxy whose calls all pass through one given MethodInterceptor.
 */
package cn.sh.chineseall.framework.core.util;

import java.util.Objects;

import org.aopalliance.intercept.MethodInterceptor;
import org.springframework.aop.framework.ProxyFactory;

public class ProxyUtils {

    /**
     * At least one interface is required, and an empty or null array is rejected first. The proxy
     * implements every listed interface, and each call on it goes to the interceptor.
     */
    public static Object createProxy(MethodInterceptor methodInterceptor, Class<?>... interfaceClasses) {
        if (ArrayUtils.isEmpty(interfaceClasses)) {
            throw new IllegalArgumentException();
        }
        Objects.requireNonNull(methodInterceptor);
        ProxyFactory proxyFactory = new ProxyFactory();
        proxyFactory.setInterfaces(interfaceClasses);
        proxyFactory.addAdvice(methodInterceptor);

        return proxyFactory.getProxy(ClassUtils.getDefaultClassLoader());
    }

}
