package org.cs3.cultivate.diagrams.resolver;

import org.cs3.cultivate.model.prolog.ElementId;
import org.cs3.cultivate.model.prolog.query.FullQualifiedNameQuery;
import org.cs3.cultivate.nature.IRepositoryExecutor;

/**
 * Fully qualified name of an element, asked of full_qualified_name_javaelement/2 on each call; an
 * element without a name gives "".
 */
public class NameResolver implements TextResolver {

	private final IRepositoryExecutor executor;

	public NameResolver(IRepositoryExecutor executor) {
		this.executor = executor;
	}

	public String resolve(ElementId id) {
		return FullQualifiedNameQuery.execute(id.getString(), executor);
	}
}
