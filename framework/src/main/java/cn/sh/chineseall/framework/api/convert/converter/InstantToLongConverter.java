/*
 * Converts an Instant to epoch milliseconds, dropping any sub-millisecond nanos; null stays null.
 */
package cn.sh.chineseall.framework.api.convert.converter;

import java.time.Instant;

import org.springframework.core.convert.converter.Converter;

public class InstantToLongConverter implements Converter<Instant, Long> {
    @Override
    public Long convert(Instant source) {
        return source == null ? null : source.toEpochMilli();
    }
}
