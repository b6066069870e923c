/* Stand-in for the GL engine's 3D model: a renderer handle that names its model file; nothing is drawn. */
package com.solbelor.glengine3d.graphics.model;

public class Model {
    public final String name;

    public Model(String name) {
        this.name = name;
    }
}
