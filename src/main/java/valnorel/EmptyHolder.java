/*
 * Package-private class with no members.
 */
package valnorel;

class EmptyHolder {

}
