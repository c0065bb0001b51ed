/*
 * Wraps the element id of one statement reported by a smell query; the deprecated accessor returns
 * the id's getString form.
 */
package org.cs3.cultivate.model.prolog.query.smells;

import org.cs3.cultivate.model.prolog.ElementId;

public class SmellStatement {

	private ElementId statementID;

	public SmellStatement(ElementId statementID) {
		this.statementID = statementID;
	}

	public ElementId getStatementID() {
		return statementID;
	}
	
	@Deprecated
	public String getStatementIDString() {
		return statementID.getString();
	}
}
