package org.xutils.view.annotation;

import java.lang.annotation.*;

/** Stand-in for xUtils3 (no registry serves it here): the layout of a fragment. */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface ContentView {
	int value();
}
