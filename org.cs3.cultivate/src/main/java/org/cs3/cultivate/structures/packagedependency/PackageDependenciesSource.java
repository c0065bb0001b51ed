/*
 * Turns the dependency query's relations into dependent-to-dependee id pairs and exposes that
 * query for the required-query set.
 */
package org.cs3.cultivate.structures.packagedependency;

import com.google.common.base.Function;
import com.google.common.collect.Iterables;

import org.cs3.cultivate.diagrams.IDPair;
import org.cs3.cultivate.model.prolog.IPrologQuery;

/**
 * Source for package dependency pairs.
 */
public class PackageDependenciesSource {

	private PackageDependencyQuery packageDependencies = new PackageDependencyQuery();

	public Iterable<IDPair> getPairs() {
		Iterable<PackageDependency> dependencyResults = packageDependencies.getRelations();
		// This is a lazy view over the list held at this call; the query's apply installs a new
		// list, so a view taken earlier keeps the old results.
		return Iterables.transform(dependencyResults, new Function<PackageDependency, IDPair>() {
			@Override
			public IDPair apply(PackageDependency result) {
				return new IDPair(result.getDependentId(), result.getDependeeId());
			}
		});
	}

	public IPrologQuery requiredQuery() {
		return packageDependencies;
	}
}
