package unnamed;

/**
 * Reusable HUD text. The characters live in one growing array, so numbers and clock digits can
 * be rewritten every frame without making new strings. It is handed to BitmapFont and TextUtils
 * as a CharSequence.
 */
public class TextBuffer implements CharSequence
{
	protected char[] chars;
	protected int length;

	/**
	 * An empty text.
	 */
	public TextBuffer()
	{
		chars = new char[16];
		length = 0;
	}

	/**
	 * A text of size digit slots, each '0' until setCharAt writes it.
	 */
	public TextBuffer(int size)
	{
		chars = new char[Math.max(size, 16)];
		length = size;
		for(int i = 0; i < size; i++)
			chars[i] = '0';
	}

	/**
	 * A one-character text, e.g. the clock's ':'.
	 */
	public TextBuffer(char c)
	{
		this();
		chars[0] = c;
		length = 1;
	}

	public TextBuffer(String text)
	{
		this();
		setText(text);
	}

	public void clear()
	{
		length = 0;
	}

	public void setCharAt(int index, char c)
	{
		chars[index] = c;
	}

	/**
	 * Replaces the text with the given string.
	 */
	public void setText(String text)
	{
		ensureCapacity(text.length());
		text.getChars(0, text.length(), chars, 0);
		length = text.length();
	}

	/**
	 * Replaces the text with the decimal digits of value, e.g. -305 gives "-305".
	 */
	public void setValue(int value)
	{
		long v = value;
		boolean negative = v < 0;
		if(negative)
			v = -v;
		// Count the digits first, then write them from the right.
		int digits = 1;
		for(long t = v / 10; t > 0; t /= 10)
			digits++;
		int size = negative ? digits + 1 : digits;
		ensureCapacity(size);
		int i = size - 1;
		do
		{
			chars[i--] = (char) ('0' + v % 10);
			v /= 10;
		}
		while(v > 0);
		if(negative)
			chars[0] = '-';
		length = size;
	}

	private void ensureCapacity(int size)
	{
		if(size > chars.length)
		{
			char[] grown = new char[Math.max(size, chars.length * 2)];
			System.arraycopy(chars, 0, grown, 0, length);
			chars = grown;
		}
	}

	@Override
	public int length()
	{
		return length;
	}

	@Override
	public char charAt(int index)
	{
		return chars[index];
	}

	@Override
	public CharSequence subSequence(int start, int end)
	{
		return new String(chars, start, end - start);
	}

	@Override
	public String toString()
	{
		return new String(chars, 0, length);
	}
}
