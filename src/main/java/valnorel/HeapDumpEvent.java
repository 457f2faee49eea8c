package valnorel;

/**
 * Asks a HeapDumpListener to dump the heap.
 */
public class HeapDumpEvent {
}
