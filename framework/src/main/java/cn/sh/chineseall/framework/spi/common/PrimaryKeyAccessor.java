/*
 * Serializable contract to read and assign an object's serializable primary key.
 */
package cn.sh.chineseall.framework.spi.common;

import java.io.Serializable;

public interface PrimaryKeyAccessor<PK extends Serializable> extends Serializable {
	PK getId();

	void setId(PK id);
}
