/*
 * Stand-in for the Prolog interface library: told when a PrologInterface starts and ends. Hooks are
 * contributed to the extension point org.cs3.pdt.runtime.startup.
 */
package org.cs3.pl.prolog;

public interface LifeCycleHook {
	/** After the contributed files are consulted, with the session used for them. */
	void onInit(PrologInterface pif, PrologSession initSession);

	/** When onInit of every hook has returned. */
	void afterInit(PrologInterface pif);

	/** When afterInit of every hook has returned. */
	void lateInit(PrologInterface pif);

	/** When the Prolog process is found dead. */
	void onError(PrologInterface pif);

	/** Before the Prolog process is ended. */
	void beforeShutdown(PrologInterface pif, PrologSession session);

	/** Never called by this stand-in. */
	void setData(Object data);
}
