/*
 * Guards the query executor held in the service container. Each method is synchronized, so only
 * one query call runs at a time. Each one first refuses work unless the lifecycle control reports
 * running, then forwards to the delegate. A PrologQueryException is only logged, while a
 * RuntimeException asks the lifecycle control to recover. In both cases the caller gets an empty
 * null result object rather than the exception.
 */
package org.cs3.cultivate.nature.implementation;

import java.util.List;

import org.cs3.cultivate.model.prolog.IPrologQuery;
import org.cs3.cultivate.model.prolog.NullQueryResult;
import org.cs3.cultivate.model.prolog.NullQueryResults;
import org.cs3.cultivate.model.prolog.PrologQueryException;
import org.cs3.cultivate.model.prolog.QueryResult;
import org.cs3.cultivate.model.prolog.pdtimplementation.DelegatingQueryExecutor;
import org.cs3.cultivate.nature.CultivateInFailureStateException;
import org.cs3.cultivate.nature.ILifecycleControl;
import org.cs3.cultivate.util.cultivate.Logger;

/**
 * this implementation synchronizes on the query executor, so queries are
 * processed in sequence. Runtime failures of the delegate make the lifecycle
 * control recover; prolog query errors are only logged.
 */
public class PrologFailoverQueryExecutorDecorator extends DelegatingQueryExecutor {
	/**
	 * StateMachine passes itself here, so the running check and recovery act on its current state.
	 */
	private final ILifecycleControl lcc;

	public PrologFailoverQueryExecutorDecorator(ILifecycleControl lcc) {
		this.lcc = lcc;
	}

	
	public synchronized Iterable<QueryResult> executeQueries(IPrologQuery[] queries) {
		// The check sits outside the try: its unchecked CultivateInFailureStateException reaches
		// the caller instead of being caught below and turned into a recovery request.
		checkActive();
		try {
			return getDelegate().executeQueries(queries);
		} catch (PrologQueryException e) {
			handle(e);
		} catch (RuntimeException e) {
			enterFailureState(e);
		}
		return new NullQueryResults();
	}

	
	public synchronized Iterable<QueryResult> executeQueries( List queries) {
		checkActive();
		try {
			return getDelegate().executeQueries(queries);
		} catch (PrologQueryException e) {
			handle(e);
		} catch (RuntimeException e) {
			enterFailureState(e);
		}
		return new NullQueryResults();
	}

	
	public synchronized QueryResult executeQuery(IPrologQuery query) {
		checkActive();
		try {
			return getDelegate().executeQuery(query);
		} catch (PrologQueryException e) {
			handle(e);
		} catch (RuntimeException e) {
			enterFailureState(e);
		}
		return new NullQueryResult();
	}

	private void checkActive() {
		if (!lcc.isRunning()) {
			throw new CultivateInFailureStateException("failure");
		}
	}

	/**
	 * StateMachine ignores this unless it is running, so further failures during a recovery do not
	 * schedule extra restarts.
	 */
	private void enterFailureState(RuntimeException e) {
		lcc.recover(e);
	}

	private void handle(PrologQueryException e) {
		Logger.log(e);

	}

}
