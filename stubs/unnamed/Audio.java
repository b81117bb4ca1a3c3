// Stand-in for the engine's audio factory (libGDX's Audio).
package unnamed;

public class Audio
{
	/** A short sound effect. */
	public SoundEffect newSound(FileHandle file)
	{
		return new SoundEffect(file);
	}

	/** A streamed music track. */
	public Music newMusic(FileHandle file)
	{
		return new Music(file);
	}
}
