/*
 * Parses a String into a Date by trying DateFormatUtils.parse first. When that yields null, it
 * reads the string as epoch milliseconds through ConversionUtils.toLong; null input or text that
 * neither accepts gives null.
 */
package cn.sh.chineseall.framework.api.convert.converter;

import cn.sh.chineseall.framework.api.convert.ConversionUtils;
import cn.sh.chineseall.framework.lang.calendar.DateFormatUtils;

import java.util.Date;

import org.springframework.core.convert.converter.Converter;

/** 字符转日期 */
public class StringToDateConverter implements Converter<String, Date> {

	@Override
	public Date convert(String source) {
		return stringToDate(source);
	}

	/**
	 * Package-private so that the Instant and Timestamp converters share exactly this parsing.
	 */
	static Date stringToDate(String source) {
		if (source == null) {
			return null;
		}
		final Date date = DateFormatUtils.parse(source);
		if (date != null) {
			return date;
		}
		// -1 marks a failed parse, so the string "-1" also ends in null.
		final long millis = ConversionUtils.toLong(source, -1L);
		if (millis != -1L) {
			return new Date(millis);
		}
		return null;
	}
}
