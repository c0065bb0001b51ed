package org.cs3.cultivate.nature.implementation;

import java.util.Collection;

import org.cs3.cultivate.model.prolog.pdtimplementation.DelegatingQueryExecutor;
import org.cs3.cultivate.model.prolog.pdtimplementation.IPrologQueryExecutor;
import org.cs3.cultivate.nature.ICultivateNature;
import org.cs3.cultivate.nature.ICultivateNatureExtension;

/**
 * Container for generic services. 
 * 
 */
class ServiceContainer  {

	private ICultivateNature nature;
	private Collection natureExtensions;
	/**
	 * The failover decorator set by StateMachine. Each start points it at the new Prolog executor.
	 */
	private DelegatingQueryExecutor queryExecutor;

	/**
	 * Exposes the delegating type so StartingState can call setDelegate. getQueryExecutor hides
	 * that behind IPrologQueryExecutor.
	 */
	DelegatingQueryExecutor getDelegatingQueryExecutor() {
		return queryExecutor;
	}

	/**
	 * @return Returns the nature.
	 */
	public ICultivateNature getNature() {
		return nature;
	}

	/**
	 * @return Returns the natureExtensions.
	 */
	public Collection<ICultivateNatureExtension> getNatureExtensions() {
		// Unchecked: the elements must be ICultivateNatureExtension, or the loop in StartingState
		// throws ClassCastException.
		return natureExtensions;
	}

	/**
	 * @return Returns the queryExecutor.
	 */
	public IPrologQueryExecutor getQueryExecutor() {
		return queryExecutor;
	}	

	/**
	 * @param nature
	 *            The nature to set.
	 */
	public void setNature(ICultivateNature nature) {
		this.nature = nature;
	}

	/**
	 * @param natureExtensions
	 *            The natureExtensions to set.
	 */
	public void setNatureExtensions(Collection natureExtensions) {
		this.natureExtensions = natureExtensions;
	}

	protected void setQueryExecutor(DelegatingQueryExecutor queryExecutor) {
		this.queryExecutor = queryExecutor;
	}

}
