/*
 * Tests one item, given its position, for a match.
 */
package com.dravera.cityofaurora.util.base;

public interface Predicate<T> {
	boolean isMatch(T t, int position);
}
