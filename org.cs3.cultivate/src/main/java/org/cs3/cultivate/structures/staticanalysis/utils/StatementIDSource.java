package org.cs3.cultivate.structures.staticanalysis.utils;

import java.util.Collections;

import org.cs3.cultivate.diagrams.ui.IFigureIDSource;
import org.cs3.cultivate.model.prolog.ElementId;
import org.cs3.cultivate.model.prolog.IPrologQuery;
import org.cs3.cultivate.nature.IRepositoryExecutor;

/**
 * Yields the statements of the method set by setMethodId, none while no method id is set; getIDs
 * reads the results of requiredQuery, which must have run first.
 */
public class StatementIDSource implements IFigureIDSource {

	private MethodContainsStatementQuery statements = null;

	public Iterable<ElementId> getIDs(IRepositoryExecutor executor) {
		return statements == null ? Collections.<ElementId>emptyList() : statements.getStatements();
	}

	public IPrologQuery requiredQuery() {
		return statements;
	}

	public void setMethodId(String methodId) {
		if (methodId != null) {
			statements = new MethodContainsStatementQuery(methodId);
		} else {
			statements = null;
		}
	}

}
