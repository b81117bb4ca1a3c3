// Stand-in for the engine's audio factory (libGDX's Audio; obfuscated names a = newSound, b = newMusic).
package unnamed;

public class Audio
{
	/** A short sound effect. */
	public SoundEffect a(FileHandle file)
	{
		return new SoundEffect(file);
	}

	/** A streamed music track. */
	public Music b(FileHandle file)
	{
		return new Music(file);
	}
}
