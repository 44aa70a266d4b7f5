// Stand-in for AndEngine's Texture: nothing is uploaded, so it keeps neither size nor options.
package org.anddev.andengine.opengl.texture;

public class Texture {

    public Texture(int pWidth, int pHeight) {
    }

    public Texture(int pWidth, int pHeight, TextureOptions pTextureOptions) {
    }
}
