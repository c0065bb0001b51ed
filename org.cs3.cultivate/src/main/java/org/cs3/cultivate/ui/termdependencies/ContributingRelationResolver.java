/*
 * Builds a relation's tooltip text by running a contributing-terms query for the relation's two
 * endpoint ids and joining the terms it returns.
 */
package org.cs3.cultivate.ui.termdependencies;

import com.google.common.base.Joiner;

import org.cs3.cultivate.diagrams.IDPair;
import org.cs3.cultivate.diagrams.resolver.ITextRelationResolver;
import org.cs3.cultivate.nature.IRepositoryExecutor;

public class ContributingRelationResolver implements ITextRelationResolver
{
	private final IRepositoryExecutor executor;

	public ContributingRelationResolver(IRepositoryExecutor executor){
		this.executor = executor;
	}

	public String resolve(IDPair relation)
	{
		ContributingTermsQuery contributingTerms =
			new ContributingTermsQuery(relation.from().getString(),
							           relation.to().getString());
		executor.execute(contributingTerms);
		Iterable<String> terms = contributingTerms.terms();

		// Joins the terms with a comma and a space, so the terms name and size give "name, size".
		return Joiner.on(", ").join(terms);
	}

}
