/*
 * A checked exception that carries only a message. Callers react by loading the database already
 * on disk.
 */
package com.renravel.database;

/**
 * The update could not run or failed, but a database from an earlier update is on disk and can be used.
 */
public class DatabaseUpdateException extends Exception
{
	private static final long serialVersionUID = 1L;

	public DatabaseUpdateException(String message)
	{
		super(message);
	}
}
