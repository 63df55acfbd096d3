/*
 * Renders a JMX ObjectName through its toString; null yields null.
 */
package cn.sh.chineseall.framework.api.convert.converter;

import javax.management.ObjectName;

import org.springframework.core.convert.converter.Converter;

public class ObjectNameToStringConverter implements Converter<ObjectName, String> {
    @Override
    public String convert(ObjectName source) {
        return source == null ? null : source.toString();
    }
}
