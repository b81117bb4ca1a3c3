/*
 * Keeps, for each of five walker kinds, a prototype and a stack of walkers ready for reuse, with
 * indices running from 0 to 4.
 */
package unnamed;

import java.util.Stack;

public class WalkerPool
{
    public Walker[] active;
    public Stack[] pools = new Stack[5];

    public WalkerPool()
    {
    	
        active = new Walker[5];
        for (int i = 0; i < 5; i++)
            pools[i] = new Stack();
    }

    // The first walker registered for a slot becomes the prototype that copies are made from.
    public void register(Walker prototype)
    {
        // Later walkers for an occupied slot are ignored. Pushing the prototype onto the empty
        // stack means the first takeWalker returns the prototype itself.
        if (active[prototype.poolIndex] == null)
        {
            active[prototype.poolIndex] = prototype;
            Stack s = pools[prototype.poolIndex];
            if (s.isEmpty()) {
                s.push(prototype);
            }
        }
    }

    public void recycle(Walker w)
    {
        // The walker is pushed as it is; its position and state are not reset.
        pools[w.poolIndex].push(w);
    }

    public Walker takeWalker(int index)
    {
        Stack s = pools[index];
        // An empty stack falls back to a copy of the slot's prototype, which walks the opposite
        // way.
        return s.isEmpty() ? active[index].copy() : (Walker)s.pop();
    }
}
