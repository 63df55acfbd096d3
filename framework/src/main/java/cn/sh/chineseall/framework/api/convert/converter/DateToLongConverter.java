/*
 * Returns a Date's epoch milliseconds and passes null through as null.
 */
package cn.sh.chineseall.framework.api.convert.converter;

import java.util.Date;

import org.springframework.core.convert.converter.Converter;

/** 日期转换器 */
public class DateToLongConverter implements Converter<Date, Long> {
	@Override
	public Long convert(Date source) {
		return source == null ? null : source.getTime();
	}
}
