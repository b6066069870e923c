/*
 * Stand-in for the GL engine's animation manager: moves a node's center through the given points,
 * each leg over its number of frames, then calls the node's animation end listener.
 */
package com.solbelor.glengine3d.engine.animation;

import com.solbelor.glengine3d.framework.scene.node.Node;

import java.util.ArrayList;
import java.util.List;

public class AnimationManager {
    private static final AnimationManager instance = new AnimationManager();
    private final List<Motion> motions = new ArrayList<>();

    public static AnimationManager getInstance() {
        return instance;
    }

    /** points holds x, y pairs: the start, then the end of each leg; frames holds each leg's length. */
    public void addAnimation(Node node, int[] frames, float[] points) {
        Motion motion = new Motion();
        motion.node = node;
        motion.frames = frames;
        motion.points = points;
        motions.add(motion);
    }

    public void update() {
        for (Motion motion : new ArrayList<>(motions)) {
            if (motion.step()) {
                motions.remove(motion);
                AnimationEndListener listener = motion.node.getAnimationEndListener();
                if (listener != null) {
                    listener.onAnimationEnd();
                }
            }
        }
    }

    private static class Motion {
        Node node;
        int[] frames;
        float[] points;
        int leg;
        int frame;

        /** Moves one frame on; true once the last leg is done. */
        boolean step() {
            frame++;
            float t = frames[leg] <= 0 ? 1f : Math.min(1f, frame / (float) frames[leg]);
            float x = points[leg * 2] + (points[leg * 2 + 2] - points[leg * 2]) * t;
            float y = points[leg * 2 + 1] + (points[leg * 2 + 3] - points[leg * 2 + 1]) * t;
            node.setPosition(x, y);
            if (t < 1f) {
                return false;
            }
            leg++;
            frame = 0;
            return leg >= frames.length;
        }
    }
}
