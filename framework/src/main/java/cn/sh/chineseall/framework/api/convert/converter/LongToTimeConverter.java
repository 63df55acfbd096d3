/*
 * Wraps epoch milliseconds in a java.sql.Time that keeps the full instant, not only the time of
 * day; null stays null.
 */
package cn.sh.chineseall.framework.api.convert.converter;

import java.sql.Time;

import org.springframework.core.convert.converter.Converter;

public class LongToTimeConverter implements Converter<Long, Time> {
    @Override
    public Time convert(Long source) {
        return source == null ? null : new Time(source);
    }
}
