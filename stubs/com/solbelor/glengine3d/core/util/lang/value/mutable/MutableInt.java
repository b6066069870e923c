/* Stand-in for the GL engine's mutable int holder. */
package com.solbelor.glengine3d.core.util.lang.value.mutable;

public class MutableInt {
    public int value;

    public MutableInt(int value) {
        this.value = value;
    }
}
