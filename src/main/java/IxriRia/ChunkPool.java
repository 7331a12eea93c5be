/*
 * Hands out Chunk buffers sorted into three fixed size tiers and an oversize list, all guarded by
 * one lock. acquire compares the request with the three sizes in order, so they are expected to
 * rise from small to large. Each tier reuses a stacked free chunk when there is one and otherwise
 * creates a chunk of the tier's full size.
 */
package IxriRia;

import java.util.ArrayList;
import java.util.List;

public class ChunkPool
{
    private final Object lock = new Object();

    private final int smallSize;
    private final int mediumSize;
    private final int largeSize;

    private ChunkStack<Chunk> smallFree = new ChunkStack<Chunk>();
    private ChunkStack<Chunk> mediumFree = new ChunkStack<Chunk>();
    private ChunkStack<Chunk> largeFree = new ChunkStack<Chunk>();
    private List<Chunk> oversizeFree = new ArrayList<Chunk>();

    /**
     * Sum of the capacities of chunks created here; a reused chunk adds nothing.
     */
    private long totalAllocated = 0;

    public ChunkPool(int smallSize, int mediumSize, int largeSize)
    {
        this.smallSize = smallSize;
        this.mediumSize = mediumSize;
        this.largeSize = largeSize;
    }

    /**
     * Example with sizes 64, 512 and 4096: a request for 100 skips small and gets a 512 chunk, and
     * 5000 goes to the oversize path.
     */
    public Chunk acquire(int minCapacity)
    {
        if (minCapacity <= smallSize)
        {
            return acquireSmall();
        }
        if (minCapacity <= mediumSize)
        {
            return acquireMedium();
        }
        if (minCapacity <= largeSize)
        {
            return acquireLarge();
        }
        return acquireOversize(minCapacity);
    }

    private Chunk acquireSmall()
    {
        synchronized (lock)
        {
            if (smallFree.size() > 0)
            {
                return smallFree.pop();
            }
            totalAllocated += smallSize;
            return new Chunk(smallSize, this);
        }
    }

    private Chunk acquireMedium()
    {
        synchronized (lock)
        {
            if (mediumFree.size() > 0)
            {
                return mediumFree.pop();
            }
            totalAllocated += mediumSize;
            return new Chunk(mediumSize, this);
        }
    }

    private Chunk acquireLarge()
    {
        synchronized (lock)
        {
            if (largeFree.size() > 0)
            {
                return largeFree.pop();
            }
            totalAllocated += largeSize;
            return new Chunk(largeSize, this);
        }
    }

    /**
     * First fit: the first free chunk at least as big is taken even when far larger, and only then
     * is a new chunk made.
     */
    private Chunk acquireOversize(int desiredCapacity)
    {
        synchronized (lock)
        {
            for (int i = 0; i < oversizeFree.size(); i++)
            {
                Chunk c = oversizeFree.get(i);
                if (desiredCapacity <= c.capacity())
                {
                    oversizeFree.remove(i);
                    return c;
                }
            }

            int size = roundUpPow2(desiredCapacity);
            totalAllocated += size;
            return new Chunk(size, this);
        }
    }

    // Rounds up to the next power of two
    private int roundUpPow2(int x)
    {
        // Decrementing first keeps an exact power unchanged: 1024 becomes 1023, the shifts fill
        // every lower bit, and the increment gives 1024 again; 1000 also ends at 1024.
        x--;
        x |= x >> 1;
        x |= x >> 2;
        x |= x >> 4;
        x |= x >> 8;
        x |= x >> 16;
        x++;
        return x;
    }
}
