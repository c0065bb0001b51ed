/*
 * Builds a Prolog goal relation_smell(Name, FirstParticipant, SecondParticipant) for one named
 * smell and turns each solution into a RelationSmell between two element ids, read from the
 * solution map under the same participant names used in the goal. apply replaces the cached list
 * on each call, and the lookup methods search that list linearly, so they only see the latest
 * result.
 */
package org.cs3.cultivate.model.prolog.query.smells;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.cs3.cultivate.model.prolog.BaseQuery;
import org.cs3.cultivate.model.prolog.ElementId;
import org.cs3.cultivate.model.prolog.QueryResult;
import org.cs3.cultivate.model.prolog.Term;

public class RelationSmellQuery extends BaseQuery {

	private static final String SECOND_PARTICIPANT = "SecondParticipant";
	private static final String FIRST_PARTICIPANT = "FirstParticipant";
	private List<RelationSmell> smells = new ArrayList<RelationSmell>();
	protected String smellName=null;

	public RelationSmellQuery(String smellName) {
		this.smellName=smellName;
	}

	public String getName() {
		return smellName;
	}
	
	public String getPredicate() {
		return "relation_smell";
	}

	public Term getTerm() {
		return Term.term(getPredicate(), new Term[] { Term.atom(smellName),
				Term.atom(FIRST_PARTICIPANT), Term.atom(SECOND_PARTICIPANT) });
	}

	public boolean isQueryOnce() {
		return false;
	}

	public void apply(QueryResult queryResult) {
		// Clearing first keeps results of an earlier run from mixing with the new ones; a result
		// with no solutions leaves no smells.
		smells.clear();
		for (Map<String, String> map : queryResult.getPrologResult()) {
			smells.add(new RelationSmell(new ElementId(map
					.get(FIRST_PARTICIPANT)), new ElementId(map
					.get(SECOND_PARTICIPANT))));
		}

	}
	
	public Iterable<RelationSmell> getRelationSmells() {
		return smells;
	}
	
	public RelationSmell getSmellForID(ElementId firstParticipant,
			ElementId secondParticipant) {
		// Returns the first smell whose isForRelation accepts the pair, or null when none does,
		// which includes any call made before apply has run.
		for (RelationSmell s : smells) {
			if (s.isForRelation(firstParticipant, secondParticipant)) {
				return s;
			}
		}
		return null;
	}
	
	/**
	 * @param firstParticipant
	 * @param secondParticipant
	 * @return true if there is a smell for the relation between the given participants
	 */
	public boolean hasSmellForID(ElementId firstParticipant,ElementId secondParticipant){
		if(getSmellForID(firstParticipant, secondParticipant) != null) {
			return true;
		} else {
			return false;
		}
	}

}
