// Stand-in for the engine's sound effect (the speaker is a device): it counts its plays.
package unnamed;

public class SoundEffect
{
	final FileHandle	file;
	int					plays;

	public SoundEffect(FileHandle file)
	{
		this.file = file;
	}

	public void play()
	{
		plays++;
	}
}
