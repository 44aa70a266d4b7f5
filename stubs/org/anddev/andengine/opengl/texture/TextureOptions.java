// Stand-in for AndEngine's TextureOptions: no texture is uploaded here.
package org.anddev.andengine.opengl.texture;

public class TextureOptions {

    public static final TextureOptions BILINEAR_PREMULTIPLYALPHA = new TextureOptions();
}
