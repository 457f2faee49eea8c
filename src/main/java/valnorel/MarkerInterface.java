/*
 * Interface with no members, implemented by ContactsContract2.
 */
package valnorel;

public interface MarkerInterface {

}
