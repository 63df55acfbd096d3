/*
 * Returns the Calendar's instant as a Date, dropping its time zone; a null source gives null.
 */
package cn.sh.chineseall.framework.api.convert.converter;

import java.util.Calendar;
import java.util.Date;

import org.springframework.core.convert.converter.Converter;

/** 日期转换器 */
public final class CalendarToDateConverter implements Converter<Calendar, Date> {
	@Override
	public Date convert(Calendar source) {
		return source == null ? null : source.getTime();
	}
}
