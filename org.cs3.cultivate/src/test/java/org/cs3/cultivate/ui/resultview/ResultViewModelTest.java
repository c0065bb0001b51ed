/*
 * Tests that result-view models over the "shapes" fact base turn enabled metric and smell queries
 * into table rows, and that a single-file filter rewrites only metric and smell queries. The
 * helpers feed the tests: file() fakes a workspace file, enable() switches queries on by name as
 * the view menu would, and rows() flattens a model's rows into sorted strings so assertions ignore
 * row order.
 */
package org.cs3.cultivate.ui.resultview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Set;
import java.util.TreeSet;

import org.cs3.cultivate.FactBaseFixture;
import org.cs3.cultivate.core.repository.Repository;
import org.cs3.cultivate.core.repository.RepositoryNature;
import org.cs3.cultivate.model.prolog.IPrologQuery;
import org.cs3.cultivate.model.prolog.query.LookupMetricAndSmellNames;
import org.cs3.cultivate.model.prolog.query.metrics.MetricQuery;
import org.cs3.cultivate.model.prolog.query.smells.SmellQuery;
import org.cs3.cultivate.nature.ICultivateNature;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.Path;
import org.junit.Test;

public class ResultViewModelTest {

	/**
	 * A workspace file that knows only its path.
	 */
	static IFile file(final String path) {
		// Every call on the proxy, whatever the method, answers the same Path, so it serves only
		// callers that ask the file for its path.
		return (IFile) Proxy.newProxyInstance(IFile.class.getClassLoader(), new Class[] { IFile.class },
				new InvocationHandler() {
					@Override
					public Object invoke(Object proxy, Method method, Object[] args) {
						return new Path(path);
					}
				});
	}

	/**
	 * Enables the model's query of that name, as its toggle in the view menu does.
	 */
	static void enable(IResultModel model, String name) {
		// Matching is by name alone, so every required query with that name is enabled.
		for (IPrologQuery query : model.getAllRequiredQueries()) {
			if (query.getName().equals(name)) {
				model.enable(query);
			}
		}
	}

	/**
	 * Location, value and a "!" for a background colour of each row, sorted.
	 */
	static Set<String> rows(IResultModel model) {
		Set<String> rows = new TreeSet<String>();
		for (ResultViewTableRow row : model.getResults()) {
			// The TreeSet sorts the rows and drops duplicate rows; for example a.Figure at lcom5
			// 1.0 lies outside [0, 0.8], gets a background colour and reads "a.Figure=1.0!".
			rows.add(row.getLocation() + "=" + row.getValue() + (row.getBGColor() == null ? "" : "!"));
		}
		return rows;
	}

	@Test
	public void metricValuesReachTheRowsAndAFilteredModelKeepsTheRowsOfItsFile() {
		ICultivateNature nature = RepositoryNature.over(new Repository(FactBaseFixture.executor("shapes")));
		IResultModel all = new DefaultResultModelFactory().create(nature);
		enable(all, "lcom5");
		// lcom5's threshold is [0, 0.8].
		assertEquals("[a.Figure=1.0!, a.Square=0.3333333333333333, a.SquareTest=0.0, b.Canvas=0.75]",
				rows(all).toString());
		// The help text is read from the first row, so this depends on lcom5 having produced at
		// least one row.
		assertTrue(all.getResults().get(0).getHelptext().startsWith("Lack of cohesion of a class"));

		// The filtered model keeps only rows located in that file, so of the four lcom5 rows only
		// a.Square's is left.
		IResultModel square = new FilteredResultModelFactory(file("/shapes/a/Square.java")).create(nature);
		enable(square, "lcom5");
		assertEquals("[a.Square=0.3333333333333333]", rows(square).toString());
		IResultModel canvas = new FilteredResultModelFactory(file("/shapes/b/Canvas.java")).create(nature);
		enable(canvas, "nopSmell");
		// Smell rows carry no value, so their value prints as "null" and only their locations tell
		// them apart.
		assertEquals("[b.Canvas.add(Shape)=null, b.Canvas.total(int)=null]", rows(canvas).toString());
	}

	@Test
	public void aFileFilterWrapsMetricAndSmellQueriesOnly() {
		SingleFileFilteringTransformer transformer = new SingleFileFilteringTransformer(file("/P/src/a/B.java"));
		// The file's path goes into the filtered term as a quoted atom, while the query's own
		// variables stay as they were.
		assertEquals("filtered(metric,lcom5,'/P/src/a/B.java',MetricID,MetricValue,RangeAndThreshold)",
				transformer.apply(new MetricQuery("lcom5")).toString());
		assertEquals("filtered(smell,nopSmell,'/P/src/a/B.java',Statement)",
				transformer.apply(new SmellQuery("nopSmell")).toString());
		IPrologQuery lookup = new LookupMetricAndSmellNames();
		// A query that is neither a metric nor a smell is handed back unchanged, the same object
		// rather than a copy.
		assertSame(lookup, transformer.apply(lookup));
	}
}
