/*
 * Prolog term tree of a name plus child terms, built by the factories or parsed from text and
 * printed back with toPrologString. parseTerm splits a string into a name and arguments at
 * top-level commas and recurses into each argument. toPrologString joins the children with commas
 * inside parentheses. Equality and hashing compare the name and the children element by element.
 */
package org.cs3.cultivate.model.prolog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.cs3.cultivate.core.PublicApi;
import org.cs3.cultivate.util.ArrayUtil;

/**
 * Represents a single term in a prolog file - as well as a prolog query.
 */
public final class Term {
	static final char NODE_SEPERATOR = ',';
	static final char COMPOSITE_NODE_BEGIN_MARKER = '(';
	static final char COMPOSITE_NODE_END_MARKER = ')';
	static final char QUERY_EXECUTION_MARKER = '.';

	private static final Term[] EMPTY_TERM_ARRAY = new Term[0];

	@PublicApi
	public static Term atom(String name) {
		return new Term(name);
	}

	@Deprecated
	public static Term createTerm(String name, Term[] children) {
		return new Term(name, children);
	}

	@PublicApi
	public static Term term(String name, Term... args) {
		return new Term(name, args);
	}

	public static Term parseTerm(String term) throws ParseException {
		assert term != null;

		// remove leading and trailing braces if any.
		term = removeOuterMarkers(term);
		// The name is everything before the first '('. With no '(' the whole string is the name,
		// the rest becomes empty, and an atom results.
		String name = substringUpTo(term, COMPOSITE_NODE_BEGIN_MARKER);
		term = term.substring(name.length());
		// This strips only the enclosing pair: for foo(a, bar(b,c)) it leaves a, bar(b,c).
		term = removeOuterMarkers(term);

		List<Term> children = new ArrayList<Term>();

		int lastSeperatorIndex = 0;
		int currentDepth = 0;
		for (int i = 0; i < term.length(); ++i) {

			if (term.charAt(i) == COMPOSITE_NODE_BEGIN_MARKER)
				++currentDepth;
			else if (term.charAt(i) == COMPOSITE_NODE_END_MARKER)
				--currentDepth;

			// The depth count skips commas inside nested parentheses, so bar(b,c) stays one
			// argument while the comma after a splits off child a.
			if (term.charAt(i) == NODE_SEPERATOR && currentDepth == 0) {
				String subResult = term.substring(lastSeperatorIndex, i);

				children.add(parseTerm(subResult));
				// Spaces after the comma are skipped so the next argument starts at its first
				// visible character, here at b of bar.
				lastSeperatorIndex = skipWhitespaces(term, i + 1);
			}
		}
		// Adds the text after the last top-level comma, or the only argument, as the final argument.
		if (term.length() != 0) {
			String subResult = term.substring(lastSeperatorIndex);
			children.add(parseTerm(subResult));
		}

		// createTerm clones the array, so the temporary list is not shared with the term.
		return createTerm(name, children.toArray(new Term[children.size()]));
	}

	private static int skipWhitespaces(String string, int index) {
		while (Character.isWhitespace(string.charAt(index)))
			++index;

		return index;
	}

	private static String substringUpTo(String string, char limitChar) {
		int firstIndex = string.indexOf(limitChar);

		return firstIndex != -1 ? string.substring(0, firstIndex) : string;
	}

	private static String removeOuterMarkers(String text) {
		if (text.length() == 0)
			return text;

		if (text.charAt(0) == COMPOSITE_NODE_BEGIN_MARKER
				&& text.charAt(text.length() - 1) == COMPOSITE_NODE_END_MARKER)
			return text.substring(1, text.length() - 1);

		return text;
	}

	private final String name;

	private final Term[] children;

	/**
	 * The anonymous variable _, used as a wildcard argument.
	 */
	public static final Term ANY = atom("_");

	private Term(String name) {
		this(name, EMPTY_TERM_ARRAY);
	}

	/**
	 * The children are cloned, so later changes to the caller's array do not reach this term. Null
	 * name and children are rejected only when assertions are enabled.
	 */
	private Term(String name, Term[] children) {
		assert children != null;
		assert name != null;
		assert !ArrayUtil.hasNullEntry(children);

		this.name = name;
		this.children = children.clone();
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == null || !(obj instanceof Term))
			return false;

		Term other = (Term) obj;
		if (!other.name.equals(this.name)
				|| !Arrays.equals(other.children, this.children))
			return false;

		return true;
	}

	/**
	 * This returns the internal array, not a copy.
	 */
	public Term[] getChildren() {
		return children;
	}

	public String getName() {
		return name;
	}

	/**
	 * Returns a prolog representation of this term. note that terms are printed
	 * as-is, and will not be quoted.
	 */
	public String toPrologString() {
		// For example, term("foo", atom("a"), term("bar", atom("b"))) prints foo(a,bar(b)) without
		// spaces, and an atom prints as its bare name.
		StringBuilder text = new StringBuilder();
		text.append(name);

		if (children.length != 0) {
			text.append(COMPOSITE_NODE_BEGIN_MARKER);
			text.append(children[0].toPrologString());
			for (int i = 1; i < children.length; ++i) {
				text.append(NODE_SEPERATOR);
				text.append(children[i].toPrologString());
			}
			text.append(COMPOSITE_NODE_END_MARKER);
		}

		return text.toString();
	}

	@Override
	public String toString() {
		return toPrologString();
	}

	@Override
	public int hashCode() {
		// This agrees with equals because both use the name and the element-wise children.
		return name.hashCode() ^ Arrays.hashCode(children);
	}
}
