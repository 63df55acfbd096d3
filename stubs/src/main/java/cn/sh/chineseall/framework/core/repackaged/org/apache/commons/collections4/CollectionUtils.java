/*
 * Stand-in for Apache Commons Collections' CollectionUtils under the project's repackaged package.
 * The published class cannot be extended (its constructor is private), and the project's
 * core.util.CollectionUtils extends this one. No line of the project calls a member of it.
 */
package cn.sh.chineseall.framework.core.repackaged.org.apache.commons.collections4;

public class CollectionUtils {
}
