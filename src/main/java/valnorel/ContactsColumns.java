/*
 * Empty interface; implementing it adds no constants or methods.
 */
package valnorel;

public interface ContactsColumns {

}
