package org.cs3.cultivate.structures.cfg;

import java.util.Collections;

import org.cs3.cultivate.diagrams.IDPair;
import org.cs3.cultivate.model.prolog.IPrologQuery;
import org.cs3.cultivate.nature.IRepositoryExecutor;

/**
 * Holds the control-flow query for the focused method. The query is null until setMethodId gets a
 * non-null id.
 */
public class StatementDependenciesSource {
	private ControlFlowQuery controlFlow = null;

	/**
	 * The executor is not used; the pairs come from the last applied query, and there are none
	 * while no method id is set.
	 */
	public Iterable<IDPair> getPairs(final IRepositoryExecutor executor) {
		return this.controlFlow == null ? Collections.<IDPair>emptyList() : this.controlFlow.getResults();
	}

	public IPrologQuery requiredQuery() {
		return this.controlFlow;
	}

	public void setMethodId(final String methodId) {
		if (methodId != null) {
			this.controlFlow = new ControlFlowQuery(methodId);
		} else {
			this.controlFlow = null;
		}
	}

}
