/*
 * Builds a MongoDB ObjectId only when ObjectId.isValid accepts the string; null or any other
 * string gives null rather than an exception.
 */
package cn.sh.chineseall.framework.api.convert.converter;

import org.bson.types.ObjectId;
import org.springframework.core.convert.converter.Converter;

/**
 * MongoDB主键类型转换器
 *
 */
public class StringToObjectIdConverter implements Converter<String, ObjectId> {

	@Override
	public ObjectId convert(String source) {
		if (source != null && ObjectId.isValid(source)) {
			return new ObjectId(source);
		}
		return null;
	}
}
