/*
 * Stand-in for the Prolog interface library: runs goals in the Prolog process of a PrologInterface.
 * A goal is the text of a Prolog goal without the final '.'; each solution is a map from the goal's
 * variable names to their values: atoms and numbers as String, lists as List, other terms as their
 * quoted Prolog text.
 */
package org.cs3.pl.prolog;

import java.util.List;
import java.util.Map;

public class PrologSession {
	private PrologInterface prologInterface;

	PrologSession(PrologInterface prologInterface) {
		this.prologInterface = prologInterface;
	}

	/**
	 * Returns one map per solution, an empty list when the goal fails.
	 */
	public List<Map<String, Object>> queryAll(String query)
			throws PrologException, PrologInterfaceException {
		return prologInterface.request("all", query);
	}

	/**
	 * Returns the first solution, or null when the goal fails.
	 */
	public Map<String, Object> queryOnce(String query)
			throws PrologException, PrologInterfaceException {
		List<Map<String, Object>> solutions = prologInterface.request("once", query);
		return solutions.isEmpty() ? null : solutions.get(0);
	}

	/**
	 * Sessions share the process of their PrologInterface, so there is nothing to free.
	 */
	public void dispose() {
	}
}
