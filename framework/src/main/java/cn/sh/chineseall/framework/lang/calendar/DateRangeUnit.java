/*
 * Five calendar units, from year down to hour, carrying no data.
 */
package cn.sh.chineseall.framework.lang.calendar;

public enum DateRangeUnit {
	YEAR, MONTH, WEEK, DAY, HOUR;
}
