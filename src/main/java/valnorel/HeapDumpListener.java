/*
 * One method taking a HeapDumpEvent, which carries no fields.
 */
package valnorel;

public interface HeapDumpListener {
    void dumpHeap(HeapDumpEvent event);
}
