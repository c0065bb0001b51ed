/*
 * Static logging facade for the plugin: error and info messages become ERROR or INFO statuses
 * tagged with the plugin ID and go to a replaceable ILog. While no special log is set, the
 * platform log of the bundle with that ID is used; disableDefaultLogging installs a log that drops
 * everything, and enableDefaultLogging clears it again.
 */
package org.cs3.cultivate.util.cultivate;

import org.eclipse.core.runtime.ILog;
import org.eclipse.core.runtime.ILogListener;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Status;
import org.osgi.framework.Bundle;

public final class Logger {

	public static final String PLUGIN_ID = "org.cs3.cultivate";

	private Logger() {
		// hidden
	}

	private static ILog specialLog = null;

	public static void disableDefaultLogging() {
		setLog(new ILog() {

			public void removeLogListener(ILogListener listener) {
			}

			public void log(IStatus status) {
			}

			public Bundle getBundle() {
				return null;
			}

			public void addLogListener(ILogListener listener) {
			}
		});
	}

	public static void enableDefaultLogging() {
		setLog(null);
	}

	/**
	 * Synchronized together with getLog, so a log swapped in on one thread is seen by others.
	 */
	public synchronized static void setLog(ILog log) {
		specialLog = log;
	}

	public synchronized static ILog getLog() {
		return specialLog == null ? Platform.getLog(Platform
				.getBundle(PLUGIN_ID)) : specialLog;
	}

	public static void error(String msg, Throwable e) {
		log(new Status(IStatus.ERROR, getPluginID(), Status.OK, msg, e));
	}

	public static void error(String msg) {
		log(new Status(IStatus.ERROR, getPluginID(), Status.OK, msg, null));
	}

	public static void info(String msg) {
		log(new Status(IStatus.INFO, getPluginID(), Status.OK, msg, null));
	}

	public static void log(IStatus status) {
		getLog().log(status);
	}

	public static void log(Throwable ex) {
		// The exception's message, which may be null, becomes the status message.
		error(ex.getMessage(), ex);
	}

	private static String getPluginID() {
		return PLUGIN_ID;

	}

	public static IStatus createStatus(Exception e, String message) {
		return new Status(IStatus.ERROR, PLUGIN_ID, IStatus.OK, message, e);
	}

}
