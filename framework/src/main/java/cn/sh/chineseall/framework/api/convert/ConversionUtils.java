/*
 * Static helpers that turn loosely typed values into longs, doubles, ints, booleans and strings,
 * returning a default instead of throwing when the input is null or cannot be converted. Number
 * and boolean conversions run through the shared AlphaConversionService, after strings that spell
 * JavaScript non-numbers are rejected. The other helpers extract ids from lists of
 * PrimaryKeyAccessor items, compare values after conversion, and re-key maps by string for
 * FreeMarker.
 */
package cn.sh.chineseall.framework.api.convert;

import cn.sh.chineseall.framework.spi.common.PrimaryKeyAccessor;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.springframework.core.convert.ConversionService;

public abstract class ConversionUtils {

    private static final ConversionService CONVERSION_SERVICE = AlphaConversionService.getInstance();

    /**
     * @param source input
     * @return long
     */
    public static long toLong(Object source) {
        return toLong(source, 0);
    }

    /**
     * 检查JS数值类型供转换使用
     * @param value
     */
    public static void checkIllegalJsNumber(Object value) {
        // Only exact, case-sensitive matches are rejected, so "nan" still reaches the conversion
        // service. The to* callers catch the thrown exception, so these inputs end up returning
        // the default.
        if (value instanceof String && ("undefined".equals(value)
                || "NaN".equals(value)
                || "Infinity".equals(value)
                || "null".equals(value))) {
            throw new IllegalArgumentException("an illegal js number input found:"+value);
        }
    }

    /**
     * @param source input
     * @param def    default
     * @return long
     */
    public static long toLong(Object source, long def) {
        if (source == null) return def;
        if (source instanceof Long) return (Long) source;
        try {
            checkIllegalJsNumber(source);
            // A non-Long source such as the String "42" becomes 42L here. Text the service cannot
            // parse throws, and an empty string converts to null, whose unboxing throws
            // NullPointerException; both land in the catch and return def.
            return CONVERSION_SERVICE.convert(source, Long.class);
        } catch (Exception ignored) {
            return def;
        }
    }


    public static double toDouble(Object source, double def) {
        if (source == null) return def;
        if (source instanceof Double) return (Double) source;
        try {
            checkIllegalJsNumber(source);
            return CONVERSION_SERVICE.convert(source, Double.class);
        } catch (Exception ignored) {
            return def;
        }
    }

    public static boolean toBool(Object source){
        try {
            if (source == null) return false;
            checkIllegalJsNumber(source);
            // There is no default parameter: null, an illegal JS number string, or any value the
            // service cannot convert to Boolean all give false.
            return CONVERSION_SERVICE.convert(source, Boolean.class);
        } catch (Exception e){
            return false;
        }
    }

    /**
     * @param source input
     * @return int
     */
    public static int toInt(Object source) {
        return toInt(source, 0);
    }

    /**
     * @param source input
     * @param def    default
     * @return int
     */
    public static int toInt(Object source, int def) {
        if (source == null) {
            return def;
        }
        if (source instanceof Integer) {
            return (Integer) source;
        }
        try {
            checkIllegalJsNumber(source);
            return CONVERSION_SERVICE.convert(source, Integer.class);
        } catch (Exception ignored) {
            return def;
        }
    }

    /**
     * Lists, Maps, Sets and every array type except byte[] count as complex and trigger
     * IllegalArgumentException, while null and byte[] pass. toString and convertEquals do not
     * catch this exception.
     */
    private static void assertNotComplexType(Object value) {
        boolean isComplex = false;
        if (value != null) {
            if (value instanceof List || value instanceof Map || value instanceof Set) {
                isComplex = true;
            }
        }
        if (value != null) {
            if (!isComplex && value.getClass().isArray()) {
                if (!(value instanceof byte[])) {
                    isComplex = true;
                }
            }
        }
        if (isComplex) {
            throw new IllegalArgumentException("ConversionUtils can not process complex type: " + value.toString());
        }
    }

    /**
     * @param source input
     * @return String
     */
    public static String toString(Object source) {
        return toString(source, "");
    }

    /**
     * @param source       input
     * @param defaultValue default
     * @return String
     */
    public static String toString(Object source, String defaultValue) {
        if (source == null) {
            return defaultValue;
        }
        if (source instanceof String) {
            return (String) source;
        }
        assertNotComplexType(source);
        try {
            if (source instanceof byte[]) {
                // Decodes the bytes with the platform default charset.
                return new String((byte[]) source);
            }
            return String.valueOf(source);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    /**
     * @param source input
     * @param target target
     * @return boolean
     */
    public static boolean convertEquals(Object source, Object target) {
        assertNotComplexType(source);
        assertNotComplexType(target);
        // Two nulls count as equal, and a single null counts as unequal.
        if (source == null || target == null) {
            return source == target;
        }
        // The source is converted to the target's runtime class and compared with target.equals,
        // so convertEquals("5", 5) is true. A failed conversion throws to the caller instead of
        // returning false.
        final Object t = CONVERSION_SERVICE.convert(source, target.getClass());
        return target.equals(t);
    }

    public static <PK extends Serializable> Set<PK> toIdSet(List<? extends PrimaryKeyAccessor<PK>> sources) {
        if (sources == null || sources.isEmpty()) {
            return new HashSet<>();
        }
        // Null elements and null ids are skipped, and duplicate ids collapse in this set, while
        // toIdList keeps them in list order.
        return sources.stream().filter(e -> e != null && e.getId() != null).map(PrimaryKeyAccessor::getId).collect(Collectors.toSet());
    }

    public static <PK extends Serializable> List<PK> toIdList(List<? extends PrimaryKeyAccessor<PK>> sources) {
        if (sources == null || sources.isEmpty()) {
            return new ArrayList<>();
        }
        return sources.stream().filter(e -> e != null && e.getId() != null).map(PrimaryKeyAccessor::getId).collect(Collectors.toList());
    }

    @Deprecated
    public static <PK extends Serializable> List<PK> toList(List<? extends PrimaryKeyAccessor<PK>> sources) {
        return toIdList(sources);
    }

    /**
     * 列表中存在重复id的对象时只保留第一个，其余会被丢弃，调用时需谨慎。
     */
    @Deprecated
    public static <PK extends Serializable, E extends PrimaryKeyAccessor<PK>> Map<PK, E> toMap(List<E> sources) {
        // LinkedHashMap keeps entries in the order in which each id first appears.
        Map<PK, E> map = new LinkedHashMap<>();
        if (sources == null || sources.isEmpty()) {
            return map;
        }
        for (E source : sources) {
            if (source == null) {
                continue;
            }
            final PK id = source.getId();

            // if it has plural elements with the same key, only the first one be retained.
            if (id != null && !map.containsKey(id)) {
                map.put(id, source);
            }
        }
        return map;
    }

    /**
     * 将业务数据Map转换成FreeMarker可用的Map（总是以 key的String值出现，而不是原对象）
     *
     * @return 转换成FreeMarker可用的Map
     */
    public static Map<String, Object> toFreeMarkerMap(Map input) {
        Map<String, Object> result = new HashMap<>();
        // input must not be null. Keys pass through String.valueOf, so a null key becomes "null",
        // and keys with the same string form, such as Integer 1 and String "1", collide; the later
        // one in iteration order overwrites the earlier.
        for (Object o : input.entrySet()) {
            Map.Entry entry = (Map.Entry) o;
            result.put(String.valueOf(entry.getKey()), entry.getValue());
        }
        return result;
    }
}
