// Stand-in for the engine's music track (the speaker is a device): it keeps its play/loop/volume state.
// Obfuscated names: a() play, b() stop, d() isPlaying, a(boolean) setLooping, a(float) setVolume.
package unnamed;

public class Music
{
	final FileHandle	file;
	volatile boolean	playing;
	boolean				looping;
	float				volume	= 1f;

	public Music(FileHandle file)
	{
		this.file = file;
	}

	/** Play. */
	public void a()
	{
		playing = true;
	}

	/** Stop. */
	public void b()
	{
		playing = false;
	}

	/** Is playing. */
	public boolean d()
	{
		return playing;
	}

	/** Set looping. */
	public void a(boolean looping)
	{
		this.looping = looping;
	}

	/** Set volume, 0 to 1. */
	public void a(float volume)
	{
		this.volume = volume;
	}
}
