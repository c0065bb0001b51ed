/*
 * Collects the edges of the class dependency diagram from three Prolog queries: class usage,
 * inheritance and interface implementation. `getPairs` wraps each query's current results in the
 * matching `IDPair` subtype and joins the three streams. Inheritance edges whose superclass is
 * `java.lang.Object` are dropped before wrapping. `allRequiredQueries` exposes the three queries
 * so they can be run before `getPairs` reads their results.
 */
package org.cs3.cultivate.structures.classdependency;

import com.google.common.base.Function;
import com.google.common.base.Predicate;
import com.google.common.collect.Iterables;
import com.google.common.collect.Sets;

import java.util.Set;

import org.cs3.cultivate.diagrams.IDPair;
import org.cs3.cultivate.model.prolog.IPrologQuery;
import org.cs3.cultivate.model.prolog.query.IDForFullQualifiedNameQuery;
import org.cs3.cultivate.model.prolog.query.ImplementsQuery;
import org.cs3.cultivate.model.prolog.query.InheritanceQuery;
import org.cs3.cultivate.model.prolog.result.ImplementationRelation;
import org.cs3.cultivate.model.prolog.result.InheritanceRelation;
import org.cs3.cultivate.nature.IRepositoryExecutor;
import org.cs3.cultivate.structures.dependencies.DependencyPair;
import org.cs3.cultivate.structures.dependencies.ImplementationPair;
import org.cs3.cultivate.structures.dependencies.InheritencePair;

public class ClassDependenciesSource {

	private ClassUsageDependencyQuery dependencies = new ClassUsageDependencyQuery();
	private InheritanceQuery inheritance = new InheritanceQuery();
	private ImplementsQuery implementations = new ImplementsQuery();

	public Iterable<IDPair> getPairs(final IRepositoryExecutor executor) {
		// The id of `java.lang.Object` is looked up afresh on each call through the executor, then
		// captured for the inheritance filter.
		IDForFullQualifiedNameQuery fqnQuery = new IDForFullQualifiedNameQuery("java.lang.Object");
		executor.execute(fqnQuery);
		String javaLangObjectId = fqnQuery.getId();
		// The Guava `concat`, `transform` and `filter` calls return lazy views, so pair objects
		// are built anew on each iteration and reflect the queries' results at that moment.
		return Iterables.concat(
				Iterables.transform(this.dependencies.getResults(),
						new Function<ClassUsageRelation, IDPair>() {

							@Override
							public IDPair apply(final ClassUsageRelation result) {
								return new DependencyPair(result);
							}

						}),
				Iterables.transform(withoutJavaLangObject(this.inheritance
						.getResults(), javaLangObjectId),
						new Function<InheritanceRelation, IDPair>() {

							@Override
							public IDPair apply(
									final InheritanceRelation result) {
								return new InheritencePair(result);
							}

						}),
				Iterables.transform(this.implementations.getResults(),
						new Function<ImplementationRelation, IDPair>() {

							@Override
							public IDPair apply(
									final ImplementationRelation result) {
								return new ImplementationPair(result);
							}

						}));
	}



	/**
	 * Keeps only relations whose superclass differs from the given id; if the lookup produced
	 * null, `equals` matches nothing and every relation is kept.
	 */
	private Iterable<InheritanceRelation> withoutJavaLangObject(
			Iterable<InheritanceRelation> inheritanceResults, final String javaLangObjectId) {
		return Iterables.filter(inheritanceResults, new Predicate<InheritanceRelation>() {


			public boolean apply(InheritanceRelation arg0) {
				return !arg0.getSuperclass().equals(javaLangObjectId);
			}
		});
	}

	public Set<IPrologQuery> allRequiredQueries() {
		return Sets.<IPrologQuery> newHashSet(this.dependencies,
				this.inheritance, this.implementations);
	}

}
