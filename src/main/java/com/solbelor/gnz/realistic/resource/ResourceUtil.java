package com.solbelor.gnz.realistic.resource;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.solbelor.glengine3d.graphics.texture.TextureRegion;
import com.solbelor.gnz.realistic.config.GunConfig;
import com.solbelor.gnz.realistic.config.LevelConfig;
import com.solbelor.gnz.realistic.config.PlayerData;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import javax.microedition.khronos.opengles.GL10;

/**
 * Texture regions by name, read from the PNG art under assets. The menu's and the level's art are
 * loaded and unloaded as sets; a region asked for outside a loaded set is read on demand.
 */
public class ResourceUtil {
    public static final String[] MENU_TEXTURES = {"menu_bg", "menu_title", "menu_screen",
            "menu_role", "menu_adventure", "menu_adventure_press", "more_games",
            "more_games_pressed", "arms", "arms_press", "common_setting", "common_setting_press",
            "common_information", "menu_page"};
    public static final String[] GAME_TEXTURES = {"black_top", "black_bottom", "general_avatar",
            "hero_avatar", "docotor_avatar", "arrow_down", "us_a1_1", "win_lose_bg", "pause_icon",
            "btn_quit", "btn_quit_press", "btn_resume", "btn_resume_press"};
    public static final String[] LOADING_TEXTURES = {"loading_bg"};

    private static final Map<String, TextureRegion> regions = new HashMap<>();
    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static Context context;
    private static String[] pending;
    private static Runnable onTexturesLoaded;

    public static void initGl(GL10 gl, Context context) {
        ResourceUtil.context = context;
    }

    /** Runs while the loading screen shows: the saved data, the level table, the guns and the menu's art. */
    public static void load(Context context) {
        PlayerData.loadAll(context);
        PlayerData.initUserGroup(context);
        LevelConfig.initProgress();
        GunConfig.loadGunModels();
        loadTextures(MENU_TEXTURES);
    }

    /** The loading screen is gone, so its art is let go. */
    public static void onLoaded() {
        unloadTextures(LOADING_TEXTURES);
    }

    public static TextureRegion getTextureRegion(String name) {
        TextureRegion region = regions.get(name);
        if (region == null) {
            region = readRegion(name);
            regions.put(name, region);
        }
        return region;
    }

    public static boolean isLoaded(String name) {
        return regions.containsKey(name);
    }

    public static void loadGameTextures(Runnable callback) {
        pending = GAME_TEXTURES;
        onTexturesLoaded = callback;
    }

    public static void loadMenuTextures(Runnable callback) {
        pending = MENU_TEXTURES;
        onTexturesLoaded = callback;
    }

    public static void unloadGameTextures() {
        unloadTextures(GAME_TEXTURES);
    }

    /** Loads the set asked for on the next frame, then runs its callback. */
    public static void startLoading() {
        final String[] names = pending;
        final Runnable callback = onTexturesLoaded;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadTextures(names);
                if (callback != null) {
                    callback.run();
                }
            }
        }, 16);
    }

    private static void loadTextures(String[] names) {
        for (String name : names) {
            getTextureRegion(name);
        }
    }

    private static void unloadTextures(String[] names) {
        for (String name : names) {
            regions.remove(name);
        }
    }

    /** Width and height come from the PNG header: bytes 16 to 23, two big-endian ints. */
    private static TextureRegion readRegion(String name) {
        byte[] header = new byte[24];
        try (InputStream in = context.getAssets().open(name + ".png")) {
            int read = 0;
            while (read < header.length) {
                int n = in.read(header, read, header.length - read);
                if (n < 0) {
                    throw new IOException("short PNG " + name);
                }
                read += n;
            }
        } catch (IOException e) {
            throw new IllegalStateException("no art for " + name, e);
        }
        return new TextureRegion(name, readInt(header, 16), readInt(header, 20));
    }

    private static int readInt(byte[] b, int at) {
        return (b[at] & 0xff) << 24 | (b[at + 1] & 0xff) << 16 | (b[at + 2] & 0xff) << 8
                | (b[at + 3] & 0xff);
    }
}
