/*
 * Non-instantiable class with no members; its private constructor blocks instances.
 */
package valnorel;

public final class ConstantsHolder {

    private ConstantsHolder() {
    }
    
}
