/*
 * Implements SimpleConversionService by delegating both methods to the shared
 * AlphaConversionService singleton, so it uses the same installed converters and throws the same
 * exceptions.
 */
package cn.sh.chineseall.framework.api.convert;

/**
 * 简化的类型转换器服务
 */
public final class DefaultSimpleConversionService implements SimpleConversionService {

    @Override
    public boolean canConvert(final Class<?> sourceType, final Class<?> targetType) {
        return AlphaConversionService.getInstance().canConvert(sourceType, targetType);
    }

    @Override
    public <T> T convert(final Object source, final Class<T> targetType) {
        return AlphaConversionService.getInstance().convert(source, targetType);
    }
}
