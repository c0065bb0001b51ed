/*
 * Checks the term metric and term dependency queries against the Prolog facts of the terms data
 * set. Each query runs on the shared executor and is filled with its own results through apply.
 * Its results are then turned into strings that can be compared.
 */
package org.cs3.cultivate.concepts.prolog.query;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.Map;
import java.util.TreeMap;

import org.cs3.cultivate.FactBaseFixture;
import org.cs3.cultivate.concepts.analysis.TermMeasurement;
import org.cs3.cultivate.concepts.prolog.query.TermMetricQuery.TermScopeLevel;
import org.cs3.cultivate.model.prolog.IPrologQuery;
import org.cs3.cultivate.model.prolog.pdtimplementation.IPrologQueryExecutor;
import org.cs3.cultivate.model.prolog.query.IDForFullQualifiedNameQuery;
import org.cs3.cultivate.ui.termdependencies.ContributingTermsQuery;
import org.cs3.cultivate.ui.termdependencies.TermDependency;
import org.cs3.cultivate.ui.termdependencies.TermDependencyQuery;
import org.junit.Test;

/**
 * Terms of src/test/data/terms: shop.billing.InvoicePrinter.printInvoice(CustomerRecord
 * customerRecord) with the local invoiceTotal, and shop.customer.CustomerRecord with the field
 * customerName.
 */
public class TermQueriesTest {

	/**
	 * Made once for the class; FactBaseFixture also hands the same executor to any other caller
	 * asking for terms.
	 */
	private static final IPrologQueryExecutor executor = FactBaseFixture.executor("terms");

	/**
	 * Executes the query and passes the result back to the same query object, which then exposes
	 * the parsed results.
	 */
	private static <Q extends IPrologQuery> Q run(Q query) {
		query.apply(executor.executeQuery(query));
		return query;
	}

	private static String id(String fullQualifiedName) {
		return run(new IDForFullQualifiedNameQuery(fullQualifiedName)).getId();
	}

	/** term=value, with a * for an introduced term */
	private static String terms(TermMetricQuery query) {
		// A TreeMap sorts the terms by name, so the printed map has a fixed order to compare
		// against.
		Map<String, String> terms = new TreeMap<String, String>();
		for (TermMeasurement term : run(query).getComputedTerms()) {
			terms.put(term.getName() + (term.isIntroducedInContext() ? "*" : ""),
					String.format(java.util.Locale.ROOT, "%.3f", term.getMeasurement()));
		}
		return terms.toString();
	}

	@Test
	public void termMetricsCountTheTermsOfEveryNameInTheContext() {
		String printer = id("shop.billing.InvoicePrinter");
		// invoice stands 3 times among 8 terms, each other term once; values are scaled so that the
		// largest is 0.1
		assertEquals("{customer=0.033, invoice*=0.100, print=0.033, printer*=0.033, record=0.033, total=0.033}",
				terms(new TermMetricFrequency(printer, TermScopeLevel.TYPE)));
		// two types: a term held by both has idf log(2/2) = 0, one held by one log(2/1)
		assertEquals("{customer=0.000, invoice*=0.100, print=0.100, printer*=0.100, record=0.000, total=0.100}",
				terms(new TermMetricInverseDocumentFrequency(printer, TermScopeLevel.TYPE)));
		// Each expected value equals frequency times idf, rescaled so the largest is 0.1. For
		// customer, 0.033 × 0 gives 0. For print, 0.033 × 0.1 measured against invoice's 0.1 × 0.1
		// gives 0.033.
		assertEquals("{customer=0.000, invoice*=0.100, print=0.033, printer*=0.033, record=0.000, total=0.033}",
				terms(new TermMetricSurprise(printer, TermScopeLevel.TYPE)));
		// At package level, the terms shop and billing of the package name join the context, and
		// both are introduced there.
		assertEquals("{billing*=0.033, customer=0.033, invoice*=0.100, print=0.033, printer*=0.033, record=0.033, shop*=0.033, total=0.033}",
				terms(new TermMetricFrequency(id("shop.billing"), TermScopeLevel.PACKAGE)));
	}

	@Test
	public void packagesDependOnTheTermsOtherPackagesIntroduce() {
		String billing = id("shop.billing");
		String customer = id("shop.customer");
		// Only the first relation is compared: billing depending on customer.
		TermDependency dependency = run(new TermDependencyQuery()).getRelations().iterator().next();
		assertEquals(Arrays.asList(billing, customer), Arrays.asList(dependency.getDependentId().getString(),
				dependency.getDependeeId().getString()));
		// The terms that billing takes from customer are the two parts of the CustomerRecord name
		// it uses.
		assertEquals(Arrays.asList("customer", "record"), run(new ContributingTermsQuery(billing, customer)).terms());
	}
}
