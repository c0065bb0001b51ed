package org.cs3.cultivate.ui.resultview;

import org.eclipse.swt.graphics.RGB;

/**
 * One row of the result view: a metric value or a smell of one element.
 */
public class ResultViewTableRow {

	private String id;
	private String name;
	/**
	 * Null for smell rows, which have no value.
	 */
	private Double value;
	private String helptext;
	private String queryName;
	private String location;
	private RGB bgColor;

	public String getID() {
		return id;
	}

	public void setID(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Double getValue() {
		return value;
	}

	public void setValue(double value) {
		this.value = value;
	}

	public String getHelptext() {
		return helptext;
	}

	public void setHelptext(String helptext) {
		this.helptext = helptext;
	}

	/**
	 * The text of the query that gave the row, so rows can be replaced per query.
	 */
	public String getQueryName() {
		return queryName;
	}

	public void setQueryName(String queryName) {
		this.queryName = queryName;
	}

	/**
	 * The fully qualified name of the element.
	 */
	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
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
