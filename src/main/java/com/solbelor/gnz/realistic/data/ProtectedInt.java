package com.solbelor.gnz.realistic.data;

import java.util.Random;

/**
 * An int kept in memory XORed with a random key, so a memory scanner does not find the plain
 * value.
 */
public class ProtectedInt {
    private final int key = new Random().nextInt();
    private int masked = key;

    public int get() {
        return masked ^ key;
    }

    public void set(int value) {
        masked = value ^ key;
    }

    public void add(int n) {
        set(get() + n);
    }

    @Override
    public String toString() {
        return String.valueOf(get());
    }
}
