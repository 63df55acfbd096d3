/*
 * Parses with StringToDateConverter's rules, date formats first and then epoch milliseconds, and
 * turns the resulting Date into an Instant; gives null when neither works.
 */
package cn.sh.chineseall.framework.api.convert.converter;

import java.time.Instant;
import java.util.Date;

import org.springframework.core.convert.converter.Converter;

public class StringToInstantConverter implements Converter<String, Instant> {
    @Override
    public Instant convert(String source) {
        final Date date = StringToDateConverter.stringToDate(source);
        return date == null ? null : date.toInstant();
    }
}
