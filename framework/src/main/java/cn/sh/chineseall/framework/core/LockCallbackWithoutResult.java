/*
 * Work that ReentrantReadWriteLocker runs while holding a lock, with no result.
 */
package cn.sh.chineseall.framework.core;

@FunctionalInterface
public interface LockCallbackWithoutResult {
    void callback();
}
