/*
 * Shows three daily tasks with their progress, and lets the player claim each reward once. The
 * static resetDailyTasks compares today with the date saved in PlayerData. On a later date it
 * zeroes every daily counter and picks the second task at random. Each TaskRow reads its
 * PlayerData counter on every update and shows "current/target" text. When the count equals the
 * target, it shows a take-reward button instead. Claiming adds diamonds or coins and sets the
 * counter to -1, which switches the row to a finished banner.
 */
package com.solbelor.gnz.realistic.screen;

import com.solbelor.glengine3d.engine.event.UpdateListener;
import com.solbelor.glengine3d.framework.input.listener.ClickListener;
import com.solbelor.glengine3d.framework.event.listener.OnTouchDownListener;
import com.solbelor.glengine3d.framework.scene.node.sprite.Sprite;
import com.solbelor.glengine3d.framework.scene.node.text.TextLabel;
import com.solbelor.glengine3d.framework.util.ButtonFactory;
import com.solbelor.gnz.realistic.GameActivity;
import com.solbelor.gnz.realistic.config.PlayerData;
import com.solbelor.gnz.realistic.game.GameScreens;
import com.solbelor.gnz.realistic.animation.AnimationLoader;
import com.solbelor.gnz.realistic.resource.ResourceUtil;
import com.solbelor.gnz.realistic.resource.sound.ClickSound;
import com.solbelor.gnz.realistic.resource.sound.DialogSound;
import com.solbelor.gnz.realistic.stats.GameStats;
import com.solbelor.offerwall.gl3d.OfferWall;
import com.solbelor.util.preference.PreferenceUtil;

import java.util.Date;
import java.util.Random;

public class DailyTaskPanel extends Sprite {
   private TaskRow firstRow;
   private TaskRow secondRow;
   private TaskRow thirdRow;
   private GameActivity activity;
   /**
    * Reward per row, indexed by taskType: rows 0 and 1 add 2 to PlayerData.diamonds when claimed,
    * and row 2 adds 6000 to PlayerData.coins. Each value is also shown as that row's amountText.
    */
   public static final int[] rewardAmounts = new int[]{2, 2, 6000};
   /**
    * Shared generator for the second-task roll in resetDailyTasks; each TaskRow constructor
    * replaces it with a new instance.
    */
   private static Random random = new Random();
   public static boolean pendingRefresh = false;
   public static boolean taskLocked = false;
   /**
    * Cleared at the end of every reset in resetDailyTasks. If it is already true when that method
    * runs, the reset happens even without a later date.
    */
   public static boolean dateChanged = false;

   public DailyTaskPanel(GameActivity activity) {
      super(ResourceUtil.getTextureRegion("daily_task_bg"));
      this.activity = activity;
      this.buildLayout();
      this.bindIdleListener();
   }

   private void buildLayout() {
      // The row order fixes the task type: 0 is the zombie count, 1 the randomly chosen kill task,
      // 2 the offer-wall task. The translations below stack the rows 101 and 102 units apart.
      this.firstRow = new TaskRow(0);
      this.secondRow = new TaskRow(1);
      this.thirdRow = new TaskRow(2);
      this.addChild(this.firstRow.root);
      this.addChild(this.secondRow.root);
      this.addChild(this.thirdRow.root);
      this.firstRow.root.translate(-7.0F, 61.0F);
      this.secondRow.root.translate(-7.0F, -40.0F);
      this.thirdRow.root.translate(-7.0F, -142.0F);
      // Plays both sounds and hands closing to the game screen; the panel does not hide itself
      // here.
      Sprite closeButton = ButtonFactory.createButton(ResourceUtil.getTextureRegion("close"), ResourceUtil.getTextureRegion("close_press"), new ClickListener() {
         @Override
         public void onClick(float x, float y) {
            DialogSound.play();
            ClickSound.play();
            GameScreens.instance.gameScreen.closeDailyTask();
         }
      });
      this.addChild(closeButton);
      closeButton.translate(198.0F, 165.0F);
      this.setPosition(1000.0F, 1000.0F);
      this.setTouchEnabled(true);
   }

   private void bindIdleListener() {
      this.setUpdateListener(new UpdateListener() {
         @Override
         public void onUpdate() {
         }
      });
   }

   public void refresh() {
      this.invalidate();
   }

   // On the first call of a new day, clears all daily progress and picks the second task at random.
   public static void resetDailyTasks() {
      // Date.getYear, getMonth and getDate give the year minus 1900, a 0-based month and the day
      // of the month. They are compared field by field with the stored values, so only a later
      // date sets dateChanged, and an earlier clock leaves the stored date alone.
      Date now = new Date(System.currentTimeMillis());
      // A later year replaces all three stored fields, a later month in the same year replaces
      // month and day, and a later day in the same month replaces only the day. For example,
      // stored month 5, day 30 against current month 6, day 1 takes the month branch.
      if(now.getYear() > PlayerData.preYear) {
         PlayerData.preYear = now.getYear();
         PlayerData.preMonth = now.getMonth();
         PlayerData.preDate = now.getDate();
         dateChanged = true;
      } else if(now.getYear() == PlayerData.preYear) {
         if(now.getMonth() > PlayerData.preMonth) {
            PlayerData.preMonth = now.getMonth();
            PlayerData.preDate = now.getDate();
            dateChanged = true;
         } else if(now.getMonth() == PlayerData.preMonth && now.getDate() > PlayerData.preDate) {
            PlayerData.preDate = now.getDate();
            dateChanged = true;
         }
      }

      if(dateChanged) {
         PlayerData.doctorKills = 0;
         PlayerData.dogKills = 0;
         PlayerData.fatKills = 0;
         PlayerData.zombieKills = 0;
         PlayerData.offwallTaskProgress = 0;
         PlayerData.rewardTakeCount = 0;
         PlayerData.dailyItem1Finished = false;
         PlayerData.dailyItem2Finished = false;
         PlayerData.dailyItem3Finished = false;
         // roll is 0 to 99: 0 to 32 gives the doctor task, 33 to 65 the dog task and 66 to 99 the
         // fat task, so the last has one extra value. For example, roll 50 picks KILL_DOG_TASK.
         int roll = random.nextInt(100);
         if(roll < 33) {
            PlayerData.item2Task = "KILL_DOCTOR_TASK";
         } else if(roll < 66) {
            PlayerData.item2Task = "KILL_DOG_TASK";
         } else {
            PlayerData.item2Task = "KILL_FAT_TASK";
         }

         dateChanged = false;
      }

   }

   /**
    * One row of the panel; its root sprite holds all of the row's nodes and is what the panel adds
    * and positions.
    */
   public class TaskRow {
      public Sprite root = new Sprite();
      private Sprite progressBar;
      private Sprite takeRewardButton;
      private Sprite finishedBanner;
      private TextLabel rewardText;
      private TextLabel progressText;
      private TextLabel amountText;
      private Sprite rewardIcon;
      private Sprite coinIcon;
      private int taskType;
      private Sprite descriptionLabel;
      private Sprite titleLabel;

      public TaskRow(int taskType) {
         DailyTaskPanel.random = new Random();
         this.progressBar = new Sprite(ResourceUtil.getTextureRegion("progress"));
         this.takeRewardButton = new Sprite(ResourceUtil.getTextureRegion("btn_take_reward"));
         this.finishedBanner = new Sprite(ResourceUtil.getTextureRegion("task_finish"));
         this.rewardText = AnimationLoader.createText();
         this.progressText = AnimationLoader.createText();
         this.amountText = AnimationLoader.createText();
         this.root.addChild(this.progressBar);
         this.root.addChild(this.takeRewardButton);
         this.root.addChild(this.finishedBanner);
         this.root.addChild(this.rewardText);
         this.root.addChild(this.progressText);
         this.root.addChild(this.amountText);
         // The progress bar, reward button and finished banner share one spot, so visibility alone
         // decides which one is seen.
         this.progressBar.translate(165.0F, 20.0F);
         this.takeRewardButton.translate(165.0F, 20.0F);
         this.takeRewardButton.setVisible(false);
         this.finishedBanner.translate(165.0F, 20.0F);
         this.finishedBanner.setVisible(false);
         this.rewardText.setScale(0.6F);
         this.progressText.setScale(0.6F);
         this.amountText.setScale(0.7F);
         this.taskType = taskType;
         // amountText shows the reward from rewardAmounts, while rewardText, set below, shows the
         // target count that bindCompletion checks, for example 1500 for type 0.
         this.amountText.setText("" + DailyTaskPanel.rewardAmounts[this.taskType]);
         switch(this.taskType) {
         case 0:
            this.rewardIcon = new Sprite(ResourceUtil.getTextureRegion("reword_diamond"));
            this.descriptionLabel = new Sprite(ResourceUtil.getTextureRegion("des_kill_zombies"));
            this.titleLabel = new Sprite(ResourceUtil.getTextureRegion("title_kill_zombies"));
            this.rewardText.setText("1500");
            this.root.addChild(this.rewardIcon);
            this.rewardIcon.translate(155.0F, 57.0F);
            this.amountText.translate(175.0F, 54.0F);
            this.rewardText.setLeftBottom(-184.0F, 10.0F);
            this.progressText.translate(122.0F, 20.0F);
            break;
         case 1:
            this.rewardIcon = new Sprite(ResourceUtil.getTextureRegion("reword_diamond"));
            // The labels are chosen from item2Task as it is when the row is built, while
            // bindCompletion rereads item2Task on every update.
            if(PlayerData.item2Task.equals("KILL_DOCTOR_TASK")) {
               this.descriptionLabel = new Sprite(ResourceUtil.getTextureRegion("des_kill_doctor"));
               this.titleLabel = new Sprite(ResourceUtil.getTextureRegion("title_kill_doctor"));
               this.rewardText.setText("40");
            }

            if(PlayerData.item2Task.equals("KILL_DOG_TASK")) {
               this.descriptionLabel = new Sprite(ResourceUtil.getTextureRegion("des_kill_dog"));
               this.titleLabel = new Sprite(ResourceUtil.getTextureRegion("title_kill_dog"));
               this.rewardText.setText("100");
            }

            if(PlayerData.item2Task.equals("KILL_FAT_TASK")) {
               this.descriptionLabel = new Sprite(ResourceUtil.getTextureRegion("des_kill_fat"));
               this.titleLabel = new Sprite(ResourceUtil.getTextureRegion("title_kill_fat"));
               this.rewardText.setText("50");
            }

            this.root.addChild(this.rewardIcon);
            this.rewardIcon.translate(155.0F, 57.0F);
            this.amountText.translate(175.0F, 54.0F);
            this.rewardText.setLeftBottom(-175.0F, 10.0F);
            this.progressText.translate(142.0F, 20.0F);
            break;
         case 2:
            this.coinIcon = new Sprite(ResourceUtil.getTextureRegion("reword_coins"));
            this.descriptionLabel = new Sprite(ResourceUtil.getTextureRegion("des_free_diamond"));
            this.titleLabel = new Sprite(ResourceUtil.getTextureRegion("title_kill_free_diamond"));
            this.root.addChild(this.coinIcon);
            this.coinIcon.translate(140.0F, 57.0F);
            // The offer-wall row shows no target text; its target in bindCompletion is 1.
            this.rewardText.setVisible(false);
            this.amountText.translate(135.0F, 54.0F);
            this.progressText.translate(142.0F, 20.0F);
            // Tapping the progress bar opens the offer wall for the free reward task.
            this.progressBar.setClickListener(new ClickListener() {
               @Override
               public void onClick(float x, float y) {
                  // The preference flag is written before the offer wall opens;
                  // offwallTaskProgress is not changed here.
                  PreferenceUtil.putBoolean(DailyTaskPanel.this.activity, "isDailyTaskOffwall", true);
                  OfferWall.show(DailyTaskPanel.this.activity);
                  GameStats.logEvent("dailytask");
               }
            });
         }

         this.root.addChild(this.descriptionLabel);
         this.root.addChild(this.titleLabel);
         this.descriptionLabel.setLeftBottom(-218.0F, 0.0F);
         this.titleLabel.setLeftBottom(-218.0F, 55.0F);
         this.root.setTouchEnabled(true);
         this.bindCompletion();
      }

      private void bindCompletion() {
         // Runs on each update: it feeds the row's live counter and target into updateProgress,
         // then calls bindRewardButton. That call depends on the button visibility that
         // updateProgress has just set.
         this.root.setUpdateListener(new UpdateListener() {
            @Override
            public void onUpdate() {
               switch(TaskRow.this.taskType) {
               case 0:
                  TaskRow.this.updateProgress(PlayerData.zombieKills, 1500, TaskRow.this.taskType);
                  break;
               case 1:
                  // Only the counter matching item2Task is checked; for example, KILL_DOG_TASK
                  // compares dogKills with 100.
                  if(PlayerData.item2Task.equals("KILL_DOCTOR_TASK")) {
                     TaskRow.this.updateProgress(PlayerData.doctorKills, 40, TaskRow.this.taskType);
                  }

                  if(PlayerData.item2Task.equals("KILL_DOG_TASK")) {
                     TaskRow.this.updateProgress(PlayerData.dogKills, 100, TaskRow.this.taskType);
                  }

                  if(PlayerData.item2Task.equals("KILL_FAT_TASK")) {
                     TaskRow.this.updateProgress(PlayerData.fatKills, 50, TaskRow.this.taskType);
                  }
                  break;
               case 2:
                  TaskRow.this.updateProgress(PlayerData.offwallTaskProgress, 1, TaskRow.this.taskType);
               }

               TaskRow.this.bindRewardButton();
            }
         });
      }

      // A progress of -1 marks a task whose reward has already been taken.
      private void updateProgress(int current, int target, int type) {
         // Reaching the target exactly swaps the bar and text for the reward button. A count above
         // the target matches none of the branches, so the row keeps whatever it showed before.
         if(current == target) {
            this.progressBar.setVisible(false);
            this.takeRewardButton.setVisible(true);
            this.progressText.setVisible(false);
         }

         // After a claim the counter is -1, which adds the finished banner. The progress bar stays
         // hidden from the earlier frame where the count equalled the target.
         if(current == -1) {
            this.finishedBanner.setVisible(true);
            this.progressText.setVisible(false);
         }

         // For example, zombieKills 750 gives "750/1500"; -1 also passes this test, but its text
         // is already hidden.
         if(current <= target) {
            this.progressText.setText(current + "/" + target);
         }

      }

      private void bindRewardButton() {
         // Runs on every update while the button is visible, so all three listeners are reassigned
         // each frame until a click hides the button.
         if(this.takeRewardButton.isVisible()) {
            this.takeRewardButton.setOnTouchDownListener(new OnTouchDownListener() {
               @Override
               public void onTouchDown(float x, float y) {
                  // The touch-down listener and the update listener both set the same
                  // btn_take_reward texture.
                  TaskRow.this.takeRewardButton.setTexture(ResourceUtil.getTextureRegion("btn_take_reward"));
               }
            });
            this.takeRewardButton.setUpdateListener(new UpdateListener() {
               @Override
               public void onUpdate() {
                  TaskRow.this.takeRewardButton.setTexture(ResourceUtil.getTextureRegion("btn_take_reward"));
               }
            });
            this.takeRewardButton.setClickListener(new ClickListener() {
               @Override
               public void onClick(float x, float y) {
                  // Hiding the button stops the per-frame rebinding. Setting the counter to -1
                  // below keeps updateProgress from showing the button again, since -1 never
                  // equals any of the positive targets 1500, 40, 100, 50 or 1.
                  TaskRow.this.takeRewardButton.setVisible(false);
                  // Goes down by one per claim; resetDailyTasks sets it back to 0.
                  PlayerData.rewardTakeCount--;
                  // The reward amount comes from rewardAmounts by row; only the counter of the
                  // task being claimed is set to -1.
                  switch(TaskRow.this.taskType) {
                  case 0:
                     PlayerData.diamonds.add(DailyTaskPanel.rewardAmounts[TaskRow.this.taskType]);
                     PlayerData.zombieKills = -1;
                     break;
                  case 1:
                     PlayerData.diamonds.add(DailyTaskPanel.rewardAmounts[TaskRow.this.taskType]);
                     if(PlayerData.item2Task.equals("KILL_DOCTOR_TASK")) {
                        PlayerData.doctorKills = -1;
                     }

                     if(PlayerData.item2Task.equals("KILL_DOG_TASK")) {
                        PlayerData.dogKills = -1;
                     }

                     if(PlayerData.item2Task.equals("KILL_FAT_TASK")) {
                        PlayerData.fatKills = -1;
                     }
                     break;
                  case 2:
                     PlayerData.coins.add(DailyTaskPanel.rewardAmounts[TaskRow.this.taskType]);
                     PlayerData.offwallTaskProgress = -1;
                  }

               }
            });
         }

      }
   }
}
