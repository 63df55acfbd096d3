/*
 * Returns the Calendar's epoch milliseconds, which do not depend on its time zone; null stays
 * null.
 */
package cn.sh.chineseall.framework.api.convert.converter;

import java.util.Calendar;

import org.springframework.core.convert.converter.Converter;

/** 日期转换器 */
public final class CalendarToLongConverter implements Converter<Calendar, Long> {
    @Override
    public Long convert(Calendar source) {
        return source == null ? null : source.getTimeInMillis();
    }
}
