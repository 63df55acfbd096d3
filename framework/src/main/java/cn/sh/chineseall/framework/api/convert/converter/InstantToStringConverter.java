/*
 * Formats an Instant from its epoch milliseconds in the "yyyy-MM-dd HH:mm:ss.SSS" pattern. Because
 * an Instant carries no time zone, the formatter's default zone applies; null gives null.
 */
package cn.sh.chineseall.framework.api.convert.converter;

import cn.sh.chineseall.framework.core.repackaged.org.apache.commons.lang3.time.FastDateFormat;

import java.time.Instant;

import org.springframework.core.convert.converter.Converter;

public class InstantToStringConverter implements Converter<Instant, String> {
    @Override
    public String convert(Instant source) {
        if (source == null) {
            return null;
        }
        FastDateFormat dateFormat = FastDateFormat.getInstance("yyyy-MM-dd HH:mm:ss.SSS");
        return dateFormat.format(source.toEpochMilli());
    }
}
