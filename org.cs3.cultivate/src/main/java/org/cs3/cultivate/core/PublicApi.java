package org.cs3.cultivate.core;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

/**
 * Marks methods that are public API.
 */
@Documented
@Target(ElementType.METHOD)
public @interface PublicApi {
}
