package org.cs3.cultivate.nature;

/**
 * Detector IDs as plain strings; the values are what other code matches on, e.g. NopSmellQuery
 * passes "nopSmell", the same value as NOP_SMELL. Worked numbers for the derived metrics: 2
 * abstract classes among 8 types give abstractness 2/8 = 0.25; efferent coupling 3 and afferent
 * coupling 1 give instability 3/(3+1) = 0.75.
 */
public interface Detectors {

	/*
	 * This file documents the ID's for standard detectors.
	 */

	/**
	 * Calculates Abstractness, which is {@link #NUMBER_OF_ABSTRACT_CLASSES}/
	 * {@link #NUMBER_OF_TYPES}.
	 * 
	 */
	public static final String ABSTRACTNESS = "abstractness";

	/**
	 * Index for the aggregate for Afferent Coupling
	 * 
	 */

	public static final String AFFERENT_COUPLINGS = "afferentCouplings";

	/**
	 * Computes the Class Dependency Relation between class elements.
	 * 
	 */
	public static final String CLASS_DEPENDENCY = "classDependency";

	/**
	 * Computes the Class Usage Dependency Relation between class elements.
	 * 
	 */
	public static final String CLASS_USAGE_DEPENDENCY = "classUsageDependency";

	/**
	 * Calculates the static dependency relation for package elements.
	 * 
	 */
	public static final String DEPENDENCY_DETECTOR = "dependencyDetector";

	/**
	 * Calculates the depth of inheritance tree for each class, the maximum dit
	 * value and the average dit value.
	 * 
	 */
	public static final String DEPTH_OF_INHERITANCE_TREE = "dit";

	/**
	 * Calculates A + I - 1.
	 */
	public static final String DISTANCE = "distance";

	/**
	 * Index for the aggregate for Efferent Coupling
	 * 
	 */
	public static final String EFFERENT_COUPLINGS = "efferentCouplings";
	
	/**
	 * Detects inheritance relations.
	 */
	public static final String INHERITANCE_DETECTOR = "inheritance";
	
	/**
	 * Detects the implementation relationships between classes and interfaces.
	 */
	public static final String IMPLEMENTS_DETECTOR = "implements";


	/**
	 * Calculates Instability, which is Efferent Coupling (E) / (E + A)
	 * 
	 */
	public static final String INSTABILITY = "instability";

	/**
	 * Computes the lack of cohesion metrics.
	 * 
	 */
	public static final String LCOM2 = "lcom2";

	/**
	 * Calculates the noc(m), noc(a), noc(t), noc(f), and noc(i) metrics
	 * 
	 */
	public static final String NOC = "noc";

	/**
	 * Checks for occurrences of the Nop-Smell for classes.
	 * 
	 */
	public static final String NOP_SMELL = "nopSmell";

	/**
	 * Counts the number of abstract classes.
	 */
	public static final String NUMBER_OF_ABSTRACT_CLASSES = "numberOfAbstractClasses";

	/**
	 * Counts the number of types (i.e. classes + interfaces).
	 */
	public static final String NUMBER_OF_TYPES = "numberOfTypes";

	/**
	 * Calculates Number of Descendants(NOD) In this calculation, a class
	 * receives a value. Example.
	 * 
	 * Imagine Class D extends Class B Class D extends Class C Class C extends
	 * Class B Class If, Class B extends Class A Then, A --- value: 3 since B,C
	 * and D are all related to A even when B and C are not related to A B ---
	 * value: 2 since C and D are related to B C --- value: 1 since D is related
	 * to C and C has a hierarchy to B D --- value: 0 since it doesn't extend
	 * any other classes 
	 */
	public static final String NUMBER_OF_DESCENDANTS = "nod";

	/**
	 * Counts the number of interfaces.
	 */
	public static final String NUMBER_OF_INTERFACES = "numberOfInterfaces";

	/**
	 * Calculates the static package dependency relation for package elements.
	 * 
	 */
	public static final String PACKAGE_DEPENDENCY = "packageDependency";

	/**
	 * Calculates Number of Operations Added by a SubClass (NOA).
	 * 
	 */
	public static final String SIX = "six";

	public static final String VERBOSE_DEPENDENCY_BETWEEN_CLASSES_DETECTOR = "verboseDependencyBetweenClassesDetector";

	/**
	 * Calculates the static package dependency relation for package elements
	 * and the distance for package elements.
	 * */
	public static final String NORM = "norm";

	/**
	 * Calculates the Test Coverage Relation between class elements using
	 * simple JUnit Naming conventions.
	 * 
	 */
	public static final String STATIC_TEST_COVERAGE = "staticTestCoverage";

	/**
	 * Scope is for packages, smells are for packages
	 */
	public static final String TERM_FREQUENCY_SCOPE_PACKAGE = "termfrequency_detector_package";
	
	
	

	public static final String RCM_DIP = "rcm_dip";
	public static final String RCM_ADP = "rcm_adp";
	public static final String RCM_SDP = "rcm_sdp";
}
