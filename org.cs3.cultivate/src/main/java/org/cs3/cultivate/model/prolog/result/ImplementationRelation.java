package org.cs3.cultivate.model.prolog.result;

import org.cs3.cultivate.model.prolog.ElementId;

public class ImplementationRelation {
	private ElementId firstID;
	private ElementId secondID;
	public ImplementationRelation(ElementId firstId,ElementId secondId){
		firstID = firstId;
		secondID = secondId;
	}
	
	/**
	 * The first constructor argument is the subclass, the second the superclass.
	 */
	public ElementId getSubclass(){
		return firstID;
	}
	
	public ElementId getSuperclass(){
		return secondID;
	}
}
