/*
 * Finds where a program element lives in source: find_source_location is called with the element
 * id and three result slots, and apply turns the path, offset and length bindings into a
 * FileSection. It runs as a once-query, and both static execute methods return the stored
 * location, which stays null when nothing matched.
 */
package org.cs3.cultivate.model.prolog.query;

import java.util.Map;

import org.cs3.cultivate.model.prolog.BaseQuery;
import org.cs3.cultivate.model.prolog.ElementId;
import org.cs3.cultivate.model.prolog.QueryResult;
import org.cs3.cultivate.model.prolog.Term;
import org.cs3.cultivate.nature.IRepositoryExecutor;
import org.cs3.cultivate.util.FileSection;

public class LocationQuery extends BaseQuery {

	public static final String PREDICATE = "find_source_location";
	public static final String RESOURCE_PATH_RESULT = "ResourcePathResult";
	public static final String LENGTH_RESULT = "LengthResult";
	public static final String OFFSET_RESULT = "OffsetResult"; 
	
	private String pefID;
	private FileSection location;

	public LocationQuery(String pefID) {
		this.pefID = pefID;
	}

	public void setLocation(FileSection location) {
		this.location = location;
	}
	
	public FileSection getLocation() {
		return location;
	}
	
	public Term getTerm() {
		return Term.term(getPredicate(), 
				Term.atom(getPEFID()),
				Term.atom(RESOURCE_PATH_RESULT),
				Term.atom(OFFSET_RESULT),
				Term.atom(LENGTH_RESULT)
				);
	}

	public String getPEFID() {
		return pefID;
	}

	public boolean isQueryOnce() {
		return true;
	}

	public static FileSection execute(String pefID, IRepositoryExecutor executor) {
		LocationQuery query = new LocationQuery(pefID);
		executor.execute(query);
		return query.getLocation();
	}
	
	/**
	 * Uses the element's string form as the id.
	 */
	public static FileSection execute(ElementId element, IRepositoryExecutor executor) {
		return execute(element.getString(), executor);
	}

	
	/**
	 * Null maps are skipped; for each other map the offset and length strings go through
	 * Integer.parseInt, which throws NumberFormatException for non-numeric or missing values. For
	 * example OffsetResult "120" and LengthResult "35" give a FileSection of 35 characters
	 * starting at 120 in the bound resource path.
	 */
	public void apply(QueryResult qr) {
		for (Map<String, String> result : qr.getPrologResult()) {
			if(result==null){
				continue;
			}
			int offset = Integer.parseInt(result.get(OFFSET_RESULT));
			int length = Integer.parseInt(result.get(LENGTH_RESULT));
			String resourcePath = result.get(RESOURCE_PATH_RESULT);
			setLocation(new FileSection(resourcePath,offset, length));
		}
	}

	@Override
	public String getPredicate() {
		return PREDICATE;
	}

}
