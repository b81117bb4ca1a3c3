/*
 * Builds one template particle emitter for each of layers 0 to 8, except layer 4, and hands out
 * emitters by layer number. acquire returns the shared emitter for a shared layer. Otherwise it
 * pops a pooled emitter, or copies the template when that layer's pool is empty. release pushes
 * non-shared emitters back onto the stack of the layer they report. Each template is pushed into
 * its own pool at construction, so the first acquire on a layer returns the template object
 * itself, and later acquires get copies. The create methods read the display size and game assets,
 * so those must be ready before the pool is constructed.
 */
package unnamed;

import java.util.Stack;

public class EffectPool {

	
	/**
	 * Templates indexed by layer; index 4 stays null, so copying is impossible there.
	 */
	ParticleEmitter[] effects;
	/**
	 * One stack of idle emitters per layer, same indexing as effects.
	 */
	Stack[] pools;
	
	
	public EffectPool() {
		effects = new ParticleEmitter[9];
		pools = new Stack[9];
		
		effects[0] = createSplash().setLayer(0);
		effects[1] = createGlow().setLayer(1);
		// Layer 2 is marked shared, so every acquire(2) returns this same instance and nothing is
		// copied.
		effects[2] = createSteam().setLayer(2).share();
		effects[3] = createDust().setLayer(3);
		effects[5] = createBubbles().setLayer(5);
		effects[6] = createRing().setLayer(6);
		effects[7] = createSparkle().setLayer(7);
		effects[8] = createJuiceDrop().setLayer(8);
		
		// Pools are created for all nine layers, including the empty layer 4, so acquire(4) finds
		// an empty stack and returns null instead of failing.
		for(int x=0; x<9; x++) {
			pools[x] = new Stack();
			if(effects[x]!=null)
				pools[x].push(effects[x]);
		}
	}
	
	/**
	 * A layer outside 0 to 8 fails on the array index; layer 4 yields null, so callers must check
	 * for null.
	 */
	public ParticleEmitter acquire(int layer) {
		ParticleEmitter emitter;
		// return shared emitter
		if(effects[layer]!=null && effects[layer].isShared())
			emitter = effects[layer]; 
		// pool empty: copy the template emitter
		else if(pools[layer].isEmpty()) {
			// setLayer is reapplied so that release later puts the copy back on this same stack.
			if(effects[layer]!=null) {
				emitter = effects[layer].copy();
				emitter.setLayer(layer);
			} else emitter = null;
		} else {
			// Pooled emitters are reused as they were released; nothing here resets their
			// particles or state.
			emitter = (ParticleEmitter) pools[layer].pop();
			emitter.setLayer(layer);
		}
		return emitter;
	}
	
	/** Same as acquire(layer); the name FruitSpawner, Walker and WalkerSetup use. */
	public ParticleEmitter get(int layer) { return acquire(layer); }

	/** Same as acquire(layer); the name EmitterField, DoubleScorePanel and SimpleProjectile use. */
	public ParticleEmitter obtain(int layer) { return acquire(layer); }

	/**
	 * Pushes onto the stack for emitter.getLayer(), so an emitter whose layer was changed after
	 * acquire goes back to that other layer's pool.
	 */
	public void release(ParticleEmitter emitter) {
		// A shared emitter is never popped by acquire, so it is not pushed either.
		if (!emitter.isShared())
			pools[emitter.getLayer()].push(emitter);
	}
	
	
	
	
	
	/**
	 * Life is 3 s (LifeRange 3), matching the behaviour windows that end at 3. Velocity x is in [-5,
	 * 5] and y is in [5, 20]; acceleration x is in [-1, 1] and y is in [1, 53].
	 */
	public static ParticleEmitter createSplash() {
		// Particles start at the single point x = 200, halfway up the display.
		Frame frame = new Frame(GameAssets.fireParticleTexture);
		Point2D origin = new Point2D(200, Assets.display.getHeight()/2);
		ParticleEmitter emitter = new ParticleEmitter(frame, origin, 5, 10, 12);
		emitter.addModifier(new BlendState(770,1));
		emitter.addModifier(new VelocityRange(-5f, 5f, 5, 20));
		emitter.addModifier(new AccelerationRange(-1f,1f, 1f,53f));
		emitter.addModifier(new RotationRange(0,360));
		emitter.addModifier(new ColorRange(0f,0f,1f)); //blue
		emitter.setLifeModifier(new LifeRange(3f));
		emitter.addBehavior(new ScaleFade(0f,3f, 0.5f,1.5f));
		emitter.addBehavior(new RotationFade(0f,3f, 0f,360f));
		emitter.addBehavior(new LinearFade(0f,3f,1f,0.22f));
		emitter.setLifetime(6f);
		return emitter;
	}


	public static ParticleEmitter createBubbles() {
		Frame frame1 = new Frame(GameAssets.starParticleTexture);
		Frame frame2 = new Frame(GameAssets.starParticleTexture);
		LineSegment origin = new LineSegment(30,Assets.display.getHeight()-10, Assets.display.getWidth()-30,Assets.display.getHeight()-10);
		ParticleEmitter emitter = new ParticleEmitter(origin, 30, 40, 300);
		emitter.addModifier(new BlendState(770,1));
		// For a display 720 high, size = 720 / 1.8 / 2 = 200, so vertical velocity is drawn
		// between -200 and -400.
		float size = Assets.display.getHeight()/1.8f/2f;
		emitter.addModifier(new VelocityRange(-5f,5f, -size,-size*2f));
		emitter.addModifier(new AccelerationRange(0,0, 0,0));
		emitter.addModifier(new RotationRange(0,360));
		emitter.addModifier(new ColorRange(.1f,.9f, .1f,.9f, .2f,1f));
		emitter.setLifeModifier(new LifeRange(1.8f));
		emitter.addBehavior(new ScaleFade(0f,1.8f, 1.1f,.1f));
		emitter.addBehavior(new RotationFade(0f,1.8f, 0f,360f));
		emitter.setLifetime(6f);
		// Both frames use the same star texture and are registered with weights .8 and .2.
		emitter.addTexture(frame1,.8f);
		emitter.addTexture(frame2,.2f);
		return emitter;
	}
	
	public static ParticleEmitter createSparkle() {
		// The circle origin has radius 0 and sits at 0,0, so particles start at one point.
		Frame frame = new Frame(GameAssets.leafSprite);
		CircleShape origin = new CircleShape(0,0,0);
		ParticleEmitter emitter = new ParticleEmitter(origin, 5, 10, 20);
		emitter.addModifier(new BlendState(770,1));
		emitter.addModifier(new VelocityRange(0));
		emitter.addModifier(new AccelerationRange(0));
		// The six arguments are min and max for red, green and blue in turn, so red is 0, green is
		// 1 and blue is .1.
		emitter.addModifier(new ColorRange(0f,0f,1f, 1f,.1f,.1f));
		emitter.addBehavior(new LinearFade(0.0f, 5.0f, 0.62f, 1.0f));
		// Over the first 5 s the colour moves from (.6, .5, .5) to (.3, .6, .9).
		emitter.addBehavior(new ColorFade(0f,5f, .6f,.5f,.5f, .3f,.6f,.9f));
		emitter.addTexture(frame, 1.0f);
		emitter.setLayer(7);
		return emitter;
	}

	public static ParticleEmitter createRing() {
		Frame frame = new Frame(GameAssets.leafSprite);
		Point2D origin = new Point2D(0,0);
		ParticleEmitter emitter = new ParticleEmitter(origin, 5, 10, 40);
		emitter.addModifier(new BlendState(770,1));
		// For a display 720 high, size = 720 / 1.2 / 2 = 300, giving vertical velocity between
		// -300 and -600, faster than the bubbles.
		float size = Assets.display.getHeight()/1.2f/2f;
		emitter.addModifier(new VelocityRange(-5f,5f, -size,-size*2f));
		emitter.addModifier(new AccelerationRange(0,0, 0,0));
		emitter.addModifier(new ColorRange(.1f,.9f, .1f,.9f, .2f,1f));
		emitter.setLifeModifier(new LifeRange(1.2f)); 
		emitter.addBehavior(new RotationFade(0f,1.2f, 0f,360f));
		emitter.setLifetime(6f);
		emitter.addTexture(frame, .8f);
		return emitter;
	}
	
	public static ParticleEmitter createGlow() {
		Frame frame = new Frame(GameAssets.particleTexture);
		Point2D origin = new Point2D(500,Assets.display.getHeight()/2);
		ParticleEmitter emitter = new ParticleEmitter(frame, origin, 36, 36, 76);
		emitter.addModifier(new BlendState(770,1));
		emitter.addModifier(new VelocityRange(-32f, 32f, -32, 32));
		emitter.addModifier(new AccelerationRange(-30f,30f, -30,30));
		// RandomScalar sets alpha, so each particle starts with alpha between .9 and 1.
		emitter.addModifier(new RandomScalar(.9f, 1f));
		emitter.addModifier(new ColorRange(.4f,.9f,.4f));
		emitter.setLifeModifier(new LifeRange(1f));
		// The scale grows from 1 to 4 in the first .1 s, and the next ScaleFade shrinks it from 4
		// back to 1 between .6 and .9 s; neither applies between .1 and .6 s.
		emitter.addBehavior(new ScaleFade(0f,.1f, 1f,4f));
		emitter.addBehavior(new ScaleFade(.6f,.9f, 4f,1f));
		emitter.addBehavior(new ColorFade(0f,1f, .4f,.9f,.4f, .0f,.30f,.0f));
		return emitter;
	}
	

	
	public static ParticleEmitter createSteam() {
		Frame frame = new Frame(GameAssets.starParticleTexture);
		// Half the star texture's drawn size; for a 64-wide texture at scaleX 1 this is 64 × 1.5 /
		// 2 = 48, keeping origins that far inside the right edge. The height term also uses
		// scaleX.
		float halfWidth = (float)GameAssets.starParticleTexture.getWidth() * ScreenLayout.scaleX * 1.5f/2f;
		float halfHeight = (float)GameAssets.starParticleTexture.getHeight() * ScreenLayout.scaleX * 1.5f/2f;
		RectShape origin = new RectShape(0, Assets.display.getWidth()-halfWidth , 0, Assets.display.getHeight()-halfHeight);
		ParticleEmitter emitter = new ParticleEmitter(frame, origin, 6, 6, 50, true);
		emitter.addModifier(new BlendState(770,1));
		emitter.addModifier(new VelocityRange(-0f, 0f, -0, 0));
		emitter.addModifier(new AccelerationRange(0f, 0f));
		emitter.addModifier(new ScaleRange(.5f, .6f));
		emitter.addModifier(new ColorRange(.5f, 0f,0f));
		emitter.setLifeModifier(new LifeRange(5f));
		emitter.addBehavior(new ScaleFade(0f,5f/3f, 1.5f,.75f));
		// Arguments are read by position as start, end, from red, green, blue, then to red, green,
		// blue; this one fades from (.2, 0, .6) to (.2, 1, .2) over 0 to .9 s.
		emitter.addBehavior(new ColorFade(0f,.9f, .2f, .0f,.6f,.2f,  1.f,.2f));
		emitter.addBehavior(new ColorFade(1f,2f, .8f,1f,.0f,.7f,  .3f, .4f));
		emitter.addBehavior(new ColorFade(2f,4f, 1f,1f,.2f,.4f,  1f, .8f));
		// The 2 to 4 s and 3 to 5 s windows overlap from 3 to 4 s, and no colour window covers .9
		// to 1 s.
		emitter.addBehavior(new ColorFade(3f,5f, .2f,.4f,.8f,1f,    .0f, .0f));
		// The alpha windows leave gaps from .9 to 1.5 s and touch at 3 s, where neither applies
		// because both bounds are exclusive.
		emitter.addBehavior(new LinearFade(0f,.9f, .0f,.8f));
		emitter.addBehavior(new LinearFade(1.5f,3f, .8f,1.3f));
		emitter.addBehavior(new LinearFade(3f,5f, 1.2f,.6f)); 
		return emitter;
	}

	public static ParticleEmitter createDust() {
		Frame frame = new Frame(GameAssets.fuseParticleTexture);
		// For a display 1000 wide, halfWidth is 20, so horizontal velocity lies in [-20, 20].
		float halfWidth = Assets.display.getWidth()/50;
		float halfHeight = Assets.display.getHeight()/50;
		Point2D origin = new Point2D(0,0);
		ParticleEmitter emitter = new ParticleEmitter(frame, origin, 10, 10, 20, false);
		emitter.addModifier(new BlendState(770,1));
		emitter.addModifier(new VelocityRange(-halfWidth, halfWidth, -halfHeight, halfHeight));
		emitter.addModifier(new AccelerationRange(0f, 0f));
		emitter.addModifier(new ColorRange(Color.DUST)); 
		emitter.addModifier(new RotationRange(0,360));
		// The life of .17 s matches the ColorFade window, so the colour fade spans each particle's
		// whole life.
		emitter.setLifeModifier(new LifeRange(.17f));
		emitter.addBehavior(new ColorFade(0f,.17f, .6f,.4f,.3f, .8f,.27f,.5f));
		emitter.setLayer(3);
		
		return emitter;
	}
	
	public static ParticleEmitter createJuiceDrop() {
		Frame frame = new Frame(TextureCache.loadTexture("data/juice_drop.texture"));
		
		float speed = GameConfig.swipeSpeed;
		// Horizontal spread shrinks as swipeSpeed grows; for a width of 1000 and speed 1.5 it is
		// ±333.
		float arcW = Assets.display.getWidth()/2/speed;
		float arc = Assets.display.getHeight()*.65f;
		// Time to the top of the arc; for speed 1.5, t is 1 s.
		float t = speed/1.5f;
		// gravity and launch speed chosen so drops peak at height arc after t seconds
		float grav = arc*2f/(t*t);
		// With vY = grav × t, the peak comes at vY / grav = t, and the height gained is grav × t²
		// / 2 = arc. For a display 800 high at speed 1.5, arc = 520, grav = 1040 and vY = 1040.
		float vY = 1f*grav*t;
		Point2D origin = new Point2D(0,0);
		ParticleEmitter emitter = new ParticleEmitter(frame, origin, 70, 70, (int) (70*speed*2f), false);
		emitter.addModifier(new BlendState(770,1));
		emitter.addModifier(new VelocityRange(-arcW, arcW, vY, vY));
		// Negative y acceleration pulls the drops back, opposite to their positive launch velocity
		// vY.
		emitter.addModifier(new AccelerationRange(0f, -grav)); //x, y
		emitter.addModifier(new ColorRange(Color.JUICE));
		emitter.addModifier(new RotationRange(0,360));
		// Each drop lives for speed seconds, 1.5 times the rise time t, so it falls for the last
		// third of its life.
		emitter.setLifeModifier(new LifeRange(speed));
		emitter.addBehavior(new ScaleFade(0f,speed, .85f,.5f));
		emitter.addBehavior(new LinearFade(0f,speed, .6f,.3f));
		emitter.setLayer(8);
		return emitter;
	}
	
}
