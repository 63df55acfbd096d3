package cn.sh.chineseall.framework.lang.calendar;

import cn.sh.chineseall.framework.core.repackaged.org.apache.commons.lang3.time.DateUtils;

import java.text.ParseException;
import java.util.Date;

public abstract class DateFormatUtils {

    /**
     * The format the converters write comes first, then the shorter forms.
     */
    private static final String[] PARSE_PATTERNS = {"yyyy-MM-dd HH:mm:ss.SSS", "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"};

    /**
     * Parses strictly, in the default time zone. Text in none of the patterns gives null.
     */
    public static Date parse(String text) {
        try {
            return DateUtils.parseDateStrictly(text, PARSE_PATTERNS);
        } catch (ParseException e) {
            return null;
        }
    }
}
