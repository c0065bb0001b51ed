/*
 * Unchecked exception that wraps a cause together with the query text and the raw result that came
 * with it. toString shows only the query and the result, not the cause.
 */
package org.cs3.cultivate.model.prolog;

public class PrologQueryException extends RuntimeException {
	private static final long serialVersionUID = 1L;
	private String query;
	private Object result;

	public PrologQueryException(Exception e, String query, Object result) {
		super(e);
		this.query = query;
		this.result = result;
	}

	public Object getResult() {
		return result;
	}

	public String getQuery() {
		return query;
	}

	public String toString() {
		return "query: " + getQuery() + " result: " + getResult();
	}

}
