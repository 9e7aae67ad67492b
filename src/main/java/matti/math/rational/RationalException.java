/*
 * A checked throwable type with no members of its own.
 */
package matti.math.rational;

public class RationalException extends Throwable
{
}
