/*
 * Runs IPrologQuery objects against a PrologInterface. Each public execute call obtains a session
 * and renders each query's term to a Prolog string. It sends that string to queryOnce or queryAll,
 * as isQueryOnce chooses, wraps the answer in a QueryResult and disposes the session in a finally
 * block. The list form reuses one session for all its queries, and the array form forwards to it.
 * Session failures surface as RuntimeException, and query failures as PrologQueryException
 * carrying the query string.
 */
package org.cs3.cultivate.model.prolog.pdtimplementation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.cs3.cultivate.model.prolog.IPrologQuery;
import org.cs3.cultivate.model.prolog.PrologQueryException;
import org.cs3.cultivate.model.prolog.QueryResult;
import org.cs3.cultivate.util.ArrayUtil;
import org.cs3.cultivate.util.CollectionsUtil;
import org.cs3.pl.prolog.PrologInterface;
import org.cs3.pl.prolog.PrologInterfaceException;
import org.cs3.pl.prolog.PrologSession;

public class PDTQueryExecutor implements IPrologQueryExecutor {
	private PrologInterface prologInterface;

	public static IPrologQueryExecutor createExecutor(
			PrologInterface prologInterface) {
		assert (prologInterface != null);
		return new PDTQueryExecutor(prologInterface);
	}

	/*
	 * Creates the executor and then waits at most 'timeout' for the
	 * PrologInterface to start up. The executor is returned either way.
	 */
	public static IPrologQueryExecutor createExecutorAndWaitForStartup(
			PrologInterface prologInterface, int timeout)
			throws InterruptedException {
		assert (prologInterface != null);
		assert (timeout >= 0);
		IPrologQueryExecutor queryExecutor = createExecutor(prologInterface);
		// The latch comes from the observer's static per-interface map, so it opens only when a
		// registered PrologInterfaceLifecyleObserver sees afterInit for this same interface.
		PrologInterfaceLifecyleObserver.getLatch(prologInterface).await(timeout);
		return queryExecutor;
	}

	PDTQueryExecutor(PrologInterface prologInterface) {
		assert (prologInterface != null);
		this.prologInterface = prologInterface;
	}

	/**
	 * The whole Prolog text of a query comes from its Term, so getTerm alone decides what is sent.
	 */
	String createQueryString(IPrologQuery query) {
		return query.getTerm().toPrologString();
	}

	public Iterable<QueryResult> executeQueries(IPrologQuery[] queries) {
		assert (queries != null);
		assert (!ArrayUtil.hasNullEntry(queries));
		// Forwarding keeps the array form on the same single-session path.
		return executeQueries(Arrays.asList(queries));
	}

	@SuppressWarnings("unchecked")
	public Iterable<QueryResult> executeQueries(List queries) {
		assert (queries != null);
		assert (!CollectionsUtil.hasNullEntry(queries));
		PrologSession session;
		try {
			session = prologInterface
					.getSession(3);
		} catch (PrologInterfaceException e) {
			throw new RuntimeException(
					"(Internal Error. You should never see this.) Could not get Prolog session. ",
					e);
		}
		// Results come back in the order of the input queries; if one query throws, the exception
		// propagates, the earlier results are dropped and the session is still disposed.
		try {
			List<QueryResult> results = new ArrayList<QueryResult>();
			for (Iterator it = queries.iterator(); it.hasNext();) {
				IPrologQuery q = (IPrologQuery) it.next();
				QueryResult singleResult = executeQuery(session, q);
				results.add(singleResult);
			}
			return results;
		} finally {
			session.dispose();

		}
	}

	@SuppressWarnings("unchecked")
	public QueryResult executeQuery(IPrologQuery query) {
		assert (query != null);
		PrologSession session;
		try {
			session = prologInterface
					.getSession(3);
		} catch (PrologInterfaceException e) {
			throw new RuntimeException(
					"(Internal Error. You should never see this.) Could not get Prolog session. ",
					e);
		}
		// Each call disposes its own session before returning, whether the query succeeded or
		// threw.
		try {
			return executeQuery(session, query);
		} finally {
			session.dispose();

		}

	}

	@SuppressWarnings("unchecked")
	QueryResult executeQuery(PrologSession session, IPrologQuery query) {

		String queryString = createQueryString(query);
		QueryResult result;
		// A once-query yields at most a one-element list; queryAll yields one map per solution.
		if (query.isQueryOnce()) {
			result = executeQueryOnce(session, query, queryString);
		} else {
			result = executeQueryAll(session, query, queryString);
		}
		return result;

	}

	@SuppressWarnings("unchecked")
	QueryResult executeQueryAll(PrologSession session, IPrologQuery query,
			String queryString) {
		// Stays null when queryAll itself throws, so the PrologQueryException then carries no
		// partial result.
		List result = null;
		QueryResult qr;
		try {
			result = session.queryAll(queryString);
			qr = new QueryResult(result);
		} catch (Exception e) {
			throw new PrologQueryException(e, queryString, result);

		}
		return qr;
	}

	/**
	 * Runs the query once and wraps the single result map in a list, which
	 * stays empty when there is no solution. Any exception is rethrown as a PrologQueryException.
	 */
	@SuppressWarnings("unchecked")
	QueryResult executeQueryOnce(PrologSession session, IPrologQuery query,
			String queryString) {

		QueryResult qr;
		// Initialised to null for the same reason: the exception carries the map only if queryOnce
		// returned before the failure.
		Map result = null;
		try {
			result = session.queryOnce(queryString);
			List<Map> results = new ArrayList<Map>();
			// Apply methods of once-queries therefore see at most one entry.
			if (result != null) {
				results.add(result);
			}
			qr = new QueryResult(results);
		} catch (Exception e){
			throw new PrologQueryException(e, queryString, result);
		}

		return qr;
	}

	PrologInterface getPrologInterface() {
		return prologInterface;
	}
}
