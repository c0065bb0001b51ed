/*
 * Unchecked exception signalling that Cultivate cannot be started; toCoreException wraps it in an
 * Eclipse CoreException whose status Logger builds from this exception and its message.
 */
package org.cs3.cultivate.nature;

import org.cs3.cultivate.util.cultivate.Logger;
import org.eclipse.core.runtime.CoreException;

public class CultivateInFailureStateException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public CultivateInFailureStateException(String message) {
		super(message);
	}

	public CoreException toCoreException() {
		return new CoreException(Logger.createStatus(this, 
				this.getMessage()));
	}
}
