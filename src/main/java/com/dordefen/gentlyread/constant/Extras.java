/*
 * Shared string constants used as key names; each value is the snake_case form of its field,
 * prefixed with "extra_".
 */
package com.dordefen.gentlyread.constant;

public class Extras {
	public static final String extraType = "extra_type";
	public static final String extraTitle = "extra_title";
	public static final String extraValue = "extra_value";
	public static final String extraClassifyValue = "extra_classify_value";
	public static final String extraSubjectValue = "extra_subject_value";
}
