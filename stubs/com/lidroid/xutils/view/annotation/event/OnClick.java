/*
 * Stand-in for xUtils 2's @OnClick (not served by the registries here):
 * ViewUtils.inject makes each view with one of these ids call the marked method when clicked.
 */
package com.lidroid.xutils.view.annotation.event;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface OnClick {
	/**
	 * Holds only ids; xUtils 2 also has parentId.
	 */
	int[] value();
}
