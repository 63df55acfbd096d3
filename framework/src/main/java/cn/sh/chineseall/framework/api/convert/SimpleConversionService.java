/*
 * A minimal conversion contract whose installed implementation is looked up once, through
 * InstalledServices.installedFirst.
 */
package cn.sh.chineseall.framework.api.convert;

import cn.sh.chineseall.framework.spi.common.InstalledServices;

import java.util.Objects;

/**
 * 封装转换器，对外只定义接口
 */
public interface SimpleConversionService {

    static SimpleConversionService installed() {
        // Loader is initialized on the first call, so the lookup is lazy and its result cached; a
        // null result throws NullPointerException with this message.
        return Objects.requireNonNull(Loader.installed, "No SimpleConversionService installed");
    }

    abstract class Loader {
        private static final SimpleConversionService installed = InstalledServices.installedFirst(SimpleConversionService.class);
    }

    boolean canConvert(Class<?> sourceType, Class<?> targetType);

    <T> T convert(Object source, Class<T> targetType);

}
