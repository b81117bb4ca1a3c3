/*
 * A small particle with position, velocity, lifetime, scale and a fall model, drawn as a tinted
 * texture through a Canvas. spawn places it on screen and sets the ground line for the fall model.
 * tick counts the life down and moves the particle by its velocity. applyGravity moves it
 * vertically and recomputes alive. Both draw methods restore the canvas colour after drawing.
 */
package unnamed;

  public class SplashParticle
  {
    /**
     * Shared by every particle; draw resets it to 1 before use.
     */
    static float tmpScale;
    private float x;
    private float y;
    public float life;
    private float maxLife;
    public boolean alive;
    private float vx;
    private float vy;
    private Color tint = new Color(1.0F, 1.0F, 1.0F, 1.0F);
    float scale;
    float gravity;
    float fallTime;
    float groundY;

    public void setVx(float vx)
    {
      this.vx = vx;
    }

    public void setVy(float vy) {
      this.vy = vy;
    }

    public SplashParticle(float x, float y) {
      this.x = x;
      this.y = y;
    }

    public void activate()
    {
      this.alive = true;
    }

    public void deactivate()
    {
      this.alive = false;
    }

    public void setLife(float seconds) {
      this.maxLife = seconds;
      this.life = seconds;
    }

    public void setScale(float scale) {
      this.scale = scale;
    }

    public void tick(float delta)
    {
      this.life -= delta;
      // Life stops at 0 instead of going negative, and tick does not change alive.
      if (this.life < 0.0F) {
        this.life = 0.0F;
      }

      this.x += this.vx * delta;
      this.y += this.vy * delta;
    }

    public void nudge(float delta, float accel)
    {
      this.y += accel * delta;
    }

    public void applyGravity(float delta, float velocity, float accel)
    {
      // With zero velocity the particle moves only in hard mode, where y is set from the ground
      // line minus gravity times the growing fallTime.
      if (velocity == 0.0F) {
        if (GameConfig.hardMode) {
          this.fallTime += accel * delta;
          this.y = (this.groundY - this.gravity * this.fallTime);
        }
      }
      else {
        this.y += velocity * delta;
      }
      // Example: y of -30, gravity 10, scaleX 1 and fallTime 2 give -30 + 20 = -10, so the
      // particle is no longer alive.
      this.alive = ((this.y + this.gravity * ScreenLayout.scaleX * this.fallTime) >= 0.0F);
    }

    // Places the particle, keeping it inside the screen bounds.
    public void spawn(float x, float y, float width, float gravity) {
      this.x = x;
      this.y = y;
      this.gravity = gravity;
      // fallTime starts at 1, so the height check below reserves one gravity unit: with a display
      // height of 480 and gravity 40, y is held at 440 or less.
      this.fallTime = 1.0F;
      if (this.y + this.fallTime * gravity > Assets.display.getHeight()) {
        this.y = (Assets.display.getHeight() - this.fallTime * gravity);
      }
      // groundY is y plus gravity, the line that applyGravity measures back from.
      this.groundY = (this.y + gravity);
      
      if (this.x <= 0.0F) {
        this.x = 0.0F;
      }
      // The right-edge clamp runs after the left one, so a particle wider than the screen ends
      // with a negative x.
      if (this.x + width > Assets.display.getWidth()) {
        this.x = (Assets.display.getWidth() - width);
      }
      this.alive = true;
    }

    public void draw(Canvas c, Texture tex, Color tint) {
      Color old = c.getColor();
      c.setColor(tint);
      tmpScale = 1.0F;
      // The texture is centred horizontally on x and offset by half its height on y. It is sized
      // by scaleX and then scaled by the particle's scale.
      c.drawTexture(tex, this.x - tex.getWidth() * ScreenLayout.scaleX / 2.0F, this.y + tex.getHeight() * ScreenLayout.scaleX / 2.0F, 0.0F, 0.0F, tex.getWidth() * ScreenLayout.scaleX, tex.getHeight() * ScreenLayout.scaleX, this.scale * tmpScale, this.scale * tmpScale, 0.0F, 0, 0, tex.getWidth(), tex.getHeight(), false, false);
      c.setColor(old);
    }

    public boolean drawFaded(Canvas c, Texture tex, Color tint, float angle)
    {
      Color old = c.getColor();
      c.setColor(tint);
      // Here x,y is the corner and the vertical scale is fallTime, so the sprite stretches as
      // fallTime grows. The returned flag comes from the last applyGravity or spawn.
      c.drawTexture(tex, this.x, this.y, 0.0F, 0.0F, tex.getWidth() * ScreenLayout.scaleX, tex.getHeight() * ScreenLayout.scaleX, 1.0F, this.fallTime, angle, 0, 0, tex.getWidth(), tex.getHeight(), false, false);
      c.setColor(old);
      return this.alive;
    }

    public float getX() {
      return this.x;
    }

    public float getY() {
      return this.y;
    }

    public boolean isAlive() {
      return this.alive;
    }

    public void setPosition(float x, float y) {
      this.x = x;
      this.y = y;
    }
  }
