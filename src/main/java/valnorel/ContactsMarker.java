/*
 * Final class implementing MarkerColumns and declaring nothing of its own.
 */
package valnorel;

public final class ContactsMarker implements MarkerColumns {

}
