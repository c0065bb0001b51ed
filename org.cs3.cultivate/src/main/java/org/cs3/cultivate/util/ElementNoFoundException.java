/*
 * Unchecked exception thrown by CollectionsUtil.findFirst when no element matches.
 */
package org.cs3.cultivate.util;

public class ElementNoFoundException extends RuntimeException {
    private static final long serialVersionUID = -8187665121110947227L;
    
}
