/*
 * Loads piece models once, keeps one template Creature per slot and hands out pooled copies to a
 * SpawnQueue in staggered batches. start runs build on the caller's thread or, via InitTask, on a
 * new one. build fills the templates, seeds each slot's Stack with its template, sets the weight
 * rows and then the static initialized flag. emitBatch chooses a fill method by level, and each
 * draw takes a piece from the slot's Stack or copies the template. recycle pushes spent pieces
 * back onto the stack named by their frame, which placePiece set to the slot number.
 */
package unnamed;

import java.lang.reflect.Array;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Stack;

public class FruitSpawner {
   /**
    * Slot that fillAvoiding always draws from and nextPieceSkipping steps over; static, so shared
    * by every spawner.
    */
   public static int skipSlot;
   /**
    * Number of active slots. It is static, so the reduced build's change to 11 affects every loop
    * and every later instance, while the static arrays keep the 19 entries sized at class load.
    */
   public static int slotCount = 19;
   /**
    * Filled per slot by build; slots 13 and 15 are set to -1.
    */
   public static int[] slotColorIndices;
   public static Color[] slotColors;
   public static Color[] juiceColors;
   /**
    * Set by build once it finishes, possibly on the InitTask thread; volatile so other threads see
    * the write. Each constructor resets it to false.
    */
   public static volatile boolean initialized = false;
   public static Color[] defaultKinds;
   private static int spareCounter;
   /**
    * Round-robin position for nextPiece and nextPieceSkipping, shared by all instances.
    */
   private static int cursor;
   /**
    * Indexed by level 0 to 3: the cap on step, and the upper bound of level 2's batch size.
    */
   public static final int[] maxSteps;
   /**
    * Indexed by level: the lower bound passed to MathUtil.randomInt for batch sizes.
    */
   public static final int[] stepSizes;
   /**
    * Free pieces per main slot. Each stack starts holding the slot's template itself, so the first
    * obtain hands out the template.
    */
   private Stack[] pieceStacks;
   private Set[] pieceSets;
   /**
    * Same pooling for side slots, built only when sideSlotCount is above zero.
    */
   private Stack[] sideStacks;
   private Set[] sideSets;
   ModelLoader loader;
   /**
    * Rows indexed by level, columns by slot; row 3 is left all zero, so pickIndex on it returns 0.
    */
   float[][] weights;
   /**
    * Upper bound for non-level-2 batch counts; one field shared across levels, raised by emitBatch
    * and reset by resetStep.
    */
   int step;
   /**
    * Time span over which one batch's countdowns are spread; set by emitBatch.
    */
   float spacing;
   private int sideSlotCount = 1;
   /**
    * Template per main slot, placed by placePiece; mode 5 pieces never land here.
    */
   private Creature[] pieces;
   private Creature[] sidePieces;
   final boolean enabled;
   boolean started;
   boolean threadStarted;
   boolean built;
   boolean reduced;
   int placedCount;
   boolean paused;
   boolean ready;
   final Object lock;
   /**
    * Maps a model path to its loaded Model, so each file is loaded once however many pieces use
    * it.
    */
   private Map modelCache;
   boolean hidden;
   final boolean debug;
   Creature[] extras;
   int maxDrops;

   /**
    * Arrays are sized from the current static slotCount. Clearing the static initialized flag lets
    * build run again for this new instance.
    */
   public FruitSpawner() {
      this.pieces = new Creature[slotCount];
      this.sidePieces = new Creature[this.sideSlotCount];
      this.enabled = true;
      this.started = false;
      this.threadStarted = false;
      this.built = false;
      this.reduced = false;
      this.placedCount = 0;
      this.paused = false;
      this.ready = false;
      this.lock = new Object();
      this.modelCache = new HashMap();
      this.hidden = false;
      this.debug = false;
      this.extras = null;
      this.maxDrops = 4;
      initialized = false;
      this.started = false;
      this.threadStarted = false;
      this.built = false;
   }

   /**
    * Adds every non-null main-slot template up to slotCount to target; side pieces and pooled
    * copies are not included.
    */
   public void collectPieces(List target) {
      for(int slot = 0; slot < slotCount; ++slot) {
         Creature piece = this.pieces[slot];
         if(piece != null) {
            target.add(piece);
         }
      }

   }

   /**
    * Runs once per instance. When GameConfig.tutorialShown is set the models load on a background
    * thread; otherwise build blocks the caller.
    */
   public void start() {
      if(!this.started) {
         this.started = true;
         if(GameConfig.tutorialShown) {
            this.startThread();
         } else {
            this.build();
         }

      }
   }

   /**
    * Guarded so a second call starts no second thread; the InitTask just calls build.
    */
   public void startThread() {
      if(!this.threadStarted) {
         this.threadStarted = true;
         InitTask task = new InitTask(this);
         (new Thread(task)).start();
      }

   }

   /**
    * Loads only on the first build of an instance and only while the static initialized flag is
    * false, yet always calls LoadingScreen.notifyLoaded, so waiting screens are released either
    * way. built is set first so a repeated call does not reload.
    */
   public void build() {
      if(!initialized && !this.built) {
         this.built = true;
         this.loader = new MeshLoader();
         // Slot 0 halves: one copy of the half model at tilt 0 and one turned by 180.
         this.addRotatedPiece(this.loader, "model/single_texture_strawberry.model", "model/half_single_strawberry_top.model", 180.0F, 0, 0);
         slotColorIndices[0] = 0;
         slotColors[0] = Color.RED;
         juiceColors[0] = Color.RED;
         this.addPiece(this.loader, "model/pineapple.model", "model/pineapple_yellow_top.model", "model/pineapple_yellow_bottom.model", 0, 1);
         slotColorIndices[1] = 4;
         slotColors[1] = Color.YELLOW;
         juiceColors[1] = Color.YELLOW;
         // A null second path makes the second half a copy of the first.
         this.addPiece(this.loader, "model/watermelon_2.model", "model/half_watermelon.model", (String)null, 0, 2);
         slotColorIndices[2] = 1;
         slotColors[2] = Color.GREEN;
         juiceColors[2] = Color.RED;
         this.addPiece(this.loader, "model/banana.model", "model/half_banana_top.model", "model/half_banana_bottom.model", 0, 3);
         slotColorIndices[3] = 4;
         slotColors[3] = Color.YELLOW;
         juiceColors[3] = Color.YELLOW;
         this.addPiece(this.loader, "model/pear.model", "model/half_pear_bottom.model", "model/half_pear_top.model", 0, 4);
         slotColorIndices[4] = 1;
         slotColors[4] = Color.WHITE;
         juiceColors[4] = Color.CREAM;
         this.addPiece(this.loader, "model/coconut.model", "model/half_coconut_single_tex.model", (String)null, 0, 5);
         slotColorIndices[5] = 9;
         slotColors[5] = Color.WHITE;
         juiceColors[5] = Color.CREAM;
         this.addPiece(this.loader, "model/mango.model", "model/half_mango_bottom.model", "model/half_mango_top.model", 0, 6);
         slotColorIndices[6] = 3;
         slotColors[6] = Color.YELLOW;
         juiceColors[6] = Color.YELLOW;
         this.addPiece(this.loader, "model/thickleaves.model", "model/single_thick_leaf.model", (String)null, 0, 7);
         this.pieces[7].addCopies(8);
         this.pieces[7].setChildMode(2);
         slotColorIndices[7] = 1;
         slotColors[7] = Color.GREEN;
         juiceColors[7] = Color.GREEN;
         this.addPiece(this.loader, "model/apple_tex_paint.model", "model/half_apple_bottom.model", "model/half_apple_top.model", 0, 8);
         slotColorIndices[8] = 0;
         slotColors[8] = Color.WHITE;
         juiceColors[8] = Color.PALE;
         this.addPiece(this.loader, "model/apple_tex_paint_green.model", "model/half_apple_green_bottom.model", "model/half_apple_green_top.model", 0, 9);
         slotColorIndices[9] = 1;
         slotColors[9] = Color.WHITE;
         juiceColors[9] = Color.PALE;
         this.addPiece(this.loader, "model/kiwi.model", "model/half_kiwi.model", (String)null, 0, 10);
         slotColorIndices[10] = 1;
         slotColors[10] = Color.GREEN;
         juiceColors[10] = Color.GREEN;
         if(!this.reduced) {
            this.addPiece(this.loader, "model/lemon.model", "model/half_lemon_bottom.model", (String)null, 0, 11);
            slotColorIndices[11] = 4;
            slotColors[11] = Color.YELLOW;
            juiceColors[11] = Color.YELLOW;
            this.addPiece(this.loader, "model/orange.model", "model/half_orange.model", (String)null, 0, 12);
            slotColorIndices[12] = 3;
            slotColors[12] = Color.YELLOW;
            juiceColors[12] = Color.YELLOW;
            // Slots 13, 16 and 18 use single models with their own Creature subclasses and no
            // halves, so they are loaded and cached here rather than through createPiece.
            Model model = this.loader.load(Assets.fileSource.open("model/diamond_regular_no_texture_back_view_at_best_status.model"), true);
            this.modelCache.put("model/diamond_regular_no_texture_back_view_at_best_status.model", model);
            Launcher launcher = new Launcher(model);
            launcher.pitch = 0.0F;
            launcher.setMode(3);
            this.placePiece(launcher, 13);
            slotColorIndices[13] = -1;
            // placedCount is raised by hand for pieces placed without addPiece.
            ++this.placedCount;
            this.addPiece(this.loader, "model/snowflake_x.model", "model/snow_piece_x.model", (String)null, 4, 14);
            this.pieces[14].addCopies(8);
            slotColorIndices[14] = 7;
            slotColors[14] = Color.WHITE;
            juiceColors[14] = Color.PALE;
            this.addPiece(this.loader, "model/dragon_cage.model", "model/broken_cage1.model", "model/broken_cage3.model", 6, 15);
            this.pieces[15].addCopiesAt(1, 1);
            slotColorIndices[15] = -1;
            model = this.loader.load(Assets.fileSource.open("model/bomb_x.model"), true);
            this.modelCache.put("model/bomb_x.model", model);
            Creature bomb = new SimpleProjectile(model);
            bomb.setMode(7);
            this.placePiece(bomb, 16);
            slotColorIndices[16] = 8;
            ++this.placedCount;
            model = this.loader.load(Assets.fileSource.open("model/sword.model"), true);
            this.modelCache.put("model/sword.model", model);
            Creature sword = new SpinningPiece(model);
            sword.setMode(9);
            this.placePiece(sword, 18);
            slotColorIndices[18] = 7;
            slotColors[18] = Color.WHITE;
            ++this.placedCount;
            model = this.loader.load(Assets.fileSource.open("model/dragon_blue_multi_material2.model"), true);
            this.modelCache.put("model/dragon_blue_multi_material2.model", model);
            // Mode 5 sends the dragon to sidePieces[0] instead of main slot 0, which keeps the
            // strawberry.
            Projectile dragon = new Projectile(model);
            dragon.setMode(5);
            this.placePiece(dragon, 0);
         } else {
            // Shrinks the static slotCount, so only slots 0 to 10 get stacks and weights, and
            // drops the side pool.
            slotCount = 11;
            this.sideSlotCount = 0;
         }

         // Slot 17 is a copy of the slot 14 template, switched to mode 0. The reduced build has
         // neither.
         if(!this.reduced) {
            Creature snowCopy = this.pieces[14].copy();
            snowCopy.setMode(0);
            this.placePiece(snowCopy, 17);
            slotColorIndices[17] = 7;
            slotColors[17] = Color.WHITE;
            juiceColors[17] = Color.PALE;
         }
         // Stacks and sets are sized by slotCount after the reduced branch has possibly lowered
         // it.
         this.pieceStacks = new Stack[slotCount];

         for(int slot = 0; slot < slotCount; ++slot) {
            this.pieceStacks[slot] = new Stack();
            this.pieceStacks[slot].push(this.pieces[slot]);
         }

         this.pieceSets = new HashSet[slotCount];

         for(int slot = 0; slot < slotCount; ++slot) {
            this.pieceSets[slot] = new HashSet();
            this.pieceSets[slot].add(this.pieces[slot]);
         }

         if(this.sideSlotCount > 0) {
            this.sideStacks = new Stack[this.sideSlotCount];

            for(int slot = 0; slot < this.sideSlotCount; ++slot) {
               this.sideStacks[slot] = new Stack();
               this.sideStacks[slot].push(this.sidePieces[slot]);
            }

            this.sideSets = new HashSet[this.sideSlotCount];

            for(int slot = 0; slot < this.sideSlotCount; ++slot) {
               this.sideSets[slot] = new HashSet();
               this.sideSets[slot].add(this.sidePieces[slot]);
            }
         }

         // Weights need the final slotCount, so they come after the pools; initialized is set last
         // so it is true only once everything is ready.
         this.initWeights();
         initialized = true;
      }

      LoadingScreen.notifyLoaded();
   }

   /**
    * Builds the piece and its halves and sets the mode before placing, because placePiece routes
    * by mode.
    */
   protected void addPiece(ModelLoader modelLoader, String modelPath, String firstHalfPath, String secondHalfPath, int mode, int slot) {
      Creature piece = this.createPieceWithHalves(modelLoader, modelPath, firstHalfPath, secondHalfPath);
      piece.setMode(mode);
      this.placePiece(piece, slot);
      ++this.placedCount;
   }

   protected void addRotatedPiece(ModelLoader modelLoader, String modelPath, String halfPath, float halfTilt, int mode, int slot) {
      Creature piece = this.createRotatedPair(modelLoader, modelPath, halfPath, halfTilt);
      piece.setMode(mode);
      this.placePiece(piece, slot);
      ++this.placedCount;
   }

   // Mode 5 pieces go to the side pool, all others to the main pool.
   protected void placePiece(Creature piece, int slot) {
      // The slot is stored as the frame so returnToPool and returnToSidePool can find the right
      // stack later.
      piece.setFrame(slot);
      if(piece.getMode() == 5) {
         this.sidePieces[slot] = piece;
      } else {
         this.pieces[slot] = piece;
      }

   }

   public void adjustBomb() {
      // Only the full build has slot 16; the reduced build's slotCount of 11 skips this.
      if(16 < slotCount) {
         ((SimpleProjectile)this.pieces[16]).setEmitter(GameScreen.pool.get(3));
      }

   }

   public void resetTimedPiece() {
      // Slot 13 exists only in the full build.
      if(13 < slotCount) {
         ((Launcher)this.pieces[13]).spawnBullets(40);
      }

   }

   /**
    * Attaches two children made from halfPath: the loaded half at tilt 0 and a copy tilted by
    * halfTilt. With a null halfPath the piece has no children.
    */
   protected Creature createRotatedPair(ModelLoader modelLoader, String modelPath, String halfPath, float halfTilt) {
      Creature piece = this.createPiece(modelLoader, modelPath);
      if(halfPath != null) {
         Creature firstHalf = this.createPiece(modelLoader, halfPath);
         firstHalf.tilt = 0.0F;
         piece.addChild(firstHalf);
         Creature secondHalf = firstHalf.copy();
         secondHalf.tilt = halfTilt;
         piece.addChild(secondHalf);
      }

      return piece;
   }

   /**
    * With no firstHalfPath the piece has no children. A second path that is null or equal to the
    * first yields a copy of the first half instead of a second load; both halves keep tilt 0.
    */
   protected Creature createPieceWithHalves(ModelLoader modelLoader, String modelPath, String firstHalfPath, String secondHalfPath) {
      Creature piece = this.createPiece(modelLoader, modelPath);
      if(firstHalfPath != null) {
         Creature firstHalf = this.createPiece(modelLoader, firstHalfPath);
         firstHalf.tilt = 0.0F;
         piece.addChild(firstHalf);
         Creature secondHalf;
         if(secondHalfPath != null && !firstHalfPath.equals(secondHalfPath)) {
            secondHalf = this.createPiece(modelLoader, secondHalfPath);
            secondHalf.tilt = 0.0F;
            piece.addChild(secondHalf);
         } else {
            secondHalf = firstHalf.copy();
            secondHalf.tilt = 0.0F;
            piece.addChild(secondHalf);
         }
      }

      return piece;
   }

   /**
    * Returns a new Creature on each call, built on the cached Model for modelPath, which is loaded
    * and cached on first use.
    */
   protected Creature createPiece(ModelLoader modelLoader, String modelPath) {
      Model model = (Model)this.modelCache.get(modelPath);
      if(model == null) {
         model = modelLoader.load(Assets.fileSource.open(modelPath), true);
         this.modelCache.put(modelPath, model);
      }

      return new Creature(model);
   }

   // Picks a slot by walking the cumulative weights; falls back to slot 0.
   protected int pickIndex(float[] slotWeights) {
      // Example with row 0 at 1/19 ≈ 0.0526 each: a roll of 0.1 passes slot 0 (total 0.0526) and
      // stops at slot 1 (total 0.105). If the roll exceeds the row's sum, as with the all-zero row
      // 3, slot 0 is returned.
      float roll = MathUtil.random();
      float total = 0.0F;

      for(int slot = 0; slot < slotCount; ++slot) {
         total += slotWeights[slot];
         if(roll <= total) {
            return slot;
         }
      }

      return 0;
   }

   /**
    * Fills three of the four level rows: row 0 uniform, row 1 with slots 13 and 15 off and 14, 16
    * and 18 made rarer, and row 2 with 14, 16 and 18 made rarer.
    */
   protected void initWeights() {
      int[] dimensions = new int[2];
      dimensions[0] = 4;
      dimensions[1] = slotCount;
      // Equivalent to new float[4][slotCount].
      this.weights = (float[][])Array.newInstance(Float.TYPE, dimensions);

      for(int slot = 0; slot < slotCount; ++slot) {
         this.weights[0][slot] = 1.0F / (float)slotCount;
      }

      float uniformWeight = 1.0F / (float)slotCount;
      // The reduced build has no slots 13 to 18, so its row 1 is uniform.
      float restWeight = uniformWeight;
      // With slotCount 19, slotCount - 5 is 14: slot 16 gets 1/112 ≈ 0.0089 and slots 14 and 18
      // get 1/28 ≈ 0.0357 each. The other 14 slots share the rest at ≈ 0.0657 each, so the row
      // sums to 1.
      if(18 < slotCount) {
         this.weights[1][13] = 0.0F;
         this.weights[1][15] = 0.0F;
         this.weights[1][16] = 1.0F / (float)(slotCount - 5) / 8.0F;
         this.weights[1][14] = 1.0F / (float)(slotCount - 5) / 2.0F;
         this.weights[1][18] = 1.0F / (float)(slotCount - 5) / 2.0F;
         restWeight = (1.0F - this.weights[1][16] - this.weights[1][14] - this.weights[1][18]) / (float)(slotCount - 5);
      }

      int slot;
      for(slot = 0; slot < slotCount; ++slot) {
         if(slot != 13 && slot != 15 && slot != 16 && slot != 14 && slot != 18) {
            this.weights[1][slot] = restWeight;
         }
      }

      // Reused as the start index of the row 2 loop, which therefore covers every slot.
      slot = 0;
      float otherWeight;
      if(16 < slotCount && 14 < slotCount) {
         // With slotCount 19, slots 16, 14 and 18 get 1/57 ≈ 0.0175 each. Every other slot gets (1
         // - 3/57)/16 ≈ 0.0592.
         this.weights[2][16] = 1.0F / (float)slotCount / 3.0F;
         this.weights[2][14] = 1.0F / (float)slotCount / 3.0F;
         this.weights[2][18] = 1.0F / (float)slotCount / 3.0F;
         otherWeight = (1.0F - this.weights[2][16] - this.weights[2][14] - this.weights[2][18]) / (float)(slotCount - 3);
      } else {
         otherWeight = uniformWeight;
      }

      for(int index = slot; index < slotCount; ++index) {
         if(index != 16 && index != 14 && index != 18) {
            this.weights[2][index] = otherWeight;
         }
      }

   }

   /**
    * Each draw takes the slot 16 piece with chance 1/slotCount, otherwise the next round-robin
    * piece. Countdowns are spaced evenly across spacing: with spacing 1200 and count 4 they are 0,
    * 300, 600 and 900. The loop repeats until count non-null pieces are queued.
    */
   public void fillRandom(SpawnQueue queue, int count) {
      float countdown = 0.0F;
      float interval = this.spacing / (float)count;
      int added = 0;

      while(added < count) {
         Creature piece;
         if(MathUtil.random() <= 1.0F / (float)slotCount) {
            piece = this.obtain(16);
         } else {
            piece = this.nextPiece();
         }

         if(piece != null) {
            piece.setCountdown(countdown);
            countdown += interval;
            queue.queueForSpawn(piece);
            ++added;
         }
      }

   }

   /**
    * Every piece comes from skipSlot; alive is cleared so that returnToPool accepts the piece when
    * it comes back.
    */
   public void fillAvoiding(SpawnQueue queue, int count) {
      float countdown = 0.0F;
      float interval = this.spacing / (float)count;
      int added = 0;

      Creature piece;
      while(added < count) {
         piece = this.obtain(skipSlot);
         if(piece != null) {
            piece.setCountdown(countdown);
            piece.alive = false;
            countdown += interval;
            queue.queueForSpawn(piece);
            ++added;
         }
      }

   }

   /**
    * Each slot is drawn from row weightSet of weights via pickIndex, then handled as in
    * fillAvoiding.
    */
   public void fillWeighted(SpawnQueue queue, int count, int weightSet) {
      float countdown = 0.0F;
      float interval = this.spacing / (float)count;
      int added = 0;

      while(added < count) {
         int slot = this.pickIndex(this.weights[weightSet]);
         Creature piece = this.obtain(slot);
         if(piece != null) {
            piece.setCountdown(countdown);
            piece.alive = false;
            countdown += interval;
            queue.queueForSpawn(piece);
            ++added;
         }
      }

   }

   /**
    * Levels 0, 1 and 3 raise step by one, capped at maxSteps[level], and draw a count between
    * stepSizes[level] and step. For example, at level 1 with step 5 the step becomes 6 and the
    * count comes from MathUtil.randomInt(2, 6). Level 3 uses MathUtil.randomInt(3, 6) instead when
    * skipSlot is 14.
    */
   public void emitBatch(SpawnQueue queue, int level) {
      this.spacing = GameConfig.timeoutMillis[level] * 1.2F;
      // Used only by level 2.
      int batchSize = MathUtil.randomInt(stepSizes[level], maxSteps[level]);
      if(level != 2) {
         ++this.step;
         if(this.step > maxSteps[level]) {
            this.step = maxSteps[level];
         }

         int count = MathUtil.randomInt(stepSizes[level], this.step);
         if(level == 3) {
            if(skipSlot == 14) {
               count = MathUtil.randomInt(3, 6);
            }

            this.fillAvoiding(queue, count);
         } else if(level == 0) {
            this.fillRandom(queue, count);
         } else {
            this.fillWeighted(queue, count, level);
         }
      } else {
         // Level 2 leaves step alone and draws weighted slots batchSize times without retry, so a
         // null piece means a shorter batch.
         float countdown = 0.0F;
         float interval = this.spacing / (float)batchSize;

         for(int index = 0; index < batchSize; ++index) {
            int slot = this.pickIndex(this.weights[level]);
            Creature piece = this.obtain(slot);
            if(piece != null) {
               piece.setCountdown(countdown);
               piece.alive = false;
               countdown += interval;
               queue.queueForSpawn(piece);
            }
         }
      }

   }

   public void setSkipSlot(int slot) {
      skipSlot = slot;
   }

   /**
    * Halves the cap for the level: level 1 gives 4, so the next level 1 batch has step 5.
    */
   public void resetStep(int level) {
      this.step = maxSteps[level] / 2;
   }

   public void onTick(int level) {
   }

   /**
    * Routes by mode, matching placePiece: mode 5 to the side stacks, others to the main stacks.
    */
   public void recycle(Creature piece) {
      if(piece.getMode() == 5) {
         this.returnToSidePool(piece);
      } else {
         this.returnToPool(piece);
      }

   }

   /**
    * alive marks a piece as free: only a piece with alive false is pushed, and it is then flagged
    * true, so returning it twice does not push it twice. The frame chooses the stack.
    */
   public void returnToPool(Creature piece) {
      if(!piece.alive) {
         piece.alive = true;
         this.pieceStacks[piece.getFrame()].push(piece);
      }

   }

   // Pops up to three pooled pieces looking for one marked alive; copies the template when the pool is empty.
   public Creature obtain(int slot) {
      Creature piece;
      if(!this.pieceStacks[slot].isEmpty()) {
         piece = null;

         // Each popped piece that is not alive leaves the stack; if three tries find none, the
         // last one popped is still returned.
         for(int attempt = 0; attempt < 3 && !this.pieceStacks[slot].isEmpty(); ++attempt) {
            piece = (Creature)this.pieceStacks[slot].pop();
            if(piece.alive) {
               break;
            }
         }
      } else {
         piece = this.pieces[slot].copy();
      }

      if(piece != null) {
         piece.reset();
      }

      return piece;
   }

   /**
    * Like obtain, but takes the top of the stack without checking alive.
    */
   public Creature obtainDirect(int slot) {
      Creature piece;
      if(this.pieceStacks[slot].isEmpty()) {
         piece = this.pieces[slot].copy();
      } else {
         piece = (Creature)this.pieceStacks[slot].pop();
      }

      piece.reset();
      return piece;
   }

   /** The menu screens' name for nextPiece() (MenuScreen takes its menu pieces the same way). */
   public Creature obtain() { return this.nextPiece(); }

   /** The menu screens' name for returnToPool(piece), which MenuScreen uses for the same step. */
   public void free(Creature piece) { this.returnToPool(piece); }

   /**
    * The static cursor moves before use, cycling through slots 1 to 12 and then 0, regardless of
    * slotCount.
    */
   public Creature nextPiece() {
      cursor = (cursor + 1) % 13;
      Creature piece;
      if(this.pieceStacks[cursor].isEmpty()) {
         piece = this.pieces[cursor].copy();
      } else {
         piece = (Creature)this.pieceStacks[cursor].pop();
      }

      piece.reset();
      return piece;
   }

   public Creature nextPieceSkipping() {
      // Steps past skipSlot once; for example, with cursor 4 and skipSlot 5 the result comes from
      // slot 6.
      cursor = (cursor + 1) % 13;
      if(cursor == skipSlot) {
         cursor = (cursor + 1) % 13;
      }

      Creature piece;
      if(this.pieceStacks[cursor].isEmpty()) {
         piece = this.pieces[cursor].copy();
      } else {
         piece = (Creature)this.pieceStacks[cursor].pop();
      }

      piece.reset();
      return piece;
   }

   /**
    * Returns null when there is no side pool; otherwise the top of side stack 0 or a copy of its
    * template.
    */
   public Creature nextSidePiece() {
      Creature piece = null;
      if(this.sideSlotCount > 0) {
         if(this.sideStacks[0].isEmpty()) {
            piece = this.sidePieces[0].copy();
         } else {
            piece = (Creature)this.sideStacks[0].pop();
         }

         if(piece != null) {
            piece.reset();
         }
      }

      return piece;
   }

   /**
    * Same alive rule as returnToPool, using the frame as the side stack index.
    */
   public void returnToSidePool(Creature piece) {
      if(!piece.alive) {
         piece.alive = true;
         this.sideStacks[piece.getFrame()].push(piece);
      }

   }

   static {
      // Sized from the initial slotCount of 19, before any build can lower it.
      slotColorIndices = new int[slotCount];
      slotColors = new Color[slotCount];
      juiceColors = new Color[slotCount];
      defaultKinds = new Color[]{Color.CREAM, Color.GREY, Color.PALE};
      spareCounter = 0;
      cursor = 0;
      maxSteps = new int[]{3, 8, 12, 20};
      stepSizes = new int[]{1, 2, 4, 5};
   }
}
