package valnorel;

/**
 * Told when a contact tile is tapped, with the number the tile shows.
 */
public interface ContactTileListener {
    void onCallNumberDirectly(String number);
}
