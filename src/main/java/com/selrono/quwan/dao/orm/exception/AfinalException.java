/*
 * Unchecked exception with only the implicit no-argument constructor, so it carries no message.
 */
package com.selrono.quwan.dao.orm.exception;

public class AfinalException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	
}
