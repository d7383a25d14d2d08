/*
 * Checked exception that carries only a message.
 */
package ca.syberia.earthquake;

public class InvalidStationMagnitudeTypeException extends Exception
{
	public InvalidStationMagnitudeTypeException( String message)
	{
		super( message);
	}
}
