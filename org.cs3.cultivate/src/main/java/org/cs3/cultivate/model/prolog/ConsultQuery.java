/*
 * Builds a consult query for a path by converting the path to a Prolog filename and quoting it as
 * an atom. apply throws when no solution comes back, so a failed consult surfaces as an
 * IllegalArgumentException instead of passing silently.
 */
package org.cs3.cultivate.model.prolog;

import org.cs3.cultivate.model.prolog.util.IPrologFilenameConverter;
import org.cs3.cultivate.model.prolog.util.PrologFilenameConverter;
import org.eclipse.core.runtime.IPath;

public class ConsultQuery extends BaseQuery {

	private static final String CONSULT_PREDICATE = "consult";
	private IPath path;

	public ConsultQuery(IPath path) {
		this.path = path;
	}

	public Term getTerm() {
		// The single quotes let Prolog read the converted filename, slashes and dots included, as
		// one quoted atom.
		return Term.term(CONSULT_PREDICATE,
				Term.atom("'" + getPrologFilename() + "'"));
	}

	public boolean isQueryOnce() {
		return true;
	}

	protected String getPrologFilename() {
		return createConverter().convert(path);
	}

	/**
	 * Subclasses can override this to supply another converter. A new converter is created on each
	 * call.
	 */
	protected IPrologFilenameConverter createConverter() {
		return new PrologFilenameConverter();
	}

	public void apply(QueryResult queryResult) {
		Object result = queryResult.firstResultOrNull();
		if (result == null) {
			throw new IllegalArgumentException("consulting " + this.path + " failed");
		}
	}

	public String getPredicate() {
		return CONSULT_PREDICATE;
	}

}
