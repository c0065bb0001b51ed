/*
 * Builds one white box per statement, sized to fit its code label and 20 pixels high, with the
 * element's full name as tooltip. The name and code resolvers must be set before createFigure.
 * Each new figure is registered in the shared map so connection factories can find it by id.
 */
package org.cs3.cultivate.structures.staticanalysis.utils;

import java.util.Map;

import org.cs3.cultivate.diagrams.resolver.NameResolver;
import org.cs3.cultivate.diagrams.ui.FigureFactoryUtil;
import org.cs3.cultivate.diagrams.ui.IFigureFactory;
import org.cs3.cultivate.model.prolog.ElementId;
import org.eclipse.draw2d.Figure;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.Label;
import org.eclipse.draw2d.RectangleFigure;
import org.eclipse.draw2d.ToolbarLayout;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.RGB;

public class StatementFactory implements IFigureFactory {

	private final Dimension classDimension;

	private NameResolver name;

	private CodeResolver code;

	public StatementFactory() {
		classDimension = new Dimension(0, 20);
	}

	public void createFigure(ElementId id,
			Map<ElementId, IFigure> referencesToFiguresMap, IFigure diagram) {
		RGB bc = new RGB(255, 255, 255);

		Color backgroundColor = new Color(null, bc);

		String fullName = name.resolve(id);

		String codeText = code.resolve(id);

		// The label's own width plus 1, so the code shows in full in whatever width the font gives
		// it; the box is 20 high.
		Label codeLabel = FigureFactoryUtil.createLabel(codeText);
		int codewidth = codeLabel.getPreferredSize().width + 1;
		
		// The shared dimension is widened for this figure and shrunk back at the end, so each call
		// starts from width 0: a label 120 wide gives 121, a box 121 by 20, then 0 again.
		classDimension.expand(codewidth, 0);

		Figure figure = new Figure();
		figure.setBounds(new Rectangle(0, 0, classDimension.width,
				classDimension.height));
		figure.setToolTip(new Label(fullName));

		RectangleFigure rectBody = FigureFactoryUtil.createRectangleFigure(0,
				0, classDimension.width, classDimension.height,
				backgroundColor);

		rectBody.setLayoutManager(new ToolbarLayout());
		rectBody.add(codeLabel);

		figure.add(rectBody);

		diagram.add(figure);

		referencesToFiguresMap.put(id, figure);

		// If an exception occurs between the two expand calls, the width stays grown for later
		// figures.
		classDimension.expand(-codewidth, 0);
	}

	public void elementName(NameResolver name) {
		this.name = name;
	}

	public void elementCode(CodeResolver code) {
		this.code = code;
	}
}
