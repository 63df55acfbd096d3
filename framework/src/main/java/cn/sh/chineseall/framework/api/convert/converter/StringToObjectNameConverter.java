/*
 * Parses a string as a JMX ObjectName. It returns null for null input, or when the constructor
 * rejects the syntax with MalformedObjectNameException.
 */
package cn.sh.chineseall.framework.api.convert.converter;

import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;

import org.springframework.core.convert.converter.Converter;

public class StringToObjectNameConverter implements Converter<String, ObjectName> {
    @Override
    public ObjectName convert(String source) {
        if (source == null) {
            return null;
        }
        try {
            return new ObjectName(source);
        } catch (MalformedObjectNameException ex) {
            return null;
        }
    }
}
