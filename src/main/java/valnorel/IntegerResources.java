package valnorel;

/**
 * Integer resource identifiers. <br>
 */
public final class IntegerResources {

    /** Resource identifier: contact_tile_column_count. */
    public static final int contact_tile_column_count = 0x7f0d0000;
}
