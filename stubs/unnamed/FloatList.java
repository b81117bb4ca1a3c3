// Stand-in for the engine's growable list of primitive floats.
package unnamed;

public class FloatList
{
	public float[] items;
	public int size;

	public FloatList(int capacity)
	{
		items = new float[capacity];
	}

	public void add(float value)
	{
		if (size == items.length)
			items = java.util.Arrays.copyOf(items, Math.max(8, size * 2));
		items[size++] = value;
	}

	public float get(int index)
	{
		return items[index];
	}

	public void clear()
	{
		size = 0;
	}
}
