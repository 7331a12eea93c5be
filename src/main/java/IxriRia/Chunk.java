package IxriRia;

/**
 * A buffer handed out by a ChunkPool.
 */
class Chunk
{
    final byte[] bytes;

    /**
     * owner is not kept; a chunk holds only its bytes.
     */
    Chunk(int capacity, ChunkPool owner)
    {
        this.bytes = new byte[capacity];
    }

    int capacity()
    {
        return bytes.length;
    }
}
