/*
 * Declares an empty class in the model package with no members of its own.
 */
package app.model;

public class Placeholder
{
}
