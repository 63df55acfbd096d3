/*
 * Builds a Timestamp from the Instant's epoch milliseconds, so nanoseconds below a millisecond are
 * lost; null gives null.
 */
package cn.sh.chineseall.framework.api.convert.converter;

import java.sql.Timestamp;
import java.time.Instant;

import org.springframework.core.convert.converter.Converter;

public final class InstantToTimestampConverter implements Converter<Instant, Timestamp> {
    @Override
    public Timestamp convert(Instant source) {
        return source == null ? null : new Timestamp(source.toEpochMilli());
    }
}
