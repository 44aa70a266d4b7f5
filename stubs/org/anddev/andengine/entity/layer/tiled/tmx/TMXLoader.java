// Stand-in for AndEngine's TMXLoader: it reads a Tiled map with CSV layers from the assets; each
// tileset image becomes a texture on the given texture manager, which draws nothing.
package org.anddev.andengine.entity.layer.tiled.tmx;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.TextureManager;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class TMXLoader {

    private final TextureManager mTextureManager;

    public TMXLoader(Context pContext, TextureManager pTextureManager) {
        mTextureManager = pTextureManager;
    }

    public TMXTiledMap loadFromAsset(Context pContext, String pAssetPath) throws IOException {
        Document document;
        try (InputStream in = pContext.getAssets().open(pAssetPath)) {
            document = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
        } catch (ParserConfigurationException | SAXException e) {
            throw new IOException("Failed to read map: " + pAssetPath, e);
        }
        Element map = document.getDocumentElement();
        int tileWidth = Integer.parseInt(map.getAttribute("tilewidth"));
        int tileHeight = Integer.parseInt(map.getAttribute("tileheight"));
        TMXTiledMap tmxTiledMap = new TMXTiledMap();

        for (Element tileset : children(map, "tileset")) {
            int firstGlobalTileID = Integer.parseInt(tileset.getAttribute("firstgid"));
            for (Element image : children(tileset, "image")) {
                mTextureManager.loadTextures(new Texture(Integer.parseInt(image.getAttribute("width")),
                        Integer.parseInt(image.getAttribute("height"))));
            }
            for (Element tile : children(tileset, "tile")) {
                ArrayList<TMXProperty> properties = new ArrayList<TMXProperty>();
                for (Element group : children(tile, "properties")) {
                    for (Element property : children(group, "property")) {
                        // Only each property's name is kept; AndEngine's TMXProperty also carries
                        // a value.
                        properties.add(new TMXProperty(property.getAttribute("name")));
                    }
                }
                tmxTiledMap.mTileProperties.put(
                        firstGlobalTileID + Integer.parseInt(tile.getAttribute("id")), properties);
            }
        }
        for (Element layer : children(map, "layer")) {
            int columns = Integer.parseInt(layer.getAttribute("width"));
            int rows = Integer.parseInt(layer.getAttribute("height"));
            // Only comma-separated layer data is parsed here; base64 or compressed data, which
            // AndEngine's loader decodes, fails with a NumberFormatException.
            String[] cells = children(layer, "data").get(0).getTextContent().trim().split("\\s*,\\s*");
            int[] globalTileIDs = new int[columns * rows];
            for (int i = 0; i < globalTileIDs.length; i++) {
                globalTileIDs[i] = Integer.parseInt(cells[i]);
            }
            tmxTiledMap.getTMXLayers().add(new TMXLayer(layer.getAttribute("name"), columns, rows,
                    tileWidth, tileHeight, globalTileIDs));
        }
        for (Element group : children(map, "objectgroup")) {
            TMXObjectGroup tmxObjectGroup = new TMXObjectGroup();
            for (Element object : children(group, "object")) {
                tmxObjectGroup.getTMXObjects().add(new TMXObject(object.getAttribute("name"),
                        Math.round(Float.parseFloat(object.getAttribute("x"))),
                        Math.round(Float.parseFloat(object.getAttribute("y")))));
            }
            tmxTiledMap.getTMXObjectGroups().add(tmxObjectGroup);
        }
        return tmxTiledMap;
    }

    private static ArrayList<Element> children(Element pParent, String pTagName) {
        ArrayList<Element> elements = new ArrayList<Element>();
        NodeList nodes = pParent.getChildNodes();
        for (int i = 0; i < nodes.getLength(); i++) {
            if (nodes.item(i) instanceof Element && ((Element) nodes.item(i)).getTagName().equals(pTagName)) {
                elements.add((Element) nodes.item(i));
            }
        }
        return elements;
    }
}
