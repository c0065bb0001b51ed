/*
 * Holds the two element ids of an implementation relation behind getters; the constructor takes
 * the subclass first, then the superclass.
 */
package org.cs3.cultivate.model.prolog.result;

import org.cs3.cultivate.model.prolog.ElementId;

public class ImplementationRelation {
	private ElementId subclass;
	private ElementId superclass;
	public ImplementationRelation(ElementId subclass,ElementId superclass){
		this.subclass = subclass;
		this.superclass = superclass;
	}
	
	public ElementId getSubclass(){
		return subclass;
	}
	
	public ElementId getSuperclass(){
		return superclass;
	}
}
