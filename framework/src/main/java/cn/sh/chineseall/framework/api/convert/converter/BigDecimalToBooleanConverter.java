/*
 * Gives true only when the value, truncated toward zero, is above zero, so 0.9 and null give false
 * while 1.5 gives true.
 */
package cn.sh.chineseall.framework.api.convert.converter;

import java.math.BigDecimal;

import org.springframework.core.convert.converter.Converter;

/**
 * <pre>
 *     大数值转布尔
 *     取整后的值大于0 -- true；否则 false；
 * </pre>
 */
public class BigDecimalToBooleanConverter implements Converter<BigDecimal, Boolean> {
    @Override
    public Boolean convert(BigDecimal source) {
        return (null != source) && (source.longValue() > 0L);
    }
}
