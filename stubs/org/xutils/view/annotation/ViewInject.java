package org.xutils.view.annotation;

import java.lang.annotation.*;

/** Stand-in for xUtils3 (no registry serves it here): a field set to the view of that id. */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface ViewInject {
	int value();
}
