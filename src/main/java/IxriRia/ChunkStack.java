package IxriRia;

import java.util.ArrayDeque;

/**
 * A last-in first-out free list of chunks.
 */
@SuppressWarnings("serial")
class ChunkStack<T> extends ArrayDeque<T>
{
}
