/*
 * A directed pair of element ids, read as the dependent (from) and the dependee (to).
 */
package org.cs3.cultivate.ui.termdependencies;

import org.cs3.cultivate.diagrams.IDPair;
import org.cs3.cultivate.model.prolog.ElementId;

public class TermDependency extends IDPair
{

	public TermDependency(ElementId from, ElementId to) {

		super(from, to);
	}

	public ElementId getDependentId(){

		return super.from();
	}

	public ElementId getDependeeId(){

		return super.to();
	}

	public boolean isForRelation(ElementId from, ElementId to)
	{
		// Direction matters: a dependency from a to b does not match the pair (b, a).
		if(getDependentId().equals(from)
		   && getDependeeId().equals(to))
			return true;

		return false;
	}
}
