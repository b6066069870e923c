/*
 * Stand-in for the GL engine's scene manager and renderer. It keeps the root layers, runs a frame
 * (update listeners, then animations), delivers a finger's tap to a node and the back key to the
 * topmost node that listens for it, and renders the visible nodes as plain text.
 */
package com.solbelor.glengine3d.display.scene;

import com.solbelor.glengine3d.engine.animation.AnimationManager;
import com.solbelor.glengine3d.framework.scene.node.Layer;
import com.solbelor.glengine3d.framework.scene.node.Node;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class SceneManager {
    private static final SceneManager instance = new SceneManager();
    private final Map<String, Layer> layers = new LinkedHashMap<>();
    private final float[] clearColor = new float[4];

    public static SceneManager getInstance() {
        return instance;
    }

    public Layer createLayer(String name) {
        Layer layer = new Layer();
        layers.remove(name);
        layers.put(name, layer);
        return layer;
    }

    public void setClearColor(float r, float g, float b, float a) {
        clearColor[0] = r;
        clearColor[1] = g;
        clearColor[2] = b;
        clearColor[3] = a;
    }

    /** The shown nodes in drawing order: each node before its children, later siblings on top. */
    public List<Node> visibleNodes() {
        List<Node> out = new ArrayList<>();
        for (Layer layer : layers.values()) {
            collect(layer, out);
        }
        return out;
    }

    private static void collect(Node node, List<Node> out) {
        if (!node.isVisible()) {
            return;
        }
        out.add(node);
        for (Node child : new ArrayList<>(node.getChildren())) {
            collect(child, out);
        }
    }

    /** One frame: each shown node's update, then the running animations. */
    public void update() {
        for (Node node : visibleNodes()) {
            node.update();
        }
        AnimationManager.getInstance().update();
    }

    /**
     * A finger down and up on the node. It reaches the node only when the node is shown, takes
     * touches, sits in containers that take touches, and no modal or intercepting node is drawn
     * over it. Returns whether it was delivered.
     */
    public boolean tap(Node target) {
        List<Node> shown = visibleNodes();
        int index = shown.indexOf(target);
        if (index < 0 || !target.isTouchEnabled()) {
            return false;
        }
        for (Node p = target.getParent(); p != null; p = p.getParent()) {
            if (!p.isTouchEnabled()) {
                return false;
            }
        }
        for (Node over : shown.subList(index + 1, shown.size())) {
            if (over.blocksTouches() && !isInside(over, target) && !isInside(target, over)) {
                return false;
            }
        }
        target.touch(target.getWorldX(), target.getWorldY());
        return true;
    }

    private static boolean isInside(Node node, Node container) {
        for (Node p = node; p != null; p = p.getParent()) {
            if (p == container) {
                return true;
            }
        }
        return false;
    }

    /** The back key, offered to the shown nodes from the topmost down until one consumes it. */
    public boolean back() {
        List<Node> shown = visibleNodes();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).hasBackListener() && shown.get(i).onBack()) {
                return true;
            }
        }
        return false;
    }

    /** What the screen shows: one line a shown node that has art, with its world position. */
    public String dump() {
        StringBuilder sb = new StringBuilder();
        for (Node node : visibleNodes()) {
            String art = node.describe();
            if (art != null) {
                int depth = 0;
                for (Node p = node.getParent(); p != null; p = p.getParent()) {
                    depth++;
                }
                for (int i = 1; i < depth; i++) {
                    sb.append("  ");
                }
                sb.append(String.format(Locale.US, "%s %s at (%.0f, %.0f)%n",
                        node.getClass().getSimpleName(), art, node.getWorldX(), node.getWorldY()));
            }
        }
        return sb.toString();
    }
}
