// Stand-in for the engine's 2D sprite: a frame of a texture with position, size, origin, scale,
// rotation, flip, colour and fade, drawn into a Canvas. Scale applies to the position as well:
// the sprite covers (x * scaleX, y * scaleY) to ((x + width) * scaleX, (y + height) * scaleY).
package unnamed;

public class Sprite
{
	private Frame frame;
	private float x;
	private float y;
	private float width;
	private float height;
	private float scaleX = 1f;
	private float scaleY = 1f;
	private float rotation;
	private boolean flipX;
	private boolean flipY;
	private final Color color = new Color(Color.WHITE);
	/** Opacity factor from setFade: 0 is invisible, 1 fully shown. */
	private float fade = 1f;

	public Sprite(Frame frame)
	{
		setFrame(frame);
	}

	/** The whole texture. */
	public Sprite(Texture texture)
	{
		this(new Frame(texture));
	}

	/** Swaps in another frame; the size becomes the frame's size. */
	public void setFrame(Frame frame)
	{
		this.frame = frame;
		this.width = frame.getWidth();
		this.height = frame.getHeight();
	}

	/** Same as setFrame. */
	public void setTexture(Frame frame)
	{
		setFrame(frame);
	}

	/** Same as setFrame. */
	public void setSprite(Frame frame)
	{
		setFrame(frame);
	}

	public void setBounds(float x, float y, float width, float height)
	{
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	public void setPosition(float x, float y)
	{
		this.x = x;
		this.y = y;
	}

	public float getX()
	{
		return x;
	}

	public float getY()
	{
		return y;
	}

	public float getWidth()
	{
		return width;
	}

	public float getHeight()
	{
		return height;
	}

	/** Same as getWidth. */
	public float width()
	{
		return getWidth();
	}

	/** Same as getHeight. */
	public float height()
	{
		return getHeight();
	}

	public void setScale(float scaleX, float scaleY)
	{
		this.scaleX = scaleX;
		this.scaleY = scaleY;
	}

	/** Degrees, counter-clockwise, about the sprite's centre. */
	public void setRotation(float degrees)
	{
		rotation = degrees;
	}

	public void rotate(float degrees)
	{
		rotation += degrees;
	}

	public void setFlip(boolean flipX, boolean flipY)
	{
		this.flipX = flipX;
		this.flipY = flipY;
	}

	public void setFlipX(boolean flipX)
	{
		this.flipX = flipX;
	}

	/** Copies the colour. */
	public void setColor(Color color)
	{
		this.color.set(color);
	}

	public void setFade(float fade)
	{
		this.fade = fade;
	}

	/**
	 * Advances the sprite's own animation by delta seconds without drawing. A plain sprite has
	 * nothing that moves on its own.
	 */
	public void step(float delta)
	{
	}

	public void draw(Canvas canvas)
	{
		drawWithOpacity(canvas, 1f);
	}

	/** Same as draw(Canvas). */
	public void render(Canvas canvas)
	{
		draw(canvas);
	}

	/** Draws at the given opacity (times the fade). */
	public void drawAlpha(Canvas canvas, float alpha)
	{
		drawWithOpacity(canvas, alpha);
	}

	/** Draws at the given dim level, used as opacity (times the fade). */
	public void drawDimmed(Canvas canvas, float level)
	{
		drawWithOpacity(canvas, level);
	}

	/** Advances by delta seconds and draws: see updateAndDraw. */
	public void draw(Canvas canvas, float delta)
	{
		updateAndDraw(canvas, delta);
	}

	/** A plain sprite does not move, so this only draws; moving sprites override it. */
	public void updateAndDraw(Canvas canvas, float delta)
	{
		render(canvas);
	}

	/**
	 * Nothing is drawn at opacity 0 (a fully faded sprite). Size comes from getWidth/getHeight, so
	 * a subclass that reports another size is drawn at that size.
	 */
	private void drawWithOpacity(Canvas canvas, float opacity)
	{
		if (opacity * fade <= 0f)
			return;
		float drawWidth = getWidth() * scaleX;
		float drawHeight = getHeight() * scaleY;
		Color old = canvas.getColor();
		canvas.setColor(color);
		canvas.drawTexture(frame.getTexture(), x * scaleX, y * scaleY, drawWidth / 2f, drawHeight / 2f,
				drawWidth, drawHeight, 1f, 1f, rotation, frame.x, frame.y, (int) frame.getWidth(),
				(int) frame.getHeight(), flipX, flipY);
		canvas.setColor(old);
	}
}
