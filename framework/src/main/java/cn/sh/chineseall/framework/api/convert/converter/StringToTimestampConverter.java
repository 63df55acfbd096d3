/*
 * Parses with StringToDateConverter's rules, a formatted date first and then epoch milliseconds,
 * and wraps the resulting milliseconds in a Timestamp. Null or unparsable input gives null.
 */
package cn.sh.chineseall.framework.api.convert.converter;

import java.sql.Timestamp;
import java.util.Date;

import org.springframework.core.convert.converter.Converter;

public final class StringToTimestampConverter implements Converter<String, Timestamp> {
    @Override
    public Timestamp convert(String source) {
        final Date date = StringToDateConverter.stringToDate(source);
        return date == null ? null : new Timestamp(date.getTime());
    }
}
