/*
 * Work that ReentrantReadWriteLocker runs while holding a lock, returning its result.
 */
package cn.sh.chineseall.framework.core;

@FunctionalInterface
public interface LockCallback<T> {
    T callback();
}
