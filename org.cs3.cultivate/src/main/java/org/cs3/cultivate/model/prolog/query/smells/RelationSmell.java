package org.cs3.cultivate.model.prolog.query.smells;

import org.cs3.cultivate.model.prolog.ElementId;

/**
 * One pair of participants reported by a relation smell.
 */
public class RelationSmell {

	private final ElementId firstParticipant;
	private final ElementId secondParticipant;

	public RelationSmell(ElementId firstParticipant, ElementId secondParticipant) {
		this.firstParticipant = firstParticipant;
		this.secondParticipant = secondParticipant;
	}

	/**
	 * True only when both participants match in this order.
	 */
	public boolean isForRelation(ElementId firstParticipant, ElementId secondParticipant) {
		return this.firstParticipant.equals(firstParticipant)
				&& this.secondParticipant.equals(secondParticipant);
	}
}
