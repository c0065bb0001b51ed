package org.cs3.cultivate.model.prolog.pdtimplementation;

import java.util.HashMap;
import java.util.Map;

import org.cs3.cultivate.compability.java5.CountDownLatch;
import org.cs3.pl.prolog.LifeCycleHook;
import org.cs3.pl.prolog.PrologInterface;
import org.cs3.pl.prolog.PrologSession;

/**
 * A Helper class that exposes a CountDownLatch which fires when the
 * prologInterface has been started.
 * 
 */
public class PrologInterfaceLifecyleObserver implements LifeCycleHook {
	/**
	 * Raw map guarded by the synchronized getLatch. Entries are never removed, so each
	 * PrologInterface keeps its latch for as long as this class is loaded.
	 */
	private static Map latches = new HashMap();

	public static synchronized CountDownLatch getLatch(
			PrologInterface prologInterface) {
		// Created on first request, so a waiter and afterInit get the same latch whichever of them
		// asks first.
		if (!latches.containsKey(prologInterface)) {
			latches.put(prologInterface, new CountDownLatch(1));
		}
		return (CountDownLatch) latches.get(prologInterface);
	}

	public PrologInterfaceLifecyleObserver() {

	}

	public void afterInit(PrologInterface pif) {
		// The latch starts at 1, so this single countDown releases every waiter.
		getLatch(pif).countDown();
	}

	public void beforeShutdown(PrologInterface pif, PrologSession session) {
		// ignore we're not interested in that.
	}

	public void onInit(PrologInterface pif, PrologSession initSession) {
		// ignore we're not interested in that.

	}

	public void lateInit(PrologInterface pif) {
		// ignore we're not interested in that.
	}

	public void onError(PrologInterface pif) {
		// ignore we're not interested in that.
	}

	public void setData(Object data) {
		// ignore we're not interested in that.
	}
}
