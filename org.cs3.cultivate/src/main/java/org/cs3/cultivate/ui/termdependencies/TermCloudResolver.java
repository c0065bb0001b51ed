/*
 * Produces the term cloud figure for a package. It runs a package-scope surprise metric query for
 * the package id, drops weak terms, puts the terms introduced in the package first and hands the
 * list to PlainFigureTermCloud. The threshold comes from the preferences object given at
 * construction.
 */
package org.cs3.cultivate.ui.termdependencies;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.cs3.cultivate.concepts.analysis.TermMeasurement;
import org.cs3.cultivate.concepts.prolog.query.TermMetricQuery;
import org.cs3.cultivate.concepts.prolog.query.TermMetricSurprise;
import org.cs3.cultivate.model.prolog.ElementId;
import org.cs3.cultivate.model.prolog.IPrologQuery;
import org.cs3.cultivate.nature.IRepositoryExecutor;
import org.eclipse.draw2d.IFigure;

public class TermCloudResolver extends FigureResolver
{
	private final IRepositoryExecutor executor;
	private final TermDependencyPreferences preferences;

	public TermCloudResolver(IRepositoryExecutor executor, TermDependencyPreferences preferences) {

		this.executor = executor;
		this.preferences = preferences;
	}

	@Override
	public IFigure resolve(ElementId packageId){

		TermMetricSurprise query = new TermMetricSurprise(packageId.getString(), TermMetricQuery.TermScopeLevel.PACKAGE);
		executor.execute(query);

		List<TermMeasurement> terms = new ArrayList<TermMeasurement>(query.getComputedTerms());
		double threshold = preferences.getThreshold();

		terms = filterByThreshold(terms, threshold);
		// Collections.sort is stable, so introduced terms move to the front while each group keeps
		// the order the query returned.
		Collections.sort(terms, new Comparator<TermMeasurement>(){

			public int compare(TermMeasurement left, TermMeasurement right) {
				boolean first = left.isIntroducedInContext();
				boolean second = right.isIntroducedInContext();

				if(first == second)
					return 0;
				if(first)
					return -1;
				if(second)
					return 1;

				return 0;
			}
		});

		return new PlainFigureTermCloud(terms);
	}

	private List<TermMeasurement> filterByThreshold(Iterable<TermMeasurement> terms, double threshold){
		List<TermMeasurement> filtered = new ArrayList<TermMeasurement>();

		for(TermMeasurement term : terms)
			if( term.getMeasurement() >= threshold * 0.1 || term.isIntroducedInContext())
				filtered.add(term);

		return filtered;
	}

	public Set<IPrologQuery> getAllRequieredQueries() {

		Set<IPrologQuery> result = new HashSet<IPrologQuery>();

		// Returns a new set on each call, holding one package-scope surprise query.
		result.add(new TermMetricSurprise("0", TermMetricQuery.TermScopeLevel.PACKAGE));

		return result;
	}
}
