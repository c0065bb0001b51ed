package org.cs3.cultivate.concepts.prolog.query;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.cs3.cultivate.concepts.analysis.TermMeasurement;
import org.cs3.cultivate.model.prolog.BaseQuery;
import org.cs3.cultivate.model.prolog.QueryResult;
import org.cs3.cultivate.model.prolog.Term;

public abstract class TermMetricQuery extends BaseQuery {

	// general predicate for term metric
	private static final String TERM_METRIC_PREDICATE = "termmetric";

	// name of the context variable
	private static final String CONTEXTID = "ContextID";

	// variable for terms and metrics returned
	private static final String TERMS_AND_METRIC = "TermsAndMetrics";

	// corresponds to the 2nd Prolog argument
	public enum TermScopeLevel {
		TYPE, METHOD, PACKAGE
	};

	private static final String TYPE_SCOPE = "classT";
	private static final String PACKAGE_SCOPE = "packageT";
	private static final String METHOD_SCOPE = "methodT";

	// contains the TermMeasurements computed by the SW Analysis
	private final List<TermMeasurement> terms = new ArrayList<TermMeasurement>();

	// id of the selected Java element
	protected String selectedId = null;

	// selected scope of the selected java element
	protected TermScopeLevel selectedScope;

	// ctor
	public TermMetricQuery(final String selectedId,
			final TermScopeLevel scope) {
		this.selectedId = selectedId;
		this.selectedScope = scope;
	}

	// map the TermScopeLevel to the string patterns specified in
	// the underlying prolog engine
	private String mapScope(TermScopeLevel scope) {
		switch (scope) {
		case TYPE: {
			return TYPE_SCOPE;
		}
		case METHOD: {
			return METHOD_SCOPE;
		}
		case PACKAGE: {
			return PACKAGE_SCOPE;
		}
		}

		// Reached only if a TermScopeLevel constant has no case above. A null scope throws at the
		// switch instead.
		return null;
	}

	// return the name of the metric - need to override it in the subclasses
	public abstract String getName();

	// returns the selected TermScopeLevel converted to the strings used in
	// Prolog
	public String getScopeString() {
		return mapScope(this.selectedScope);
	}

	// returns the selected TermScopeLevel
	public TermScopeLevel getScope() {
		return this.selectedScope;
	}

	public List<TermMeasurement> getComputedTerms() {
		synchronized (terms) {
			return terms;
		}
	}

	// returns the context id
	private String getContextId() {
		// Without a selected id, the fixed name ContextID is sent as the third argument.
		if (selectedId == null) {
			return CONTEXTID;
		}

		return selectedId;
	}

	// generates the term we will send to Prolog
	@Override
	public Term getTerm() {

		// Builds termmetric(Name, Scope, ContextId, TermsAndMetrics), for example
		// termmetric(termfrequency, classT, <selected id>, TermsAndMetrics).
		return Term.term(
				TERM_METRIC_PREDICATE, 
				Term.atom(getName()),
				Term.atom(mapScope(selectedScope)),
				Term.atom(getContextId()), 
				Term.atom(TERMS_AND_METRIC));
	}

	@Override
	public boolean isQueryOnce() {
		// All solutions are requested, so apply may see several result rows. Each row adds its
		// terms to the same list.
		return false;
	}

	public void apply(QueryResult queryResult) {
		synchronized (terms) {
			// Earlier results are dropped, so the list only holds the terms of the latest result.
			terms.clear();
			for (Map<String, Object> m : queryResult.getPrologResult()) {
				@SuppressWarnings("unchecked")
				List<List<String>> elemInLists = (List<List<String>>) m
						.get(TERMS_AND_METRIC);
				parseTermValues(elemInLists);
			}
		}
	}

	private void parseTermValues(List<List<String>> elemInLists) {
		synchronized (terms) {
			// Each entry must be [name, value, flag]; any other entry is skipped. Values are read
			// through toString.
			for (List<String> list : elemInLists) {
				// - [[id1, val1, bool1], [id2, val2, bool2], ...]
				if (termValuesAreIncorrectSize(list)) {
					continue;
				}

				// - convert parsed elements
				String termName = list.get(0).toString();
				// A value that is not numeric throws NumberFormatException out of apply.
				double val = Double.parseDouble(list.get(1)
						.toString());
				// Any flag text other than "true" (in any case) gives false.
				boolean introductedInContext = Boolean
						.parseBoolean(list.get(2).toString());
				terms.add(new TermMeasurement(termName, val,
						introductedInContext));
			}
		}
	}

	private boolean termValuesAreIncorrectSize(List<String> list) {
		if (list.size() != 3) {
			return true;
		}

		return false;
	}

	@Override
	public String getPredicate() {
		return TERM_METRIC_PREDICATE;
	}
}
