/*
 * A term's name, its metric score and whether it was introduced in the current context. None of
 * these change after construction, and the term filters read all three.
 */
package org.cs3.cultivate.concepts.analysis;

public class TermMeasurement {
	private String name;
	private double measurement;
	private boolean introducedInContext;
	
	public TermMeasurement(String name, double measurement, boolean introducedInContext){
		this.name=name;
		this.measurement=measurement;
		this.introducedInContext = introducedInContext;
	}

	public String getName() {
		return name;
	}

	public double getMeasurement() {
		return measurement;
	}
	
	public boolean isIntroducedInContext(){
		return introducedInContext;
	}
}
