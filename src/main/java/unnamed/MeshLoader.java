/*
 * Reads a binary mesh file into a Model with one MeshPart per material group. loadModel reads four
 * counts, then that many positions, texture coordinates and normals into shared float lists. For
 * each group it then reads a material through readMaterial and face sets whose 1-based corner
 * indices it triangulates as fans into a MeshGroup. Each group is then expanded into an
 * interleaved vertex array of position, normal and optional texture coordinates, with normals
 * computed by computeFlatNormals when the group supplies none. The lists and pending groups belong
 * to the loader and are emptied after every load, so one loader handles loads one after another.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;

public class MeshLoader implements ModelLoader {

	/**
	 * Number of indices stored per face corner for primitive types 0 to 3: position only; position
	 * and texture coordinate; position and normal; all three. The textured and smooth arrays
	 * follow the same order.
	 */
	private final int[] indicesPerCorner = new int[]{ 1, 2, 2, 3 };

	private final boolean[] textured	=	new boolean[]{
	  false,
	  true,
	  false,
	  true
	};
	private final boolean[] smooth	=	new boolean[]{
	  false,
	  false,
	  true,
	  true
	};

	private int[] bufferOffsets = new int[3];

	/**
	 * Holds the whole file; loadModel enlarges it when a file is bigger.
	 */
	private byte[] buffer = new byte[200 * 1024];
	/**
	 * Holds the corner indices of one face set until it is triangulated.
	 */
	private short[] indexScratch = new short[5 * 3];

	Vector3 vertexA = new Vector3();
	Vector3 vertexB = new Vector3();
	Vector3 vertexC = new Vector3();

	/**
	 * Static, so the texture directory of the first load is used for the textures of every later
	 * load, on any loader.
	 */
	static String texturePrefix = null;

	byte[] stringBuffer = new byte[50];
	/**
	 * Scratch color reused for each color that readMaterial reads.
	 */
	Color tintColor = new Color(Color.DEFAULT);

	final FloatList positions = new FloatList(100 * 3);
	final FloatList normals   = new FloatList(100 * 3);
	final FloatList texCoords = new FloatList(100 * 2);


	final ArrayList pendingGroups = new ArrayList(10);

	@Override
	public Model load(FileHandle file, boolean yDown) {
		return loadDefault(file, yDown);
	}

	public Model loadDefault(FileHandle file, boolean yDown) {
		return loadModel(file, file.parent(), yDown);
	}

	public Model loadModel(FileHandle file, FileHandle textureRoot, boolean yDown) {

		// Adds a trailing slash so texture names can be appended directly; a root of models gives
		// models/.
		if(texturePrefix == null){
			texturePrefix = textureRoot.path();
			if( ! texturePrefix.endsWith( "/" ) ){
				texturePrefix += "/";
			}
		}
		Model model;
		try {
			// load the model file into a byte buffer
			final long len = file.length();
			if (buffer.length < len) {
				// Grows to half again the file size, so a 300000-byte file that does not fit gives
				// a 450000-byte buffer.
				buffer = new byte[(int) (len * 1.5f)];
			}
			file.read(buffer, 0, (int)len);

			// create a data input stream over the buffer
			final DataInputStream inData = new DataInputStream(new ByteArrayInputStream(buffer));

            
			// read model headers
			final int vertexCount = inData.readInt();
			final int uvCount = inData.readInt();
			final int normalCount = inData.readInt();
			final int primitiveCount =  inData.readInt();

			// read vertex buffer
			for (int i = 0; i < vertexCount; i++) {
				float x = inData.readFloat();
				float y = inData.readFloat();
				float z = inData.readFloat();
				this.positions.add(x);
				this.positions.add(y);
				this.positions.add(z);
			}

			for (int i = 0; i < uvCount; i++) {
				float u = inData.readFloat();
				float v = inData.readFloat();
				// With yDown the v coordinate is flipped, so 0.25 becomes 0.75.
				if (yDown) v = 1.0f - v;
				this.texCoords.add(u);
				this.texCoords.add(v);
			}

			for (int i = 0; i < normalCount; i++) {
				float x = inData.readFloat();
				float y = inData.readFloat();
				float z = inData.readFloat();
				this.normals.add(x);
				this.normals.add(y);
				this.normals.add(z);
			}

			this.bufferOffsets[0] = this.positions.size;

			for (int i = 0; i < primitiveCount; i++) {
				final Config cfg = new Config();

				// read the material definition
				readMaterial(inData, cfg);

				// read the group definition
				int primitiveType = inData.readShort();
				int faceSets = inData.readShort();

				// nVerts is the number of indices read for each corner of this group's faces.
				int nVerts = this.indicesPerCorner[primitiveType];
				if (primitiveType == 1) {
					this.bufferOffsets[1] = this.texCoords.size;
				}
				if (primitiveType == 2) {
					this.bufferOffsets[1] = this.normals.size;
				}
				if (primitiveType == 3) {
					this.bufferOffsets[1] = this.texCoords.size;
					this.bufferOffsets[2] = this.normals.size;
				}

				MeshGroup group = new MeshGroup(this, cfg.getName());
				group.material = cfg;
				group.textured = this.textured[primitiveType];
				group.smooth = this.smooth[primitiveType];

				// Each face set is one polygon of faceCount corners, and each corner gives nVerts
				// indices.
				for (int set = 0; set < faceSets; set++) {
					int faceCount = inData.readShort();
					int indexOffset = 0;
					for (int j = 0; j < faceCount; j++) {
						for (int k = 0; k < nVerts; k++) {
							// File indices start at 1, so subtracting 1 turns a stored 1 into list
							// entry 0.
							short index = (short) (inData.readShort() - 1);
							this.indexScratch[indexOffset++] = index;
						}
					}

					ArrayList currentIndices = group.indices;

					// Fans the polygon from its first corner, giving corners 0,1,2 then 0,2,3 and
					// so on, for faceCount - 2 triangles. A set with fewer than 3 corners adds
					// none.
					for (int j = 0; j < faceCount - 2; j++) {
						for (int k = 0; k < nVerts; k++) {
							currentIndices.add(Integer.valueOf(this.indexScratch[k]));
						}
						for (int k = 0; k < nVerts; k++) {
							currentIndices.add(Integer.valueOf(this.indexScratch[(j + 1) * nVerts + k]));
						}
						for (int k = 0; k < nVerts; k++) {
							currentIndices.add(Integer.valueOf(this.indexScratch[(j + 2) * nVerts + k]));
						}

						group.triangleCount += 1;
					}
				}

				this.pendingGroups.add(group);
			}

			// convert the loaded data into a Model
			if( pendingGroups.size() < 1 ){
				model = null;
			}
			else{
				// model.parts is indexed like pendingGroups, with one entry per group in file
				// order.
				model = new Model(new MeshPart[primitiveCount]);
				// The asset path lets a drawn model be told apart.
				model.path = file.path();

				for (int primIdx = 0; primIdx < primitiveCount; primIdx++) {
					MeshGroup group = (MeshGroup)this.pendingGroups.get(primIdx);
					Config cfg = group.material;

					ArrayList indices = group.indices;
					int indexCount = indices.size();

					int triangleCount = group.triangleCount;
					boolean smooth = group.smooth;
					boolean textured = group.textured;

					// Each triangle gets three unshared vertices of 6 floats, or 8 with texture
					// coordinates; 10 textured triangles give 30 vertices and 240 floats.
					int meshVertexCount = triangleCount * 3;
					int vertexSize = 6 + (textured ? 2 : 0);
					float[] mesh = new float[vertexSize * meshVertexCount];

					// interleave position, normal and optional texture coordinates per vertex
					int attributeOffset = 0;
					int tempOffset;
					int currentMeshOffset = 0;
					// Walks the index list corner by corner, taking nVerts indices each time in
					// the order position, normal, texture coordinate.
					while (currentMeshOffset < indexCount) {
						// Positions and normals are three floats per entry and texture coordinates
						// two, so an index times that size points at the entry's first float.
						tempOffset = ((Integer)indices.get(currentMeshOffset++)).intValue() * 3;
						mesh[(attributeOffset++)] = this.positions.get(tempOffset++);
						mesh[(attributeOffset++)] = this.positions.get(tempOffset++);
						mesh[(attributeOffset++)] = this.positions.get(tempOffset);
						if (smooth) {
							tempOffset = 
								((Integer)indices.get(currentMeshOffset++)).intValue() * 3;
							mesh[(attributeOffset++)] = this.normals.get(tempOffset++);
							mesh[(attributeOffset++)] = this.normals.get(tempOffset++);
							mesh[(attributeOffset++)] = this.normals.get(tempOffset);
						} else {
							// The normal slots stay zero here and are filled by
							// computeFlatNormals below.
							attributeOffset += 3;
						}

						if (textured) {
							tempOffset = ((Integer)indices.get(currentMeshOffset++)).intValue() * 2;
							mesh[(attributeOffset++)] = this.texCoords.get(tempOffset++);
							mesh[(attributeOffset++)] = this.texCoords.get(tempOffset);
						}
					}

					if (!smooth) {
						// Fills each triangle's zeroed normal slots with its face normal.
						computeFlatNormals(mesh, textured, false);
					}

					// only use an index buffer while the indices fit into a short
					if(meshVertexCount < Short.MAX_VALUE ){
						tempOffset = meshVertexCount;
					}
					else {
						tempOffset = 0;
					}

					short[] meshIndices = new short[tempOffset];
					if(meshIndices.length > 0){
						for (int i = 0; i < meshIndices.length; i++) {
							meshIndices[i] = (short)i;
						}
					}

					ArrayList vertexAttributes = new ArrayList();
					// The attribute list matches the interleaved layout: position, normal, then
					// texture coordinates when present.
					vertexAttributes.add(new VertexAttribute(0, 3, "a_position"));
					vertexAttributes.add(new VertexAttribute(2, 3, "a_normal"));
					if (textured) {
						vertexAttributes.add(new VertexAttribute(3, 2, "a_texCoord0"));
					}

					Mesh meshPart = new Mesh( true, meshVertexCount, meshIndices.length, (VertexAttribute[])vertexAttributes.toArray(new VertexAttribute[vertexAttributes.size()]) );
					meshPart.setVertices(mesh);
					if( meshIndices.length > 0) meshPart.setIndices(meshIndices);
                
					MeshPart meshPartBox = new MeshPart(group.name, meshPart, 4, cfg);
					model.parts[primIdx] = meshPartBox;
				}
			}
		} catch (IOException ex) {
			// A read error yields a null model rather than passing the exception on.
			ex.printStackTrace();
			model = null;
		} finally {
			// Clearing after every load, a failed or empty one too, lets the next load on this
			// loader start its indices at zero.
			if (this.positions.size > 0) {
				this.positions.clear();
			}
			if (this.normals.size > 0) {
				this.normals.clear();
			}
			if (this.texCoords.size > 0) {
				this.texCoords.clear();
			}
			if (this.pendingGroups.size() > 0) {
				this.pendingGroups.clear();
			}
		}

		return model;
	}

	/**
	 * Treats every three consecutive vertices as a triangle A, B, C. It crosses B − A with C − A,
	 * normalizes the result, and writes it into all three normal slots, which sit 3 floats after
	 * each position. The stride is 8 floats with texture coordinates and 6 without.
	 */
	private void computeFlatNormals(float[] vertices, boolean hasTextureCoords, boolean flipUvY) {
		int a = 0;
		for (int vertLength = (hasTextureCoords ? 8 : 6); a < vertices.length; ) {
			int normal = a + 3;

			this.vertexA.set(vertices[a], vertices[(a + 1)], vertices[(a + 2)]);
			this.vertexB.set(vertices[(a += vertLength)], vertices[(a + 1)], vertices[(a + 2)]);
			this.vertexC.set(vertices[(a += vertLength)], vertices[(a + 1)], vertices[(a + 2)]);
			a += vertLength;

			this.vertexC.subtract(this.vertexA);
			this.vertexB.subtract(this.vertexA);
			this.vertexB.cross(this.vertexC);
			this.vertexB.normalize();

			vertices[normal ] = this.vertexB.x;
			vertices[(normal + 1)] = this.vertexB.y;
			vertices[(normal + 2)] = this.vertexB.z;

			vertices[(normal += vertLength)] = this.vertexB.x;
			vertices[(normal + 1)] = this.vertexB.y;
			vertices[(normal + 2)] = this.vertexB.z;

			vertices[(normal += vertLength)] = this.vertexB.x;
			vertices[(normal + 1)] = this.vertexB.y;
			vertices[(normal + 2)] = this.vertexB.z;
		}
	}

	/**
	 * Reads one material record in a fixed order: name, texture file name, one skipped float,
	 * shininess, transparency, then specular, ambient and diffuse colors of three floats each. It
	 * stores these on cfg. Its own read errors are printed and swallowed, so loadModel goes on
	 * reading from wherever the stream stopped.
	 */
	protected void readMaterial(DataInputStream inData, Config cfg) {
		try {
			TextureAttribute ta;
					
			// read material name
			int nchars = inData.readInt();
			// The name buffer only ever grows, to the longest length seen.
			if (nchars > this.stringBuffer.length) {
				this.stringBuffer = new byte[nchars];
			}
			inData.read(this.stringBuffer, 0, nchars);
			cfg.setName(new String(this.stringBuffer, 0, nchars));
            		
			// read texture file name
			nchars = inData.readInt();
			if (nchars > this.stringBuffer.length) {
				this.stringBuffer = new byte[nchars];
			}
			// A texture name length of 0 means no texture, and cfg gets no texture attribute.
			if( nchars > 0 ){
				inData.read(this.stringBuffer, 0, nchars);
				String texName = new String(this.stringBuffer, 0, nchars);
				String tex = texturePrefix + texName;
				// With GameConfig.tutorialShown set, only the path is recorded; otherwise the
				// texture is loaded now through TextureCache with linear filtering.
				if(GameConfig.tutorialShown){
					ta = new TextureAttribute( tex );
				}
				else{
					Texture texture = TextureCache.loadTexture( tex );
					texture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
					ta = new TextureAttribute(texture, texture.getGlHandle(), texName);
				}
				cfg.setTexture(ta);
			}

			// skip an unused value
			inData.readFloat();

			// read shininess
			float shin = inData.readFloat();

			// read material transparency
			float alpha = inData.readFloat();

			// read specular color
			float r = inData.readFloat();
			float g = inData.readFloat();
			float b = inData.readFloat();
			tintColor.r = r;
			tintColor.g = g;
			tintColor.b = b;
			// Specular and ambient are stored opaque, while the diffuse color takes the material's
			// transparency as alpha.
			tintColor.a = 1.0f;
			cfg.addAttributes( new MaterialAttribute[]{ new ColorAttribute( tintColor,"specularColor", 4610 ) } );

			// read ambient color
			r = inData.readFloat();
			g = inData.readFloat();
			b = inData.readFloat();
			tintColor.r = r;
			tintColor.g = g;
			tintColor.b = b;
			cfg.addAttributes( new MaterialAttribute[]{ new ColorAttribute( tintColor,"ambientColor", 4608 ) } );

			// read diffuse color
			r = inData.readFloat();
			g = inData.readFloat();
			b = inData.readFloat();
			tintColor.r = r;
			tintColor.g = g;
			tintColor.b = b;
			tintColor.a = alpha;
			cfg.addAttribute( new ColorAttribute(tintColor,"diffuseColor", 4609 ) );
		            	
			cfg.addAttribute( new FloatAttribute(shin,"shininess") );
		} catch (IOException ex) {
			ex.printStackTrace();
		}
	}
}
