/*
 * Formats a Calendar as text in the "yyyy-MM-dd HH:mm:ss.SSS" pattern, keeping milliseconds; a
 * null source gives null.
 */
package cn.sh.chineseall.framework.api.convert.converter;

import cn.sh.chineseall.framework.core.repackaged.org.apache.commons.lang3.time.FastDateFormat;

import java.util.Calendar;

import org.springframework.core.convert.converter.Converter;

public final class CalendarToStringConverter implements Converter<Calendar, String> {
    @Override
    public String convert(Calendar source) {
        if (source == null) {
            return null;
        }
        // FastDateFormat.getInstance caches formatters per pattern, so calling it on every
        // conversion does not rebuild the formatter each time.
        FastDateFormat dateFormat = FastDateFormat.getInstance("yyyy-MM-dd HH:mm:ss.SSS");
        return dateFormat.format(source);
    }
}
