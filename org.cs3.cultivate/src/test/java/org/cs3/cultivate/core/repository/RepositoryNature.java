/*
 * Builds an ICultivateNature proxy over a Repository. startAndWait does nothing, and allDone is
 * passed on as notifyRefreshCompletion. Every other method goes to the Repository method with the
 * same name and parameter types.
 */
package org.cs3.cultivate.core.repository;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import org.cs3.cultivate.nature.ICultivateNature;

/**
 * A nature that hands its repository calls to a repository, as CultivateNature does once started;
 * it is always running.
 */
public class RepositoryNature {

	public static ICultivateNature over(final Repository repository) {
		return (ICultivateNature) Proxy.newProxyInstance(ICultivateNature.class.getClassLoader(),
				new Class[] { ICultivateNature.class }, new InvocationHandler() {
					@Override
					public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
						if (method.getName().equals("startAndWait")) {
							return null;
						}
						String name = method.getName().equals("allDone") ? "notifyRefreshCompletion"
								: method.getName();
						try {
							// A nature method with no match in Repository makes getMethod throw
							// NoSuchMethodException.
							return Repository.class.getMethod(name, method.getParameterTypes()).invoke(
									repository, args);
						} catch (InvocationTargetException e) {
							// Unwraps the reflective wrapper so callers see the exception the
							// repository itself threw.
							throw e.getCause();
						}
					}
				});
	}
}
