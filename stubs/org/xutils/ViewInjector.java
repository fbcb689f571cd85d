/*
 * Binds each @Event method as a click listener whatever Event.type() says, unlike xUtils3, which
 * picks the listener from type().
 */
package org.xutils;

import android.view.View;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/** Stand-in for xUtils3's injector (no registry serves it here): sets @ViewInject fields, binds @Event methods as click listeners. */
public final class ViewInjector {
	public static void inject(final Object handler, View root) {
		try {
			for (Field field : handler.getClass().getDeclaredFields()) {
				if (field.isAnnotationPresent(ViewInject.class)) {
					field.setAccessible(true);
					field.set(handler, root.findViewById(field.getAnnotation(ViewInject.class).value()));
				}
			}
			for (final Method method : handler.getClass().getDeclaredMethods()) {
				if (method.isAnnotationPresent(Event.class)) {
					method.setAccessible(true);
					for (int id : method.getAnnotation(Event.class).value()) {
						root.findViewById(id).setOnClickListener(new View.OnClickListener() {
							public void onClick(View view) {
								try {
									method.invoke(handler, view);
								} catch (ReflectiveOperationException e) {
									throw new IllegalStateException(e);
								}
							}
						});
					}
				}
			}
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
	}
}
