/*
 * Holds one ProgramDependencyQuery and hands it out as the only member of a new set on each call.
 */
package org.cs3.cultivate.structures.pdg;

import com.google.common.collect.Sets;

import java.util.Set;

import org.cs3.cultivate.model.prolog.IPrologQuery;

public class StatementDependenciesSource {
	private ProgramDependencyQuery programDependency = new ProgramDependencyQuery();

	public Set<IPrologQuery> allRequiredQueries() {
		return Sets.newHashSet((IPrologQuery) programDependency);
	}
}
