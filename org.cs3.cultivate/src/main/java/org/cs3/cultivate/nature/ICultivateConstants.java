/*
 * Identifiers that CultivateNature matches against the extension registry and the project's build
 * spec.
 */
package org.cs3.cultivate.nature;

public interface ICultivateConstants {

	public static final String CULTIVATE_NATURE_ID = "org.cs3.cultivate.core.nature";
	public static final String CULTIVATE_NATURE_EXTENSION = "org.cs3.cultivate.core.natureExtension";
	public static final String CULTIVATE_BUILDER_ID = "org.cs3.cultivate.core.builder";

}
