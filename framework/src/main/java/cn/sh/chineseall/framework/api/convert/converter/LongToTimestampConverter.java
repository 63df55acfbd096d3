/*
 * Treats the Long as epoch milliseconds and wraps it in a java.sql.Timestamp; null stays null.
 */
package cn.sh.chineseall.framework.api.convert.converter;

import java.sql.Timestamp;

import org.springframework.core.convert.converter.Converter;

public class LongToTimestampConverter implements Converter<Long, Timestamp> {
    @Override
    public Timestamp convert(Long source) {
        return source == null ? null : new Timestamp(source);
    }
}
