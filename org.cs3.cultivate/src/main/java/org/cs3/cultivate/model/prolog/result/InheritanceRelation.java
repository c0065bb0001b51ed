/*
 * Holds the two element ids of an inheritance relation behind getters; the constructor takes the
 * superclass first, the reverse of ImplementationRelation.
 */
package org.cs3.cultivate.model.prolog.result;

import org.cs3.cultivate.model.prolog.ElementId;

public class InheritanceRelation {
	private ElementId superclass;
	private ElementId subclass;
	
	public InheritanceRelation(ElementId superclass,ElementId subclass){
		this.superclass = superclass;
		this.subclass = subclass;
	}
	
	public ElementId getSuperclass(){
		
		return superclass;
	}
	
	public ElementId getSubclass(){
		return subclass;
	}
	
	
	

}
