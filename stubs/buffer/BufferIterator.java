// Stand-in for the Play Services DataBufferIterator over a DataEventBatch.
package buffer;

import datalayer.DataEventBatch;

public class BufferIterator {
    private final DataEventBatch batch;
    private int next;

    public BufferIterator(DataEventBatch batch) {
        this.batch = batch;
    }

    public boolean hasNext() {
        return next < batch.events.size();
    }

    /**
     * Past the end this throws IndexOutOfBoundsException, not NoSuchElementException.
     */
    public Object next() {
        return batch.events.get(next++);
    }
}
