/*
 * Non-instantiable class that takes its members from DefaultsColumns and adds none.
 */
package valnorel;

public final class Defaults implements DefaultsColumns {

    private Defaults() {
    }

}
