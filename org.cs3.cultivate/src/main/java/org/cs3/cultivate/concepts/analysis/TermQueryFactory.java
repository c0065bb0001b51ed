/*
 * Holds the metric and scope settings that decide which term-metric query is built for a
 * selection. The two toggle methods store their flag and recompute the metric from both flags.
 * setScopeLevel maps the kind of a Java element to a scope. createQuery then builds a new query
 * object from the current metric and scope, passing the scope in at creation.
 */
package org.cs3.cultivate.concepts.analysis;

import org.cs3.cultivate.concepts.prolog.query.TermMetricFrequency;
import org.cs3.cultivate.concepts.prolog.query.TermMetricInverseDocumentFrequency;
import org.cs3.cultivate.concepts.prolog.query.TermMetricQuery;
import org.cs3.cultivate.concepts.prolog.query.TermMetricQuery.TermScopeLevel;
import org.cs3.cultivate.concepts.prolog.query.TermMetricSurprise;
import org.eclipse.jdt.core.IJavaElement;

/**
 * Configure the context and the metrics for term query
 *
 */
public class TermQueryFactory {
	private enum MetricType {Frequency, InverseFrequency, Surprise};
	
	private TermScopeLevel scope = TermScopeLevel.TYPE;
	private MetricType metric = MetricType.Frequency;
	
	private boolean useTermFrequency = true; //default value
	private boolean useInverseDocumentFrequency = false; //default value
	
	public void enableTermFrequency(boolean enable) {
		useTermFrequency = enable;
		selectMetric(enable, useInverseDocumentFrequency);
	}
	public void enableInverseDocumentFrequency(boolean enable) {
		useInverseDocumentFrequency = enable;
		selectMetric(useTermFrequency, enable);
	}
	
	/**
	 * Frequency alone gives Frequency, inverse alone gives InverseFrequency, both give Surprise,
	 * and neither falls back to Frequency. For example, enabling IDF while TF stays on yields
	 * Surprise. A direct call does not update the stored flags, so the next toggle recomputes from
	 * those flags.
	 */
	public void selectMetric(boolean termFrequency, boolean inverseDocumentFrequency) {
		if(termFrequency && !inverseDocumentFrequency) {
			metric = MetricType.Frequency;
		} else if (!termFrequency && inverseDocumentFrequency) {
			metric = MetricType.InverseFrequency;
		} else if(termFrequency && inverseDocumentFrequency) {
			metric = MetricType.Surprise;
		} else {
			//use default;
			metric = MetricType.Frequency;
		}
	}
	
	/**
	 * Package fragments, types and methods each map to their own scope, and any other element kind
	 * uses TYPE. The element must not be null.
	 */
	public void setScopeLevel(IJavaElement element) {
        switch (element.getElementType()) {
        	case IJavaElement.PACKAGE_FRAGMENT:
        			scope = TermScopeLevel.PACKAGE;
	        	break;
	        case IJavaElement.TYPE:
	        	scope = TermScopeLevel.TYPE;
	            break;
	        case IJavaElement.METHOD:
	        	scope = TermScopeLevel.METHOD;
	        	break;
	        default:
	        	scope = TermScopeLevel.TYPE;  //use default
        }
    }
	
	public TermMetricQuery createQuery(final String selectionId) {
		return createQueryForMetric( getMetric(), selectionId);
	}
	
	/**
	 * This ignores the selected metric and always builds a frequency query, still using the
	 * current scope.
	 */
	public TermMetricQuery createDefaultFrequencyQuery(final String selectionId) {
		return createQueryForMetric(MetricType.Frequency, selectionId);
	}
	
	private TermMetricQuery createQueryForMetric(MetricType metricType, String selectionId) {
		switch(metricType) {
			case Frequency: return new TermMetricFrequency(selectionId, scope);
			case InverseFrequency: return new TermMetricInverseDocumentFrequency(selectionId, scope);
			case Surprise: return new TermMetricSurprise(selectionId, scope);
			// The three current enum values never reach this branch; a new MetricType without a
			// case here would yield null.
			default: return null;
		}
	}
	
	private MetricType getMetric() {
		return metric;
	}
}
