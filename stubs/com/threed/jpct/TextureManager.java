// Stand-in for jPCT-AE's TextureManager (a renderer, not served): maps names to textures and
// ids, and refuses a name that is added twice.
package com.threed.jpct;

import java.util.HashMap;
import java.util.Map;

public class TextureManager {
    private static final TextureManager INSTANCE = new TextureManager();

    private final Map<String, Texture> textures = new HashMap<>();
    private final Map<String, Integer> ids = new HashMap<>();
    private int nextId = 0;

    public static TextureManager getInstance() {
        return INSTANCE;
    }

    public void addTexture(String name, Texture texture) {
        if (textures.containsKey(name)) {
            throw new RuntimeException("A texture with the name '" + name + "' has been declared twice!");
        }
        textures.put(name, texture);
        ids.put(name, nextId++);
    }

    public boolean containsTexture(String name) {
        return textures.containsKey(name);
    }

    public void removeTexture(String name) {
        textures.remove(name);
        ids.remove(name);
    }

    public int getTextureID(String name) {
        return ids.get(name);
    }
}
