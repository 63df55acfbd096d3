/*
 * Looks up an annotation for a field, checking its setter first and falling back to the field
 * itself.
 */
package cn.sh.chineseall.framework.core.util;

import cn.sh.chineseall.framework.api.FieldAccessor;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.util.Objects;

public class FieldAccessorUtils {

    public static <A extends Annotation> A findAnnotationSetterFirst(FieldAccessor fieldAccessor, Class<A> annotationClass) {
        Objects.requireNonNull(fieldAccessor);
        Objects.requireNonNull(annotationClass);

        A annotation = null;
        // A setter annotation takes priority. The field is read only when there is no setter or
        // the setter lacks the annotation. Null is returned if neither has it.
        Method setter = fieldAccessor.getSetter();
        if (setter != null) {
            annotation = setter.getAnnotation(annotationClass);
        }
        if (annotation == null) {
            annotation = fieldAccessor.getField().getAnnotation(annotationClass);
        }

        return annotation;
    }

}
