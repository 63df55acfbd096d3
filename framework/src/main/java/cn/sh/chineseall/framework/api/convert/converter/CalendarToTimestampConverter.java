/*
 * Builds a java.sql.Timestamp from the Calendar's epoch milliseconds, so any nanos below the
 * millisecond are zero; null yields null.
 */
package cn.sh.chineseall.framework.api.convert.converter;

import java.sql.Timestamp;
import java.util.Calendar;

import org.springframework.core.convert.converter.Converter;

public final class CalendarToTimestampConverter implements Converter<Calendar, Timestamp> {
    @Override
    public Timestamp convert(Calendar source) {
        return source == null ? null : new Timestamp(source.getTimeInMillis());
    }
}
