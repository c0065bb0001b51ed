/*
 * Tests Repository subscriptions against a Prolog interface. Each test writes a temporary facts
 * file, reconsults it, subscribes consumers and records as text what each consumer is told. A
 * refresh runs a RepositoryJob over a RepositoryNature proxy and joins it, so all its events have
 * arrived before the assertions run.
 */
package org.cs3.cultivate.core.repository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.cs3.cultivate.model.prolog.IPrologQuery;
import org.cs3.cultivate.model.prolog.pdtimplementation.PDTQueryExecutor;
import org.cs3.cultivate.model.prolog.query.InternalPackagesQuery;
import org.cs3.cultivate.nature.ICultivateNature;
import org.cs3.pdt.runtime.PrologRuntimePlugin;
import org.eclipse.core.runtime.Path;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class RepositoryTest {

	/**
	 * Writes down what it is told; for a change, the packages of the query object it got.
	 */
	static class Consumer implements ConsumesRepositoryChanges {
		/**
		 * Events in the order they arrive, each followed by a space, e.g. "change[a, b] invalid
		 * change[c] done ".
		 */
		String events = "";
		IPrologQuery query;

		public void handleChange(IPrologQuery query) {
			this.query = query;
			// Every query subscribed with a consumer here is an InternalPackagesQuery, which this
			// cast needs.
			events += "change" + ((InternalPackagesQuery) query).getPackages() + " ";
		}

		public void handleOverallInvalidation() {
			events += "invalid ";
		}

		public void refreshComplete() {
			events += "done ";
		}
	}

	private static File facts;
	private Repository repository;

	@BeforeClass
	public static void createFacts() throws IOException {
		// One file serves the whole class, and each consult overwrites it.
		facts = File.createTempFile("facts", ".pl");
		facts.deleteOnExit();
	}

	@Before
	public void setUp() throws Exception {
		// Each test gets a new repository on the Prolog interface registered as RepositoryTest.
		repository = new Repository(PDTQueryExecutor.createExecutor(PrologRuntimePlugin.getDefault()
				.getPrologInterfaceRegistry().getPrologInterface("RepositoryTest")));
	}

	/**
	 * The file stands for the fact base and the back end's cache predicates.
	 */
	private void consult(String packages) throws IOException {
		// The given facts replace the file's previous content. The three cache clauses are
		// appended so the back end's calls during a refresh succeed.
		Files.write(facts.toPath(), (packages
				+ "clear_query_cache(_). fill_term_cache. fill_term_metrics.").getBytes(StandardCharsets.UTF_8));
		repository.reconsult(new Path(facts.getPath()));
	}

	private void refresh() throws InterruptedException {
		ICultivateNature nature = RepositoryNature.over(repository);
		RepositoryJob job = new RepositoryJob("refresh", nature, nature);
		job.schedule();
		job.join();
	}

	@Test
	public void subscribersGetTheResultsInTheirOwnQueryAtSubscriptionAndAfterEachRefresh() throws Exception {
		consult("internal_package(a). internal_package(b). ");
		InternalPackagesQuery first = new InternalPackagesQuery();
		InternalPackagesQuery second = new InternalPackagesQuery();
		Consumer one = new Consumer();
		Consumer two = new Consumer();
		repository.subscribe(first, one);
		repository.subscribe(second, two);
		// Subscribing delivers the current result at once, before any refresh.
		assertEquals("change[a, b] ", one.events);
		assertEquals("change[a, b] ", two.events);
		// Each consumer receives its own query object filled in, not a shared one.
		assertSame(second, two.query);

		consult("internal_package(c). ");
		refresh();
		// A refresh first invalidates, then delivers the new result, then reports done.
		assertEquals("change[a, b] invalid change[c] done ", one.events);
		assertEquals("change[a, b] invalid change[c] done ", two.events);
		assertSame(first, one.query);
		assertSame(second, two.query);

		// An equal query object unsubscribes; subscribing again replaces, so news come once.
		repository.unsubscribe(new InternalPackagesQuery(), two);
		repository.subscribe(first, one);
		consult("internal_package(d). ");
		refresh();
		assertEquals("change[a, b] invalid change[c] done ", two.events);
		// The change[c] that opens the new part is the immediate delivery caused by subscribing
		// again.
		assertEquals("change[a, b] invalid change[c] done change[c] invalid change[d] done ", one.events);
	}

	@Test
	public void clearDropsTheStoredQueriesAndInvalidatesTheSubscribers() throws Exception {
		consult("internal_package(a). ");
		Consumer one = new Consumer();
		repository.subscribe(new InternalPackagesQuery(), one);
		assertTrue(repository.allStoredQueries().iterator().hasNext());
		// Clearing empties the stored queries and sends invalid, but no change and no done.
		repository.clear();
		assertFalse(repository.allStoredQueries().iterator().hasNext());
		assertEquals("change[a] invalid ", one.events);

		repository.unsubscribeAll(one);
		refresh();
		assertEquals("change[a] invalid ", one.events);
	}

	@Test
	public void aNullSubscriptionLeavesTheQueriesOfOthersWorking() throws Exception {
		consult("internal_package(a). ");
		Consumer one = new Consumer();
		Consumer two = new Consumer();
		// A null query subscribes to nothing and gets no event, while the refresh still serves the
		// other subscriber.
		repository.subscribe(null, one);
		repository.subscribe(new InternalPackagesQuery(), two);
		refresh();
		assertEquals("", one.events);
		// two gets the same result twice, once at subscription and once after the refresh over the
		// unchanged file.
		assertEquals("change[a] invalid change[a] done ", two.events);
	}
}
