/*
 * Adapts the per-id code lookup to the TextResolver interface used by diagram figures.
 */
package org.cs3.cultivate.structures.staticanalysis.utils;

import org.cs3.cultivate.diagrams.resolver.TextResolver;
import org.cs3.cultivate.model.prolog.ElementId;
import org.cs3.cultivate.nature.IRepositoryExecutor;

public class CodeResolver implements TextResolver {

	private final IRepositoryExecutor executor;

	public CodeResolver(IRepositoryExecutor executor) {
		assert executor != null;
		this.executor = executor;
	}

	@Override
	public String resolve(ElementId id) {
		// Runs a new query on each call, and an id with no code yields an empty string.
		return CodeToIDQuery.execute(id.getString(), executor);
	}

}
