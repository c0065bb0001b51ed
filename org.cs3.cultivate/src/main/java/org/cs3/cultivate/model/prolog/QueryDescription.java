package org.cs3.cultivate.model.prolog;

/**
 * One query_description(Name, Type, Description) row: the help text of a smell or metric.
 */
public class QueryDescription {

	private final String name;
	private final String type;
	private final String description;

	public QueryDescription(String name, String type, String description) {
		this.name = name;
		this.type = type;
		this.description = description;
	}

	/**
	 * "smell" or "metric".
	 */
	public String getType() {
		return type;
	}

	public String getDescription() {
		return description;
	}
}
