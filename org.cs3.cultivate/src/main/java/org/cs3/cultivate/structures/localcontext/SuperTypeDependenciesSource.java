/*
 * Turns the rows of its last SuperTypeDependenciesQuery into InheritencePair connections, which
 * DependencyConnectionFactory draws as solid lines with a triangle.
 */
package org.cs3.cultivate.structures.localcontext;

import com.google.common.base.Function;
import com.google.common.collect.Iterables;

import java.util.ArrayList;

import org.cs3.cultivate.diagrams.IDPair;
import org.cs3.cultivate.model.prolog.IPrologQuery;
import org.cs3.cultivate.model.prolog.result.InheritanceRelation;
import org.cs3.cultivate.structures.dependencies.InheritencePair;

public class SuperTypeDependenciesSource {

	private SuperTypeDependenciesQuery superTypeDependenciesQuery;

	public Iterable<IDPair> getPairs() {
		if (superTypeDependenciesQuery == null) {
			return new ArrayList<IDPair>();
		}

		final Iterable<ClassDependency> dependencyResults = superTypeDependenciesQuery.getRelations();

		// The lazy view wraps the list held at the time of this call and builds new pairs on every
		// iteration, so call getPairs only after the query has been applied.
		return Iterables.transform(dependencyResults, new Function<ClassDependency, IDPair>() {

			@Override
			public IDPair apply(final ClassDependency result) {
				final InheritanceRelation relation = new InheritanceRelation(result.getDependentId(), result
						.getDependeeId());
				return new InheritencePair(relation);
			}

		});

	}

	public IPrologQuery requiredQuery(final String methodId) {
		// Replaces any earlier query, whose results are then no longer read.
		return superTypeDependenciesQuery = new SuperTypeDependenciesQuery(methodId);
	}

}
