/*
 * Wraps one Spring ConversionService that is built once, when the class loads, and forwards each
 * ConversionService call to it unchanged. The service starts from the factory's default converters
 * and adds every Converter that InstalledServices.installedList reports. The single instance lives
 * in an eagerly initialized static field, so the lookup and factory setup finish before
 * getInstance first returns.
 */
package cn.sh.chineseall.framework.api.convert;

import cn.sh.chineseall.framework.spi.common.InstalledServices;

import java.util.HashSet;
import java.util.Set;

import org.springframework.context.support.ConversionServiceFactoryBean;
import org.springframework.core.convert.ConversionService;
import org.springframework.core.convert.TypeDescriptor;
import org.springframework.core.convert.converter.Converter;

/**
 * AlphaConversionService
 * <p>
 * Spring 自定义类型转换服务门面
 * </p>
 */
@SuppressWarnings("WeakerAccess")
public final class AlphaConversionService implements ConversionService {

    private static final AlphaConversionService instance = new AlphaConversionService();

    public static AlphaConversionService getInstance() {
        return instance;
    }

    private final ConversionService conversionService;

    public ConversionService getConversionService() {
        return conversionService;
    }

    /**
     * New an AlphaConversionService with default config;
     */
    @SuppressWarnings("unchecked")
    private AlphaConversionService() {
        // A HashSet drops any converter reported twice, as judged by its equals. The set goes to
        // the factory only when it is non-empty, so with none found the factory keeps just its
        // default converters.
        final Set<Converter> customizedConverters = new HashSet<>();
        // automatically found and register none default converters
        customizedConverters.addAll(InstalledServices.installedList(Converter.class));
        final ConversionServiceFactoryBean factoryBean = new ConversionServiceFactoryBean();
        if (!customizedConverters.isEmpty()) {
            factoryBean.setConverters(customizedConverters);
        }
        // afterPropertiesSet is the call that builds the service from the converters set above, so
        // it must run before getObject, which otherwise has nothing built to return.
        factoryBean.afterPropertiesSet();
        conversionService = factoryBean.getObject();
    }


    @Override
    public boolean canConvert(Class<?> sourceType, Class<?> targetType) {
        return conversionService.canConvert(sourceType, targetType);
    }

    @Override
    public boolean canConvert(TypeDescriptor sourceType, TypeDescriptor targetType) {
        return conversionService.canConvert(sourceType, targetType);
    }


    @Override
    public <T> T convert(Object source, Class<T> targetType) {
        return conversionService.convert(source, targetType);
    }

    @Override
    public Object convert(Object source, TypeDescriptor sourceType, TypeDescriptor targetType) {
        return conversionService.convert(source, sourceType, targetType);
    }
}
