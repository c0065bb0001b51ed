/*
 * Supplies text, images and background colours for the metric tree's table columns. Column 0 takes
 * the inherited package-explorer label and image. Every other column shows a metric value, looked
 * up in the MetricViewModel by a dotted name built from the element's Java model ancestors and by
 * the column index minus one. Background colours come only from MetricElement rows. MetricViewPart
 * swaps the model in through setModel when it builds a new one.
 */
package org.cs3.cultivate.methods.views.metricview;

import org.eclipse.jdt.core.ICompilationUnit;
import org.eclipse.jdt.core.IJavaElement;
import org.eclipse.jdt.core.IMethod;
import org.eclipse.jdt.core.JavaModelException;
import org.eclipse.jdt.internal.core.PackageFragmentRoot;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.RGB;

public class MetricLabelProvider extends StolenPackageExplorerLabelProvider
		implements ITableLabelProvider {

	private MetricViewModel model;

	public MetricLabelProvider(MetricContentProvider contentProvider,
			MetricViewModel model) {
		// Handing over the content provider's delegate lets labels be computed against the same
		// element structure the tree shows.
		super(contentProvider.javaElementProvider);
		this.model = model;
	}

	public void setModel(MetricViewModel model) {
		this.model = model;
	}

	public Image getColumnImage(Object element, int columnIndex) {
		switch (columnIndex) {
		case 0:
			return getImage(element);
		default:
			return null;
		}
	}

	public String getColumnText(Object element, int columnIndex) {
		switch (columnIndex) {
		case 0:
			return getText(element);
		default:
			try {
				return getColumnMetricValue(element, columnIndex);
			} catch (JavaModelException e) {
				e.printStackTrace();
				// A Java model failure shows as an empty cell instead of stopping the rendering of
				// the row.
				return "";
			}
		}
	}

	public Color getBackground(Object element) {
		RGB background = null;
		if(element instanceof MetricElement) {
			background = ((MetricElement)element).getBGColor();
		}
		// A null result leaves the viewer's default background; otherwise a new SWT Color is made
		// on each call.
		return background == null ? null : new Color(null, background);
	}

	private void buildFullyQualifiedName(IJavaElement element, StringBuilder name)
			throws JavaModelException {
		// Recursion stops at the package fragment root, so neither the source folder nor the
		// project adds a segment and names start at the package.
		if (element == null || element instanceof PackageFragmentRoot) {
			return;
		}
		// Parents are added first, so segments come out from outermost to innermost, such as
		// package, then type, then method.
		buildFullyQualifiedName(element.getParent(), name);
		if (element instanceof ICompilationUnit) {
			// compilation units add no segment to the name
			return;
		}
		// A dot separates segments, but none is put before the first.
		if (name.length() != 0) {
			name.append(".");
		}
		if (!(element instanceof IMethod))
			name.append(element.getElementName());
		else {
			// Constructors become <init> plus the text from the first "(" to the first ")" of
			// toString, with ", " squeezed to ","; for example (int, String) gives
			// <init>(int,String).
			if (((IMethod) element).isConstructor()) {
				String method = ((IMethod) element).toString();
				int beginIndex = method.indexOf("(");
				int endIndex = method.indexOf(")");
				String methodSignature = method.substring(beginIndex,
						endIndex + 1);
				methodSignature = methodSignature.replace(", ", ",");
				name.append("<init>" + methodSignature);
				System.out.println("Name: " + name);
			} else {
				String method = ((IMethod) element).toString();
				System.out.println("Method: " + method);
				int beginIndex = beginOfMethodName(method);
				// Takes the text after the last space before "(" up to and including ")". For
				// example, "static void m(int, int) x" gives "m(int, int)".
				int endIndex = method.indexOf(")");
				String methodSignature = method.substring(beginIndex + 1,
						endIndex + 1);
				methodSignature = methodSignature.replace(", ", ",");
				System.out.println("MethodSignature: " + methodSignature);
				name.append(methodSignature);
				System.out.println("Name: " + name);
			}
		}

	}

	/**
	 * Returns the position of the last space before "(", so that modifiers are skipped.
	 */
	private int beginOfMethodName(String method) {
		return method.lastIndexOf(" ", method.indexOf("("));
	}

	public String getColumnMetricValue(Object element, int columnIndex)
			throws JavaModelException {
		if (element instanceof IJavaElement) {
			StringBuilder name = new StringBuilder();
			buildFullyQualifiedName((IJavaElement) element, name);
			// Column 1 maps to metric index 0 in the model's list; for example column 3 asks for
			// the third selected metric.
			return model.getValue(name.toString(), columnIndex - 1);
		} else {
			// Elements that are not Java elements show ?? in every metric column.
			return "??";
		}
	}
}
