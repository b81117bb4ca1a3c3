package unnamed;

/**
 * One line of the ranking list, or a fixed label such as the "Ranking" title or the catch
 * round's hit counter. setValue shows a score.
 */
public class RankEntry extends TextBuffer
{
	public RankEntry()
	{
		super();
	}

	public RankEntry(String text)
	{
		super(text);
	}
}
