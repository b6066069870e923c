/*
 * Plays a short dialog sequence between black bars before a level starts. playScene looks up the
 * line images and avatar codes for a world and level, then slides the bars in. When the bottom
 * bar's animation ends, showLine shows the first line and the bobbing arrow. Each tap on the
 * bottom bar advances lineIndex and shows the next line. After the last line, the tap hides the
 * layer and asks the game screen to start the level. hasDialog must be checked before playScene,
 * because the lookups throw on a missing key.
 */
package com.solbelor.gnz.realistic.screen;

import com.solbelor.glengine3d.engine.animation.AnimationEndListener;
import com.solbelor.glengine3d.engine.animation.AnimationManager;
import com.solbelor.glengine3d.engine.event.UpdateListener;
import com.solbelor.glengine3d.framework.input.listener.ClickListener;
import com.solbelor.glengine3d.engine.event.touch.TouchInterceptListener;
import com.solbelor.glengine3d.framework.scene.node.Layer;
import com.solbelor.glengine3d.framework.scene.node.sprite.Sprite;
import com.solbelor.gnz.realistic.config.LevelConfig;
import com.solbelor.gnz.realistic.game.GameScreens;
import com.solbelor.gnz.realistic.resource.ResourceUtil;

import java.util.HashMap;

public class StoryScene extends Layer {
   private Sprite blackTop;
   private Sprite blackBottom;
   private Sprite generalAvatar;
   private Sprite heroAvatar;
   private Sprite doctorAvatar;
   private Sprite arrowDown;
   private Sprite dialogImage;
   /**
    * Counts updates since the arrow last changed direction.
    */
   private int blinkCounter;
   /**
    * Index into both lineResources and avatarTypes; it is reset to 0 only after the last line, and
    * playScene does not reset it.
    */
   private int lineIndex;
   private boolean arrowMovingUp;
   private String[] lineResources;
   private int[] avatarTypes;
   /**
    * Maps the world-and-level key to the row shared by resourceTable and avatarTable.
    */
   private HashMap<String, Integer> indexByKey;
   private String[][] resourceTable;
   private int[][] avatarTable;
   private int avatarType;

   public StoryScene() {
      this.blackTop = new Sprite(ResourceUtil.getTextureRegion("black_top"));
      this.blackBottom = new Sprite(ResourceUtil.getTextureRegion("black_bottom"));
      this.generalAvatar = new Sprite(ResourceUtil.getTextureRegion("general_avatar"));
      this.heroAvatar = new Sprite(ResourceUtil.getTextureRegion("hero_avatar"));
      this.doctorAvatar = new Sprite(ResourceUtil.getTextureRegion("docotor_avatar"));
      this.arrowDown = new Sprite(ResourceUtil.getTextureRegion("arrow_down"));
      this.dialogImage = new Sprite(ResourceUtil.getTextureRegion("us_a1_1"));
      this.blinkCounter = 0;
      this.arrowMovingUp = true;
      this.lineIndex = 0;
      this.addChild(this.blackTop);
      this.addChild(this.blackBottom);
      this.addChild(this.generalAvatar);
      this.addChild(this.heroAvatar);
      this.addChild(this.doctorAvatar);
      this.addChild(this.arrowDown);
      this.addChild(this.dialogImage);
      // The avatars stand on the bottom bar's top edge once it has slid up; the hero is
      // right-aligned at x 854 and the others sit at x 0.
      this.generalAvatar.setLeftBottom(0.0F, this.blackBottom.getHeight());
      this.doctorAvatar.setLeftBottom(0.0F, this.blackBottom.getHeight());
      this.heroAvatar.setRightBottom(854.0F, this.blackBottom.getHeight());
      this.layoutScene();
      // Bobs the "continue" arrow up and down while it is shown.
      this.setUpdateListener(new UpdateListener() {
         @Override
         public void onUpdate() {
            if(StoryScene.this.arrowDown.isVisible()) {
               // While arrowMovingUp is true the arrow moves -1 in y on each update, and otherwise
               // +1. The counter flips the direction once it passes 10, that is every 11 updates,
               // so the arrow swings over 11 units.
               if(StoryScene.this.arrowMovingUp) {
                  StoryScene.this.arrowDown.translate(0.0F, -1.0F);
               } else {
                  StoryScene.this.arrowDown.translate(0.0F, 1.0F);
               }

               StoryScene.this.blinkCounter++;
               if(StoryScene.this.blinkCounter > 10) {
                  StoryScene.this.arrowMovingUp = !StoryScene.this.arrowMovingUp;
                  StoryScene.this.blinkCounter = 0;
               }
            }

         }
      });
      // Tapping the bottom bar advances to the next line; after the last one the scene closes.
      this.blackBottom.setClickListener(new ClickListener() {
         @Override
         public void onClick(float x, float y) {
            // Taps while the bar slides in, before the first line shows its arrow, are ignored.
            if(!StoryScene.this.arrowDown.isVisible()) {
               return;
            }

            // With two lines, the first tap sets the index to 1 and shows the second line. The
            // second tap sets it to 2, which reaches the length, so the scene closes. The index
            // goes back to 0 for the next playScene.
            StoryScene.this.lineIndex++;
            if(StoryScene.this.lineIndex >= StoryScene.this.lineResources.length) {
               StoryScene.this.lineIndex = 0;
               StoryScene.this.setVisible(false);
               GameScreens.instance.gameScreen.startLevel();
            } else {
               StoryScene.this.showLine();
            }

         }
      });
      this.initTables();
      this.setTouchInterceptListener(new TouchInterceptListener() {
         @Override
         public boolean onIntercept() {
            return true;
         }
      });
   }

   private void layoutScene() {
      this.blackTop.setLeftBottom(0.0F, 480.0F);
      // The top bar's bottom edge at y 480 and the bottom bar's top edge at y 0 put both bars
      // outside the 0 to 480 band; playScene then slides them in.
      this.blackBottom.setLeftBottom(0.0F, -this.blackBottom.getHeight());
      this.arrowDown.setLeftBottom(805.0F, 24.0F);
      this.dialogImage.setLeftBottom(19.0F, 51.0F);
      // With the arrow hidden, taps on the bottom bar are ignored until showLine runs.
      this.arrowDown.setVisible(false);
      this.dialogImage.setVisible(false);
      this.heroAvatar.setVisible(false);
      this.generalAvatar.setVisible(false);
      this.doctorAvatar.setVisible(false);
   }

   // Keys are the world and level indices joined as a string; avatar codes are 0 hero, 1 general, 2 doctor.
   private void initTables() {
      this.indexByKey = new HashMap<>();
      // Row i of resourceTable and row i of avatarTable describe the same scene and have equal
      // lengths, because showLine reads both at lineIndex.
      this.resourceTable = new String[][]{{"us_a1_1"}, {"us_a3_1"}, {"us_a7_1", "us_a7_2"}, {"europe_e1_1"}, {"europe_e3_1", "europe_e3_2"}, {"europe_e7_1", "europe_e7_2"}, {"egypt_co_1", "egypt_co_2"}, {"egypt_co_3", "egypt_co_4"}, {"egypt_co_5", "egypt_co_6"}};
      this.avatarTable = new int[][]{{0}, {0}, {0, 1}, {0}, {0, 1}, {0, 2}, {0, 1}, {0, 1}, {0, 2}};
      this.indexByKey.put("00", 0);
      this.indexByKey.put("03", 1);
      this.indexByKey.put("06", 2);
      this.indexByKey.put("10", 3);
      this.indexByKey.put("12", 4);
      this.indexByKey.put("16", 5);
      this.indexByKey.put("20", 6);
      this.indexByKey.put("22", 7);
      this.indexByKey.put("26", 8);
   }

   private String[] lookupLines(int world, int level) {
      // Missing keys make get return null and the unboxing throw a NullPointerException, so
      // callers check hasDialog first. For example, world 1 and level 6 give the key "16", which
      // is row 5.
      int index = this.indexByKey.get("" + world + level);
      return this.resourceTable[index];
   }

   private int[] lookupAvatars(int world, int level) {
      // Uses the same key and row as lookupLines, so the two arrays returned for one level line up
      // entry by entry.
      int index = this.indexByKey.get("" + world + level);
      return this.avatarTable[index];
   }

   // A dialog is only shown for levels not yet reached by the player's progress.
   public boolean hasDialog(int world, int level) {
      Integer index = this.indexByKey.get("" + world + level);
      // A level at or past progress whose key exists gives true; a missing key gives false without
      // the exception that lookupLines would raise.
      return LevelConfig.toProgressIndex(0, world, level, 0) < LevelConfig.progress?false:index != null;
   }

   public void playScene(int world, int level) {
      this.layoutScene();
      this.lineResources = this.lookupLines(world, level);
      this.avatarTypes = this.lookupAvatars(world, level);
      // The float arrays pair each bar's current center with a target center: the top bar ends
      // with its bottom edge at 426, and the bottom bar ends with its bottom edge at 0.
      AnimationManager.getInstance().addAnimation(this.blackTop, new int[]{30}, new float[]{this.blackTop.getCenterX(), this.blackTop.getCenterY(), this.blackTop.getCenterX(), 416.0F + this.blackTop.getHeight() / 2.0F + 10.0F});
      AnimationManager.getInstance().addAnimation(this.blackBottom, new int[]{30}, new float[]{this.blackBottom.getCenterX(), this.blackBottom.getCenterY(), this.blackBottom.getCenterX(), this.blackBottom.getHeight() / 2.0F});
      // Only the end of the bottom bar's animation triggers the first line.
      this.blackBottom.setAnimationEndListener(new AnimationEndListener() {
         @Override
         public void onAnimationEnd() {
            StoryScene.this.showLine();
         }
      });
   }

   private void showLine() {
      // An avatar code outside 0 to 2 leaves the avatars as they were.
      this.avatarType = this.avatarTypes[this.lineIndex];
      if(this.avatarType == 0) {
         this.heroAvatar.setVisible(true);
         this.generalAvatar.setVisible(false);
         this.doctorAvatar.setVisible(false);
      }

      if(this.avatarType == 1) {
         this.heroAvatar.setVisible(false);
         this.generalAvatar.setVisible(true);
         this.doctorAvatar.setVisible(false);
      }

      if(this.avatarType == 2) {
         this.heroAvatar.setVisible(false);
         this.generalAvatar.setVisible(false);
         this.doctorAvatar.setVisible(true);
      }

      this.dialogImage.setTexture(ResourceUtil.getTextureRegion(this.lineResources[this.lineIndex]));
      // Setting the position again after setTexture keeps the image's bottom-left corner at 19,
      // 51, whatever the new texture's size.
      this.dialogImage.setLeftBottom(19.0F, 51.0F);
      this.dialogImage.setVisible(true);
      this.arrowDown.setVisible(true);
   }
}
