/*
 * Runs the architecture editor's layer and access-rule commands through one GEF CommandStack and
 * checks what each undo step restores. The Prolog dump of the diagram after a full redo must equal
 * the dump taken after all commands first ran. Layers get default names in creation order, the
 * rule is moved to another target, one layer is moved and another deleted.
 */
package org.cs3.cultivate.architecture.model.commands;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;

import org.cs3.cultivate.architecture.model.AccessRule;
import org.cs3.cultivate.architecture.model.ArchitectureDiagram;
import org.cs3.cultivate.architecture.model.Layer;
import org.cs3.cultivate.architecture.ui.parser.PrologReadWriter;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.RequestConstants;
import org.eclipse.gef.commands.CommandStack;
import org.eclipse.gef.requests.ChangeBoundsRequest;
import org.junit.Test;

public class LayerCommandsTest {

	/**
	 * Writes the whole diagram through PrologReadWriter into a string, so two diagram states can
	 * be compared as text.
	 */
	private static String dump(ArchitectureDiagram diagram) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		PrologReadWriter.dumpToPrologFile(diagram, out);
		return out.toString();
	}

	/** The editor's commands on one command stack: executed, undone one by one, then all redone. */
	@Test
	public void commandsExecuteUndoAndRedo() throws IOException {
		CommandStack stack = new CommandStack();
		ArchitectureDiagram diagram = new ArchitectureDiagram();
		Layer ui = new Layer(), core = new Layer(), db = new Layer();
		// ui and db get -1 for width and height; only core's explicit bounds are checked below.
		stack.execute(new LayerCreateCommand(ui, diagram, new Rectangle(5, 6, -1, -1)));
		stack.execute(new LayerCreateCommand(core, diagram, new Rectangle(50, 60, 70, 80)));
		stack.execute(new LayerCreateCommand(db, diagram, new Rectangle(0, 0, -1, -1)));
		assertEquals("Layer1 Layer2 Layer3", ui.getName() + " " + core.getName() + " " + db.getName());
		assertEquals(new Rectangle(50, 60, 70, 80), new Rectangle(core.getLocation(), core.getSize()));

		AccessRuleCreateCommand create = new AccessRuleCreateCommand(ui);
		create.setTarget(ui);
		// A rule from ui to itself cannot execute, so the target must be a different layer.
		assertFalse(create.canExecute());
		create.setTarget(core);
		stack.execute(create);
		// This is the rule the create command made, read back as ui's first outgoing connection.
		AccessRule rule = ui.getSourceConnections().get(0);
		AccessRuleReconnectCommand reconnect = new AccessRuleReconnectCommand(rule);
		reconnect.setNewTarget(db);
		stack.execute(reconnect);
		assertEquals(Arrays.asList(rule), db.getTargetConnections());
		assertTrue(core.getTargetConnections().isEmpty());
		stack.execute(new LayerSetConstraintCommand(ui, new ChangeBoundsRequest(RequestConstants.REQ_MOVE),
				new Rectangle(1, 2, 3, 4)));
		stack.execute(new LayerDeleteCommand(diagram, db));
		assertEquals(Arrays.asList(ui, core), diagram.getChildren());
		assertTrue(ui.getSourceConnections().isEmpty());
		String done = dump(diagram);

		// Undo runs in reverse order, so it first undoes the delete, putting db back at index 2
		// with the rule still attached.
		stack.undo();
		assertSame(db, diagram.getChildren().get(2));
		assertEquals(Arrays.asList(rule), ui.getSourceConnections());
		assertEquals(Arrays.asList(rule), db.getTargetConnections());
		// Undoing the move puts ui back at the 5, 6 it was created with.
		stack.undo();
		assertEquals(new Point(5, 6), ui.getLocation());
		// Undoing the reconnect returns the rule to core.
		stack.undo();
		assertSame(core, rule.getTarget());
		assertEquals(Arrays.asList(rule), core.getTargetConnections());
		assertTrue(db.getTargetConnections().isEmpty());
		// Undoing the create detaches the rule from both of its ends.
		stack.undo();
		assertTrue(ui.getSourceConnections().isEmpty() && core.getTargetConnections().isEmpty());
		// Only the three layer creations are left, and undoing them empties the diagram.
		while (stack.canUndo()) {
			stack.undo();
		}
		assertEquals(Collections.emptyList(), diagram.getChildren());

		while (stack.canRedo()) {
			stack.redo();
		}
		assertEquals(done, dump(diagram));
	}
}
