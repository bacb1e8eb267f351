/*
 * Immutable key/value pair for spinner lists: the key is fixed at construction and never shown,
 * while toString returns only the value.
 */
package com.galriren.hotelan.mobile.utils;

/**
 * Spinner item: a key that identifies it and a value that is the text the spinner shows.
 */
public class SpinnerUtils {
	private String key;
	private String value;

	public SpinnerUtils(String key, String value) {
		this.key = key;
		this.value = value;
	}

	public String getKey() {
		return key;
	}

	public String getValue() {
		return value;
	}

	/**
	 * ArrayAdapter shows this text, and the screens read the selected item back through it.
	 */
	@Override
	public String toString() {
		return value;
	}
}
