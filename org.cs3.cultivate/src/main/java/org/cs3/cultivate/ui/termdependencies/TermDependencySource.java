/*
 * Adapts the term dependency query for diagrams. requiredQuery hands out the query object so it
 * can be run, and getPairs maps its results to IDPairs of dependent and dependee ids.
 */
package org.cs3.cultivate.ui.termdependencies;

import com.google.common.base.Function;
import com.google.common.collect.Iterables;

import org.cs3.cultivate.diagrams.IDPair;
import org.cs3.cultivate.model.prolog.IPrologQuery;

public class TermDependencySource {
	private TermDependencyQuery dependencies = new TermDependencyQuery();

	public Iterable<IDPair> getPairs() {

		Iterable<TermDependency> dependencyResults = dependencies
				.getRelations();
		// A lazy view over the list that getRelations returns now; a later apply replaces that
		// list, so call getPairs after the query has been applied.
		return Iterables.transform(dependencyResults,
				new Function<TermDependency, IDPair>() {
					public IDPair apply(TermDependency e) {
						return new IDPair(e.getDependentId(), e
								.getDependeeId());
					}
				});
	}

	public IPrologQuery requiredQuery() {
		return dependencies;
	}

}
