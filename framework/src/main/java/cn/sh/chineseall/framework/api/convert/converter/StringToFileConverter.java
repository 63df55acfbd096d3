/*
 * Wraps the string as a File path without touching the file system, so the file need not exist;
 * null gives null.
 */
package cn.sh.chineseall.framework.api.convert.converter;

import java.io.File;

import org.springframework.core.convert.converter.Converter;

public class StringToFileConverter implements Converter<String, File> {
    @Override
    public File convert(String source) {
        return source == null ? null : new File(source);
    }
}
