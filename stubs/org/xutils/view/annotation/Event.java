package org.xutils.view.annotation;

import android.view.View;

import java.lang.annotation.*;

/** Stand-in for xUtils3 (no registry serves it here): a method bound as the click listener of the views of these ids. */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Event {
	int[] value();

	Class<?> type() default View.OnClickListener.class;
}
