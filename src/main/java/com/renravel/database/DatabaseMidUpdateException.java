/*
 * A checked exception that carries only a message.
 */
package com.renravel.database;

/**
 * An update was asked for while another one is still running.
 */
public class DatabaseMidUpdateException extends Exception
{
	private static final long serialVersionUID = 1L;

	public DatabaseMidUpdateException(String message)
	{
		super(message);
	}
}
