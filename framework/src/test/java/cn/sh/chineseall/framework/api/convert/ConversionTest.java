/*
 * Tests the shared conversion service, the installed SimpleConversionService and the static
 * ConversionUtils helpers. The tests cover text formats, the fallback chain from patterns to epoch
 * millis to null, defaults for unparsable input, and how the id helpers treat null entities, null
 * ids and repeated ids. The tests share nothing but the singleton service, so they can run in any
 * order.
 */
package cn.sh.chineseall.framework.api.convert;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.sh.chineseall.framework.spi.common.PrimaryKeyAccessor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.management.ObjectName;

import org.bson.types.ObjectId;
import org.junit.jupiter.api.Test;

class ConversionTest {

    /**
     * The same instance that getInstance() hands every caller.
     */
    private final AlphaConversionService service = AlphaConversionService.getInstance();

    @Test
    void calendarToStringAndBackToDate() {
        Calendar calendar = Calendar.getInstance();
        // set(...) leaves the milliseconds from getInstance() in place, so the next line fixes
        // them to keep the expected text stable.
        calendar.set(2024, Calendar.MARCH, 5, 6, 7, 8);
        calendar.set(Calendar.MILLISECOND, 9);
        String text = service.convert(calendar, String.class);
        // The milliseconds are zero-padded to three digits, so 9 is written as "009".
        assertEquals("2024-03-05 06:07:08.009", text);
        assertEquals(calendar.getTime(), service.convert(text, Date.class));
    }

    @Test
    void stringToDateFallsBackToEpochMillisThenNull() {
        // A string of digits that matches no date pattern is read as epoch milliseconds.
        assertEquals(new Date(1700000000000L), service.convert("1700000000000", Date.class));
        Calendar day = Calendar.getInstance();
        // clear() zeroes the time fields, so this Calendar equals midnight, which is what the
        // date-only pattern yields.
        day.clear();
        day.set(2024, Calendar.MARCH, 5);
        assertEquals(day.getTime(), service.convert("2024-03-05", Date.class));
        // parsed strictly: no rolling over to March
        assertNull(service.convert("2024-02-30", Date.class));
        // The text matches no pattern and is not a number, so the result is null rather than an
        // exception.
        assertNull(service.convert("no date", Date.class));
    }

    @Test
    void canConvertAsksTheService() {
        assertTrue(service.canConvert(String.class, Date.class));
        // No converter links these two types, so the service answers false.
        assertFalse(service.canConvert(Thread.class, ObjectId.class));
    }

    @Test
    void installedSimpleConversionServiceConverts() {
        SimpleConversionService installed = SimpleConversionService.installed();
        assertEquals(Integer.valueOf(12), installed.convert("12", Integer.class));
        assertTrue(installed.canConvert(String.class, ObjectId.class));
    }

    @Test
    void conversionUtilsFallBackToDefaults() {
        // A null input or unparsable text such as "NaN" returns the given default.
        assertEquals(7L, ConversionUtils.toLong(null, 7L));
        assertEquals(7L, ConversionUtils.toLong("NaN", 7L));
        assertEquals(3, ConversionUtils.toInt("abc", 3));
        assertEquals(42, ConversionUtils.toInt("42"));
        assertEquals(1.5, ConversionUtils.toDouble("abc", 1.5));
        // Text other than a true value, here "Infinity", gives false.
        assertFalse(ConversionUtils.toBool("Infinity"));
        assertTrue(ConversionUtils.toBool("true"));
        // Null becomes the empty string, not "null".
        assertEquals("", ConversionUtils.toString(null));
        assertTrue(ConversionUtils.convertEquals("5", 5));
        // The empty string does not convert to 5, so the values are not equal.
        assertFalse(ConversionUtils.convertEquals("", 5));
        // A collection has no String conversion, and the result is an exception, not an empty
        // string.
        assertThrows(IllegalArgumentException.class, () -> ConversionUtils.toString(Collections.emptyList()));
        // The map keys are turned into strings, so 1 becomes "1", while the values are kept.
        assertEquals(Collections.singletonMap("1", "one"), ConversionUtils.toFreeMarkerMap(Collections.singletonMap(1, "one")));
    }

    @Test
    void idHelpersSkipNullIdsAndHandleRepeats() {
        Entity first = new Entity(1L);
        Entity repeat = new Entity(1L);
        Entity second = new Entity(2L);
        // The list has two entities with id 1, one with a null id, a null entry and one with id 2.
        List<Entity> entities = Arrays.asList(first, new Entity(null), repeat, null, second);
        // Null entries and null ids are skipped, and the repeated 1 collapses, which leaves {1,
        // 2}.
        assertEquals(2, ConversionUtils.toIdSet(entities).size());
        // The list form keeps repeats and order, which gives [1, 1, 2].
        assertEquals(Arrays.asList(1L, 1L, 2L), ConversionUtils.toIdList(entities));
        Map<Long, Entity> map = ConversionUtils.toMap(entities);
        // Keys keep their first-seen order, and the repeated id does not add a second key.
        assertEquals(Arrays.asList(1L, 2L), new ArrayList<>(map.keySet()));
        // On a repeated id the first entity is kept, not the later one.
        assertSame(first, map.get(1L));
    }

    @Test
    void convertersGiveNullForInvalidInput() throws Exception {
        // Text that is not a valid hex id converts to null instead of throwing.
        assertNull(service.convert("not-an-id", ObjectId.class));
        ObjectId id = new ObjectId();
        assertEquals(id, service.convert(id.toHexString(), ObjectId.class));
        // An ObjectName needs a "domain:key=value" form, so text without a colon gives null.
        assertNull(service.convert("no colon", ObjectName.class));
        assertEquals(new ObjectName("d:type=t"), service.convert("d:type=t", ObjectName.class));
        // A null source converts to null for any target type.
        assertNull(service.convert(null, Date.class));
    }

    /**
     * Minimal id holder that the id helpers read through getId().
     */
    static class Entity implements PrimaryKeyAccessor<Long> {
        private Long id;

        Entity(Long id) {
            this.id = id;
        }

        @Override
        public Long getId() {
            return id;
        }

        @Override
        public void setId(Long id) {
            this.id = id;
        }
    }
}
