/*
 * Keeps every zombie animation, plus per-region stat tables, in static arrays that game code reads
 * directly. The four large-zombie tables are indexed [region][zombie code][frame], with regions 0,
 * 1 and 2 filled by loadUs, loadEurope and loadEgypt. The small-zombie tables are indexed
 * [kind][frame] for three kinds, and fireZombie is a single frame array. init must run first to
 * allocate the top levels; then loadType(region) fills one region plus the small zombies, and
 * unloadType(region) sets them back to null. Several regions can be loaded at once, since each
 * owns its own slot in the large tables, but fireZombie and the small-zombie tables are shared by
 * all of them.
 */
package com.solbelor.gnz.realistic.config;

import com.solbelor.glengine3d.graphics.animation.AnimationFrame;
import com.solbelor.gnz.realistic.animation.AnimationLoader;

/**
 * All members are static, so every caller in the program sees and changes the same arrays.
 */
public class ZombieAnimCache
{

	// zombie type,0,1,2
	// zombie code,0,1,2,3,4,5
	// zombie state,attack side,attack front,walk side,walk front
	// zombie animation.
	public static AnimationFrame[][][] walkSide;

	/**
	 * The three tables below walkSide share its [region][code][frame] shape, and a region's slot
	 * stays null until loadType fills it.
	 */
	public static AnimationFrame[][][] walkFront;

	public static AnimationFrame[][][] attackSide;

	public static AnimationFrame[][][] attackFront;

	/**
	 * The small tables have no region level: indices 0, 1 and 2 hold the dog_zombie, fat_zombie
	 * and doctor_zombie frame sets, the same whichever region loaded them.
	 */
	public static AnimationFrame[][] smallWalkSide;
	public static AnimationFrame[][] smallWalkFront;

	public static AnimationFrame[][] smallAttackSide;
	public static AnimationFrame[][] smallAttackFront;

	/**
	 * One slot shared by all regions: every region load writes it and every region unload sets it
	 * to null.
	 */
	public static AnimationFrame[] fireZombie;

	// per zombie type, six rows, one for each zombie code
	public static float[][][] zombieStats = { 
		// us
		{ 
			{ 3, 1, 1, 2, 10, 10 }, 
			{ 7, 1, 1, 5, 10, 10 }, 
			{ 12, 1, 2, 8, 8, 8 },
			{ 21, 2, 2, 15, 5, 13 }, 
			{ 30, 2, 1.5f, 19, 2, 10 },
			{ 38, 2, 1.5f, 24, 13, 5 } 
		},
		// europe
		{ 
			{ 30, 2, 1.5f, 19, 8, 8 },
			{ 32, 2, 1f, 20, 8, 8 }, 
			{ 41, 2, 2, 26, 8, 13 }, 
			{ 56, 1, 2, 35, 9, 9 },
			{ 64, 4, 1.5f, 40, 5, 12 }, 
			{ 75, 4, 1.5f, 42, 8, 8 } 
		},
		// egypt
		{ 
			{ 66, 4, 2, 37, 6, 6 }, 
			{ 75, 6, 2, 42, 6, 6 },
			{ 81, 2, 4, 46, 4, 4 }, 
			{ 90, 3, 4, 51, 3, 3 }, 
			{ 102, 5, 2, 57, 8, 2 },
			{ 115, 4, 2, 64, 6, 2 }
		}
	};
	
	/**
	 * Three rows of six values, the same width as each zombieStats row.
	 */
	public static float[][] specialStats = 
	{
		{ 10,    3,	   5,	  5,    12,     6 },
		{ 70,   10,    1,   45,     8,    14 },
		{ 12,    1,    2,    7,     3,     3 },
	};

	// allocates the tables; frames are loaded later by loadType
	public static void init()
	{
		// The top level is always three long, one slot per region. Calling init again replaces
		// these arrays and drops any frames already loaded. Until init runs, loadType and
		// unloadType throw NullPointerException when they index these null fields.
		walkSide = new AnimationFrame[3][][];
		walkFront = new AnimationFrame[3][][];
		attackSide = new AnimationFrame[3][][];
		attackFront = new AnimationFrame[3][][];

		smallWalkSide = new AnimationFrame[3][];
		smallWalkFront = new AnimationFrame[3][];
		smallAttackSide = new AnimationFrame[3][];
		smallAttackFront = new AnimationFrame[3][];
	}

	/**
	 * Loads are not tracked, so calling this for a region that is already loaded runs its loader
	 * again and replaces the frame tables.
	 */
	public static void loadType(int type)
	{
		// Only 0, 1 and 2 pick a region; any other value loads no region frames but still falls
		// through to loadSmallZombies.
		switch (type)
		{
		case 0:
			loadUs();
			break;

		case 1:
			loadEurope();
			break;

		case 2:
			loadEgypt();
			break;
		}

		// Runs on every call, so loading a second region loads the small zombies again and
		// replaces the arrays already held.
		loadSmallZombies();
	}

	/**
	 * Unloading a region that is not loaded only writes null over slots that are already null.
	 */
	public static void unloadType(int type)
	{
		// A type outside 0 to 2 unloads no region here, but the check below still runs and clears
		// the small zombies if no region is loaded.
		switch (type)
		{
		case 0:
			unloadUs();
			break;

		case 1:
			unloadEurope();
			break;

		case 2:
			unloadEgypt();
			break;
		}

		// Every region load loads the small zombies, so they go only with the last region.
		if (walkSide[0] == null && walkSide[1] == null && walkSide[2] == null)
		{
			unloadSmallZombies();
		}
	}

	/**
	 * Fills region slot 0. It allocates six code rows in each of the four tables, then loads each
	 * code's walk and attack sets; asset names count codes from 1, so "us_zombie_1" lands at index
	 * 0.
	 */
	private static void loadUs()
	{
		walkSide[0] = new AnimationFrame[6][];
		walkFront[0] = new AnimationFrame[6][];

		attackSide[0] = new AnimationFrame[6][];
		attackFront[0] = new AnimationFrame[6][];

		// The second loadFrames argument differs per set: 8 for code index 1 here, 7 for the other
		// walk sets, and 4 for every attack set.
		walkSide[0][0] = AnimationLoader.loadFrames(0, 7, "us_zombie_1_walk_side");
		walkSide[0][1] = AnimationLoader.loadFrames(0, 8, "us_zombie_2_walk_side");
		walkSide[0][2] = AnimationLoader.loadFrames(0, 7, "us_zombie_3_walk_side");
		walkSide[0][3] = AnimationLoader.loadFrames(0, 7, "us_zombie_4_walk_side");
		walkSide[0][4] = AnimationLoader.loadFrames(0, 7, "us_zombie_5_walk_side");
		walkSide[0][5] = AnimationLoader.loadFrames(0, 7, "us_zombie_6_walk_side");

		// Front walk sets use the same second argument as the side set for each code in this
		// region.
		walkFront[0][0] = AnimationLoader.loadFrames(0, 7, "us_zombie_1_walk_front");
		walkFront[0][1] = AnimationLoader.loadFrames(0, 8, "us_zombie_2_walk_front");
		walkFront[0][2] = AnimationLoader.loadFrames(0, 7, "us_zombie_3_walk_front");
		walkFront[0][3] = AnimationLoader.loadFrames(0, 7, "us_zombie_4_walk_front");
		walkFront[0][4] = AnimationLoader.loadFrames(0, 7, "us_zombie_5_walk_front");
		walkFront[0][5] = AnimationLoader.loadFrames(0, 7, "us_zombie_6_walk_front");

		attackSide[0][0] = AnimationLoader.loadFrames(0, 4, "us_zombie_1_attack_side");
		attackSide[0][1] = AnimationLoader.loadFrames(0, 4, "us_zombie_2_attack_side");
		attackSide[0][2] = AnimationLoader.loadFrames(0, 4, "us_zombie_3_attack_side");
		attackSide[0][3] = AnimationLoader.loadFrames(0, 4, "us_zombie_4_attack_side");
		attackSide[0][4] = AnimationLoader.loadFrames(0, 4, "us_zombie_5_attack_side");
		attackSide[0][5] = AnimationLoader.loadFrames(0, 4, "us_zombie_6_attack_side");

		attackFront[0][0] = AnimationLoader.loadFrames(0, 4, "us_zombie_1_attack_front");
		attackFront[0][1] = AnimationLoader.loadFrames(0, 4, "us_zombie_2_attack_front");
		attackFront[0][2] = AnimationLoader.loadFrames(0, 4, "us_zombie_3_attack_front");
		attackFront[0][3] = AnimationLoader.loadFrames(0, 4, "us_zombie_4_attack_front");
		attackFront[0][4] = AnimationLoader.loadFrames(0, 4, "us_zombie_5_attack_front");
		attackFront[0][5] = AnimationLoader.loadFrames(0, 4, "us_zombie_6_attack_front");

		// Overwrites whatever fireZombie another region's load left there.
		fireZombie = AnimationLoader.loadFrames(0, 7, "gurad_fire_zombie");
	}

	/**
	 * Only writes into the small tables, so init must have run first; it does not check whether
	 * the kinds are already loaded.
	 */
	private static void loadSmallZombies()
	{
		// The dog sets take 3 for walking, where fat and doctor take 7.
		smallWalkSide[0] = AnimationLoader.loadFrames(0, 3, "dog_zombie_walk_side");
		smallWalkSide[1] = AnimationLoader.loadFrames(0, 7, "fat_zombie_walk_side");
		smallWalkSide[2] = AnimationLoader.loadFrames(0, 7, "doctor_zombie_walk_side");
		smallWalkFront[0] = AnimationLoader.loadFrames(0, 3, "dog_zombie_walk_front");
		smallWalkFront[1] = AnimationLoader.loadFrames(0, 7, "fat_zombie_walk_front");
		smallWalkFront[2] = AnimationLoader.loadFrames(0, 7, "doctor_zombie_walk_front");
		smallAttackSide[0] = AnimationLoader
				.loadFrames(0, 4, "dog_zombie_attack_side");
		smallAttackSide[1] = AnimationLoader
				.loadFrames(0, 4, "fat_zombie_attack_side");
		smallAttackSide[2] = AnimationLoader.loadFrames(0, 4, "doctor_zombie_attack_side");
		smallAttackFront[0] = AnimationLoader.loadFrames(0, 4,
				"dog_zombie_attack_front");
		smallAttackFront[1] = AnimationLoader.loadFrames(0, 4,
				"fat_zombie_attack_front");
		smallAttackFront[2] = AnimationLoader.loadFrames(0, 4,
				"doctor_zombie_attack_front");
	}

	/**
	 * Nulls all twelve entries but keeps the four outer arrays, so a later loadSmallZombies can
	 * refill them without calling init.
	 */
	private static void unloadSmallZombies()
	{
		smallWalkSide[0] = null;
		smallWalkSide[1] = null;
		smallWalkSide[2] = null;
		smallWalkFront[0] = null;
		smallWalkFront[1] = null;
		smallWalkFront[2] = null;
		smallAttackSide[0] = null;
		smallAttackSide[1] = null;
		smallAttackSide[2] = null;
		smallAttackFront[0] = null;
		smallAttackFront[1] = null;
		smallAttackFront[2] = null;
	}

	/**
	 * Nulling the region slot itself is what the all-null test in unloadType checks, so this must
	 * finish before that test runs.
	 */
	private static void unloadUs()
	{
		walkSide[0] = null;
		walkFront[0] = null;
		attackSide[0] = null;
		attackFront[0] = null;
		// Because fireZombie is shared, this clears it for every loaded region, not only region 0.
		fireZombie = null;
	}

	/**
	 * Fills region slot 2 with the same pattern as loadUs.
	 */
	private static void loadEgypt()
	{
		// Allocated fresh on each load, so loading region 2 twice replaces the earlier code tables
		// instead of reusing them.
		walkSide[2] = new AnimationFrame[6][];
		walkFront[2] = new AnimationFrame[6][];

		attackSide[2] = new AnimationFrame[6][];
		attackFront[2] = new AnimationFrame[6][];

		walkSide[2][0] = AnimationLoader.loadFrames(0, 7, "egypt_zombie_1_walk_side");
		// Code index 1 takes 5 for both its side and front walk sets here.
		walkSide[2][1] = AnimationLoader.loadFrames(0, 5, "egypt_zombie_2_walk_side");
		walkSide[2][2] = AnimationLoader.loadFrames(0, 7, "egypt_zombie_3_walk_side");
		walkSide[2][3] = AnimationLoader.loadFrames(0, 7, "egypt_zombie_4_walk_side");
		walkSide[2][4] = AnimationLoader.loadFrames(0, 7, "egypt_zombie_5_walk_side");
		walkSide[2][5] = AnimationLoader.loadFrames(0, 7, "egypt_zombie_6_walk_side");

		walkFront[2][0] = AnimationLoader.loadFrames(0, 7, "egypt_zombie_1_walk_front");
		walkFront[2][1] = AnimationLoader.loadFrames(0, 5, "egypt_zombie_2_walk_front");
		walkFront[2][2] = AnimationLoader.loadFrames(0, 7, "egypt_zombie_3_walk_front");
		walkFront[2][3] = AnimationLoader.loadFrames(0, 7, "egypt_zombie_4_walk_front");
		walkFront[2][4] = AnimationLoader.loadFrames(0, 7, "egypt_zombie_5_walk_front");
		walkFront[2][5] = AnimationLoader.loadFrames(0, 7, "egypt_zombie_6_walk_front");

		attackSide[2][0] = AnimationLoader.loadFrames(0, 4, "egypt_zombie_1_attack_side");
		attackSide[2][1] = AnimationLoader.loadFrames(0, 4, "egypt_zombie_2_attack_side");
		attackSide[2][2] = AnimationLoader.loadFrames(0, 4, "egypt_zombie_3_attack_side");
		attackSide[2][3] = AnimationLoader.loadFrames(0, 4, "egypt_zombie_4_attack_side");
		attackSide[2][4] = AnimationLoader.loadFrames(0, 4, "egypt_zombie_5_attack_side");
		attackSide[2][5] = AnimationLoader.loadFrames(0, 4, "egypt_zombie_6_attack_side");

		attackFront[2][0] = AnimationLoader.loadFrames(0, 4, "egypt_zombie_1_attack_front");
		attackFront[2][1] = AnimationLoader
				.loadFrames(0, 4, "egypt_zombie_2_attack_front");
		attackFront[2][2] = AnimationLoader
				.loadFrames(0, 4, "egypt_zombie_3_attack_front");
		attackFront[2][3] = AnimationLoader
				.loadFrames(0, 4, "egypt_zombie_4_attack_front");
		attackFront[2][4] = AnimationLoader
				.loadFrames(0, 4, "egypt_zombie_5_attack_front");
		attackFront[2][5] = AnimationLoader
				.loadFrames(0, 4, "egypt_zombie_6_attack_front");

		fireZombie = AnimationLoader.loadFrames(0, 7, "gurad_fire_zombie");
	}

	/**
	 * Clears region slot 1 and the shared fireZombie, mirroring unloadUs.
	 */
	private static void unloadEurope()
	{
		walkSide[1] = null;
		walkFront[1] = null;
		attackSide[1] = null;
		attackFront[1] = null;
		fireZombie = null;
	}

	/**
	 * Fills region slot 1 with the same pattern as loadUs.
	 */
	private static void loadEurope()
	{
		walkSide[1] = new AnimationFrame[6][];
		walkFront[1] = new AnimationFrame[6][];

		attackSide[1] = new AnimationFrame[6][];
		attackFront[1] = new AnimationFrame[6][];

		walkSide[1][0] = AnimationLoader.loadFrames(0, 7, "europe_zombie_1_walk_side");
		walkSide[1][1] = AnimationLoader.loadFrames(0, 7, "europe_zombie_2_walk_side");
		walkSide[1][2] = AnimationLoader.loadFrames(0, 7, "europe_zombie_3_walk_side");
		walkSide[1][3] = AnimationLoader.loadFrames(0, 7, "europe_zombie_4_walk_side");
		walkSide[1][4] = AnimationLoader.loadFrames(0, 7, "europe_zombie_5_walk_side");
		walkSide[1][5] = AnimationLoader.loadFrames(0, 7, "europe_zombie_6_walk_side");

		walkFront[1][0] = AnimationLoader.loadFrames(0, 7, "europe_zombie_1_walk_front");
		// Here the side and front walk sets for code index 1 take different second arguments: 7
		// for side and 6 for front.
		walkFront[1][1] = AnimationLoader.loadFrames(0, 6, "europe_zombie_2_walk_front");
		walkFront[1][2] = AnimationLoader.loadFrames(0, 7, "europe_zombie_3_walk_front");
		walkFront[1][3] = AnimationLoader.loadFrames(0, 7, "europe_zombie_4_walk_front");
		walkFront[1][4] = AnimationLoader.loadFrames(0, 7, "europe_zombie_5_walk_front");
		walkFront[1][5] = AnimationLoader.loadFrames(0, 7, "europe_zombie_6_walk_front");

		attackSide[1][0] = AnimationLoader.loadFrames(0, 4, "europe_zombie_1_attack_side");
		attackSide[1][1] = AnimationLoader.loadFrames(0, 4, "europe_zombie_2_attack_side");
		attackSide[1][2] = AnimationLoader.loadFrames(0, 4, "europe_zombie_3_attack_side");
		attackSide[1][3] = AnimationLoader.loadFrames(0, 4, "europe_zombie_4_attack_side");
		attackSide[1][4] = AnimationLoader.loadFrames(0, 4, "europe_zombie_5_attack_side");
		attackSide[1][5] = AnimationLoader.loadFrames(0, 4, "europe_zombie_6_attack_side");

		attackFront[1][0] = AnimationLoader
				.loadFrames(0, 4, "europe_zombie_1_attack_front");
		attackFront[1][1] = AnimationLoader
				.loadFrames(0, 4, "europe_zombie_2_attack_front");
		attackFront[1][2] = AnimationLoader
				.loadFrames(0, 4, "europe_zombie_3_attack_front");
		attackFront[1][3] = AnimationLoader
				.loadFrames(0, 4, "europe_zombie_4_attack_front");
		attackFront[1][4] = AnimationLoader
				.loadFrames(0, 4, "europe_zombie_5_attack_front");
		attackFront[1][5] = AnimationLoader
				.loadFrames(0, 4, "europe_zombie_6_attack_front");

		fireZombie = AnimationLoader.loadFrames(0, 7, "gurad_fire_zombie");
	}

	/**
	 * Clears region slot 2 and the shared fireZombie, so the all-null test in unloadType sees this
	 * region as unloaded.
	 */
	private static void unloadEgypt()
	{
		walkSide[2] = null;
		walkFront[2] = null;
		attackSide[2] = null;
		attackFront[2] = null;
		fireZombie = null;
	}
}
