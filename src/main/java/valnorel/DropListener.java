package valnorel;

/**
 * Told when a row of a TouchListView is dragged from one position and dropped on another.
 */
public interface DropListener {
    void drop(int from, int to);
}
