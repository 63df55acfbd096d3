/*
 * Runs a short demo of the library's public helpers and prints each result: calendar text
 * round-tripped through the shared conversion service, string-to-number helpers with and without a
 * default, a lazy supplier, a lock-guarded map buffer, and reflective lookup and reading of a
 * private field. Each step stands alone, except that the string from the calendar conversion is
 * fed back in to get a Date.
 */
package cn.sh.chineseall.framework.example;

import cn.sh.chineseall.framework.api.convert.AlphaConversionService;
import cn.sh.chineseall.framework.api.convert.ConversionUtils;
import cn.sh.chineseall.framework.core.LazyInitializationSupplier;
import cn.sh.chineseall.framework.core.MapBuffer;
import cn.sh.chineseall.framework.core.StampedLockHashMapBuffer;
import cn.sh.chineseall.framework.core.util.ReflectionUtils;

import java.util.Calendar;
import java.util.Date;

/**
 * Calls the library as a caller would and prints each result.
 */
public class Example {

    public static void main(String[] args) {
        AlphaConversionService conversion = AlphaConversionService.getInstance();
        // The tests expect the form "yyyy-MM-dd HH:mm:ss.SSS" here, which the String-to-Date
        // conversion on the next print parses back.
        String text = conversion.convert(Calendar.getInstance(), String.class);
        System.out.println("Calendar to String: " + text);
        System.out.println("String to Date: " + conversion.convert(text, Date.class));
        System.out.println("toInt(\"42\"): " + ConversionUtils.toInt("42"));
        // "abc" is not a number, so the default -1 is printed instead of an exception being
        // thrown.
        System.out.println("toLong(\"abc\", -1): " + ConversionUtils.toLong("abc", -1L));

        LazyInitializationSupplier<String> lazy = new LazyInitializationSupplier<>(() -> "initialized");
        // Java evaluates the concatenation left to right, so get() runs before
        // initializeIfNecessary() and shows the value held before any initialization.
        System.out.println("lazy before: " + lazy.get() + ", initialize: " + lazy.initializeIfNecessary());

        MapBuffer<String, Integer> buffer = new StampedLockHashMapBuffer<>();
        buffer.put("a", 1);
        // computeIfAbsent is evaluated before dump(), so the dumped copy already holds both "a"
        // and "b".
        System.out.println("buffer computeIfAbsent b: " + buffer.computeIfAbsent("b", k -> 2) + ", dump: " + buffer.dump());

        // lookupField returns null for an unknown name, so getFieldName() would then throw;
        // "greeting" is declared below, so the lookup succeeds.
        ReflectionUtils.ClassField field = ReflectionUtils.lookupField(Example.class, "greeting");
        System.out.println("field " + field.getFieldName() + ": " + ReflectionUtils.getInstanceField(new Example(), "greeting"));
    }

    /**
     * Read only by reflection in main, which needs a new Example because the field is an instance
     * field.
     */
    private final String greeting = "hello";
}
