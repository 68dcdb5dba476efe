/*
 * A checked exception that carries only a message and no cause.
 */
package com.renravel.database;

/**
 * The first update cannot run (no connection) and there is no database on disk yet, so the app cannot start.
 */
public class DatabaseFTUIException extends Exception
{
	private static final long serialVersionUID = 1L;

	public DatabaseFTUIException(String message)
	{
		super(message);
	}
}
