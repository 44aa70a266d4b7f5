// Stand-in for AndEngine's TextureRegionFactory: it reads an asset image's size and gives the
// region of one tile; nothing is drawn into the texture.
package org.anddev.andengine.opengl.texture.region;

import android.content.Context;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

import org.anddev.andengine.opengl.texture.Texture;

/**
 * Reads only the asset's size, dividing it by the tile counts; unlike AndEngine, nothing is drawn
 * into the texture.
 */
public class TextureRegionFactory {

    private static String sAssetBasePath = "";

    public static void setAssetBasePath(String pAssetBasePath) {
        sAssetBasePath = pAssetBasePath;
    }

    public static TiledTextureRegion createTiledFromAsset(Texture pTexture, Context pContext,
            String pAssetPath, int pTexturePositionX, int pTexturePositionY, int pTileColumns,
            int pTileRows) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try (InputStream in = pContext.getAssets().open(sAssetBasePath + pAssetPath)) {
            BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            throw new IllegalArgumentException("Failed to load asset: " + sAssetBasePath + pAssetPath, e);
        }
        return new TiledTextureRegion(options.outWidth / pTileColumns, options.outHeight / pTileRows);
    }
}
