/*
 * Supplies a default class loader by delegating to Spring's ClassUtils.
 */
package cn.sh.chineseall.framework.spi.common;

import org.springframework.util.ClassUtils;

public interface IClassLoader {
	static ClassLoader defaultClassLoader() {
		return ClassUtils.getDefaultClassLoader();
	}
}
