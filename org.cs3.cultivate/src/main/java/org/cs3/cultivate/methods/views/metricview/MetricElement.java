package org.cs3.cultivate.methods.views.metricview;

import org.eclipse.swt.graphics.RGB;

/**
 * One metric value of one Java element, matched to the tree by its fully qualified name.
 */
public class MetricElement {

	private String id;
	private String queryname;
	private String name;
	private String fqn;
	private double value;
	private RGB bgColor;

	public void setId(String id) {
		this.id = id;
	}

	/**
	 * The text of the query that gave the value, so values can be replaced per query.
	 */
	public String getQueryname() {
		return queryname;
	}

	public void setQueryname(String queryname) {
		this.queryname = queryname;
	}

	/**
	 * The metric name.
	 */
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getFqn() {
		return fqn;
	}

	public void setFqn(String fqn) {
		this.fqn = fqn;
	}

	public double getValue() {
		return value;
	}

	public void setValue(double value) {
		this.value = value;
	}

	/**
	 * Null unless the value lies outside the metric's threshold.
	 */
	public RGB getBGColor() {
		return bgColor;
	}

	public void setBGColor(RGB bgColor) {
		this.bgColor = bgColor;
	}
}
