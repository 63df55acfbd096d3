/*
 * Two precision levels, each carrying its delta in milliseconds: second 1000, millisecond 1.
 */
package cn.sh.chineseall.framework.lang.calendar;

public enum DateRangePrecision {
	SECOND(1000L), MILLISECOND(1L);
	
	private final long delta;
	
	private DateRangePrecision(long delta) {
		this.delta = delta;
	}
	
	public long getDelta() {
		return delta;
	}
}
