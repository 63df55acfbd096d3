/*
 * Returns the path string the File was built with, not an absolute or canonical path; null gives
 * null.
 */
package cn.sh.chineseall.framework.api.convert.converter;

import java.io.File;

import org.springframework.core.convert.converter.Converter;

public class FileToStringConverter implements Converter<File, String> {
    @Override
    public String convert(File source) {
        return source == null ? null : source.getPath();
    }
}
