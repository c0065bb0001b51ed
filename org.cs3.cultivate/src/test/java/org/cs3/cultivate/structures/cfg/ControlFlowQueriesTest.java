/*
 * Finds each method of the flow fact base by its source range, runs the control-flow query on it
 * and the program-dependence query on all facts, and compares edges by statement code. A
 * statement's code comes from CodeToIDQuery, and entry and exit are the codes of the two pseudo
 * nodes. Edges are kept as sorted strings, so result order does not matter.
 */
package org.cs3.cultivate.structures.cfg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Set;
import java.util.TreeSet;

import org.cs3.cultivate.FactBaseFixture;
import org.cs3.cultivate.diagrams.IDPair;
import org.cs3.cultivate.model.prolog.ElementId;
import org.cs3.cultivate.model.prolog.IPrologQuery;
import org.cs3.cultivate.model.prolog.pdtimplementation.IPrologQueryExecutor;
import org.cs3.cultivate.model.prolog.query.PefIDOfLocationQuery;
import org.cs3.cultivate.structures.pdg.ProgramDependencyQuery;
import org.cs3.cultivate.structures.staticanalysis.utils.CodeToIDQuery;
import org.cs3.cultivate.structures.staticanalysis.utils.MethodContainsStatementQuery;
import org.cs3.cultivate.util.FileSection;
import org.junit.Test;

/**
 * Control flow and program dependence of the methods of src/test/data/flow/flow/Flow.java, each
 * edge written as "code -> code" of its two statements.
 */
public class ControlFlowQueriesTest {

	private static final IPrologQueryExecutor executor = FactBaseFixture.executor("flow");

	private static <Q extends IPrologQuery> Q run(Q query) {
		query.apply(executor.executeQuery(query));
		return query;
	}

	/** The method's id, found by its source range as the views find the selected method. */
	private static String method(String signature) throws Exception {
		// The range runs from the first occurrence of the signature to the next tab-indented
		// closing brace, so a prefix such as "int loop" must be unique in the file.
		String source = new String(Files.readAllBytes(Paths.get("src/test/data/flow/flow/Flow.java")),
				StandardCharsets.UTF_8);
		int start = source.indexOf(signature);
		int end = source.indexOf("\n\t}", start) + 3;
		return run(new PefIDOfLocationQuery(new FileSection("/flow/flow/Flow.java", start, end - start))).getPefID();
	}

	private static String code(ElementId id) {
		return run(new CodeToIDQuery(id.getString())).getCode();
	}

	/**
	 * Control-flow pairs hold the successor in from, so successorFirst swaps them into reading
	 * order. Two edges between statements with equal code collapse into one string.
	 */
	private static Set<String> edges(Iterable<IDPair> pairs, boolean successorFirst) {
		Set<String> edges = new TreeSet<String>();
		for (IDPair pair : pairs) {
			edges.add(successorFirst ? code(pair.to()) + " -> " + code(pair.from()) : code(pair.from()) + " -> "
					+ code(pair.to()));
		}
		return edges;
	}

	private static Set<String> flow(String signature) throws Exception {
		return edges(run(new ControlFlowQuery(method(signature))).getResults(), true);
	}

	private static Set<String> set(String... elements) {
		return new TreeSet<String>(Arrays.asList(elements));
	}

	@Test
	public void controlFlowFollowsBranchesLoopsAndReturns() throws Exception {
		assertEquals(set("entry -> int r;", "int r; -> if (a > 0)", "if (a > 0) -> r = 1;", "if (a > 0) -> r = 2;",
				"r = 1; -> return r;", "r = 2; -> return r;", "return r; -> exit"), flow("int branch"));
		String loop = "for (int i = 0; i < n; i++)";
		// The for header has two successors, the first if and return s. continue and s += i lead
		// back to the header, while break leads past it to return s.
		assertEquals(set("entry -> int s = 0;", "int s = 0; -> " + loop, loop + " -> if (i == 3)", loop
				+ " -> return s;", "if (i == 3) -> continue;", "if (i == 3) -> if (i == 7)", "continue; -> " + loop,
				"if (i == 7) -> break;", "if (i == 7) -> s += i;", "break; -> return s;", "s += i; -> " + loop,
				"return s; -> exit"), flow("int loop"));
		// Both the early return and a++ end at exit.
		assertEquals(set("entry -> if (a < 0)", "if (a < 0) -> return;", "if (a < 0) -> a++;", "return; -> exit",
				"a++; -> exit"), flow("void early"));
		// before a method is focused the graph has neither statements nor steps
		ControlFlowGraphConfiguration unfocused = new ControlFlowGraphConfiguration();
		assertFalse(unfocused.allElements().iterator().hasNext());
		assertFalse(unfocused.allConnections().iterator().hasNext());

		Set<String> statements = new TreeSet<String>();
		// The statements of a method include its entry and exit nodes.
		for (ElementId statement : run(new MethodContainsStatementQuery(method("int loop"))).getStatements()) {
			statements.add(code(statement));
		}
		assertEquals(set("entry", "exit", "int s = 0;", loop, "if (i == 3)", "continue;", "if (i == 7)", "break;",
				"s += i;", "return s;"), statements);
	}

	@Test
	public void statementsDependOnTheWritesThatReachThem() {
		String loop = "for (int i = 0; i < n; i++)";
		// Each edge reads as dependent -> write. The for header and s += i depend on themselves
		// through i and s across iterations, and return s depends on both the initial write and
		// the loop write of s.
		assertEquals(set("return r; -> r = 1;", "return r; -> r = 2;", loop + " -> " + loop, "if (i == 3) -> "
				+ loop, "if (i == 7) -> " + loop, "s += i; -> " + loop, "s += i; -> int s = 0;",
				"return s; -> int s = 0;", "return s; -> s += i;", "s += i; -> s += i;"),
				edges(run(new ProgramDependencyQuery()).getResults(), false));
	}
}
