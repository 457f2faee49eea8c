package valnorel;

/**
 * Empty class with no fields or methods.
 * Declares no members.
 */
public class Placeholder
{
}
