/*
 * Runnable whose run just calls build on the FruitSpawner given to it.
 */
package unnamed;

class InitTask implements Runnable {
   final FruitSpawner owner;

   InitTask(FruitSpawner spawner) {
      this.owner = spawner;
   }

   @Override
   public void run() {
      this.owner.build();
   }
}
