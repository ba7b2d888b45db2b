// Stand-in for jPCT-AE's GLSLShader (a renderer, not served): keeps its sources and uniforms.
package com.threed.jpct;

import java.util.HashMap;
import java.util.Map;

public class GLSLShader {
    private final String vertexSource;
    private final String fragmentSource;
    private final Map<String, Float> uniforms = new HashMap<>();

    public GLSLShader(String vertexSource, String fragmentSource) {
        this.vertexSource = vertexSource;
        this.fragmentSource = fragmentSource;
    }

    public void setStaticUniform(String name, float value) {
        uniforms.put(name, value);
    }

    public void setUniform(String name, float value) {
        uniforms.put(name, value);
    }
}
