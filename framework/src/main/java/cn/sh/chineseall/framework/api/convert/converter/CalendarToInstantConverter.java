/*
 * Converts a Calendar to an Instant through its Date, at millisecond precision; a null source
 * gives null.
 */
package cn.sh.chineseall.framework.api.convert.converter;

import java.time.Instant;
import java.util.Calendar;

import org.springframework.core.convert.converter.Converter;

public final class CalendarToInstantConverter implements Converter<Calendar, Instant> {
    @Override
    public Instant convert(Calendar source) {
        return source == null ? null : source.getTime().toInstant();
    }
}
