/*
 * Collects one material's triangulated corner indices, triangle count and layout flags while
 * MeshLoader reads a mesh file.
 */
package unnamed;

import java.util.ArrayList;

class MeshGroup {
    Config material;
    boolean smooth;
    ArrayList indices;
    int triangleCount;
    boolean textured;
    String name;
    final MeshLoader owner;

    MeshGroup(final MeshLoader owner, final String name) {
      this.owner = owner;
      this.indices = new ArrayList(200);
      this.triangleCount = 0;
      this.name = name;
    }
}
