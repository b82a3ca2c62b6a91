/*
 * Unchecked exception that keeps a wrapped exception in a public field rather than as the standard
 * cause.
 */
package com.dormeren.library.exceptions;

public class NotImplementException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public Exception innerException;
	
	public NotImplementException() {
		
	}
	
	public NotImplementException(Exception pInnerException) {
		innerException = pInnerException;
	}
}
