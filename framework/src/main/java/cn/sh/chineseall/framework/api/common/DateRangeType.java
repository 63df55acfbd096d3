package cn.sh.chineseall.framework.api.common;

/**
 * 日期查询类型
 */
public enum DateRangeType {

    /**
     * Reordering these constants changes their ordinal() values and compareTo order.
     */
    U,
    /**
     * 日期范围-年
     */
    Y,
    /**
     * 日期范围-月
     */
    M,
    /**
     * 日期范围-周
     */
    W,
    /**
     * 日期范围-日
     */
    D,
    /**
     * 日期范围-小时
     */
    H
}
