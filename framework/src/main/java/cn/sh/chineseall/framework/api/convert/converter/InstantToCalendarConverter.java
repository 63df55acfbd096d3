/*
 * Builds a Calendar in the default time zone and locale, set to the Instant truncated to
 * milliseconds; null yields null.
 */
package cn.sh.chineseall.framework.api.convert.converter;

import java.sql.Date;
import java.time.Instant;
import java.util.Calendar;

import org.springframework.core.convert.converter.Converter;

public class InstantToCalendarConverter implements Converter<Instant, Calendar> {
    @Override
    public Calendar convert(Instant source) {
        if (source == null) {
            return null;
        }
        Calendar calendar = Calendar.getInstance();
        // java.sql.Date is imported, but from resolves to the inherited java.util.Date.from, which
        // returns a java.util.Date.
        calendar.setTime(Date.from(source));
        return calendar;
    }
}
