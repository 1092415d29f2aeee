/*
 * Defines string constants that other code refers to by name, in two groups: short resource keys
 * such as "battery1" or "Effect_Mine", then relative "gfx/….xml" paths. The ALL_XML array gathers
 * every path constant into one sequence, in a fixed order. There are no methods and no logic. Each
 * single-string constant is a compile-time constant, so the Java compiler copies its text into
 * every class that uses it, and reading one does not cause Res to be initialized. Only ALL_XML is
 * built when the class initializes.
 */
package com.cat.CatSurname.res;

/**
 * Each key constant's name is its value in upper case, with camel-case humps merged rather than
 * split. For example, "batteryCavern1" becomes BATTERYCAVERN1 and "but_LevelDown" becomes
 * BUT_LEVELDOWN. The value is therefore the only place where the original case is kept. Members
 * are sorted by name in plain character order, so a new constant can be found and placed by that
 * rule.
 */
public class Res {
    /**
     * String equality in Java is exact and case-sensitive, so each value must stay exactly as
     * written. Changing one only reaches classes recompiled against Res, because classes compiled
     * earlier keep the old inlined text until they are rebuilt.
     */
    public static final String ALL_UPGRADE = "all_upgrade";
    /**
     * This value mixes upper and lower case ("Ammo_BigBomb_Spark") while its neighbours are all
     * lower case. The name alone would not tell a maintainer which form the value uses.
     */
    public static final String AMMO_BIGBOMB_SPARK = "Ammo_BigBomb_Spark";
    public static final String BACKGROUND_BONUSLEVELS = "Background_BonusLevels";
    /**
     * The four numbered constants differ only in their final digit. A key built as "battery" + n
     * for n = 3 is equal to BATTERY3, and n = 5 matches no constant here.
     */
    public static final String BATTERY1 = "battery1";
    public static final String BATTERY2 = "battery2";
    public static final String BATTERY3 = "battery3";
    public static final String BATTERY4 = "battery4";
    /**
     * The same 1 to 4 numbering repeats across the Cavern, Holder and Kou series, each with its
     * own camel-cased prefix. "batteryCavern2" and "batteryHolder2" are distinct keys even though
     * they share the digit.
     */
    public static final String BATTERYCAVERN1 = "batteryCavern1";
    public static final String BATTERYCAVERN2 = "batteryCavern2";
    public static final String BATTERYCAVERN3 = "batteryCavern3";
    public static final String BATTERYCAVERN4 = "batteryCavern4";
    public static final String BATTERYHOLDER1 = "batteryHolder1";
    public static final String BATTERYHOLDER2 = "batteryHolder2";
    public static final String BATTERYHOLDER3 = "batteryHolder3";
    public static final String BATTERYHOLDER4 = "batteryHolder4";
    public static final String BATTERYKOU1 = "batteryKou1";
    public static final String BATTERYKOU2 = "batteryKou2";
    public static final String BATTERYKOU3 = "batteryKou3";
    public static final String BATTERYKOU4 = "batteryKou4";
    /**
     * BATTERYROCKER comes after the numbered BATTERYKOU series because 'R' (0x52) sorts after 'K'
     * (0x4B) in character order, not because of any grouping by meaning.
     */
    public static final String BATTERYROCKER = "batteryRocker";
    public static final String BIG_WHEEL = "Big_Wheel";
    /**
     * Names are ordered as text, not by numeric value. That is why BOMB11 through BOMB15 sit
     * between BOMB1 and BOMB2, and BOMB23 to BOMB26 follow BOMB2. Find a bomb key by spelling its
     * name, not by counting lines.
     */
    public static final String BOMB1 = "bomb1";
    public static final String BOMB11 = "bomb11";
    public static final String BOMB12 = "bomb12";
    public static final String BOMB13 = "bomb13";
    public static final String BOMB14 = "bomb14";
    public static final String BOMB15 = "bomb15";
    public static final String BOMB2 = "bomb2";
    public static final String BOMB23 = "bomb23";
    public static final String BOMB25 = "bomb25";
    public static final String BOMB26 = "bomb26";
    public static final String BOMB3 = "bomb3";
    public static final String BOMB36 = "bomb36";
    public static final String BOMB4 = "bomb4";
    public static final String BOMB46 = "bomb46";
    public static final String BOMB5 = "bomb5";
    public static final String BOMB6 = "bomb6";
    /**
     * BOMBTREE follows BOMB6 because 'T' sorts after every digit, whose codes run from 0x30 to
     * 0x39.
     */
    public static final String BOMBTREE = "bombTree";
    /**
     * The left and right arrow keys differ only in their last word. Each one is a separate string,
     * so a lookup for one never matches the other.
     */
    public static final String BOSS_ARROW_LEFT = "boss_arrow_left";
    public static final String BOSS_ARROW_RIGHT = "boss_arrow_right";
    public static final String BOSS_BG = "boss_bg";
    public static final String BOSS_ENTRANCE_NIAN = "boss_entrance_nian";
    public static final String BOSS_ENTRANCE_PUMKIN = "boss_entrance_pumkin";
    public static final String BOSS_ENTRANCE_SKULL = "boss_entrance_skull";
    public static final String BOSS_FRAME = "boss_frame";
    /**
     * The three difficulty frames share the prefix "boss_frame_level_". Character order puts easy,
     * hard, normal in that sequence, which is alphabetical rather than a difficulty ranking.
     */
    public static final String BOSS_FRAME_LEVEL_EASY = "boss_frame_level_easy";
    public static final String BOSS_FRAME_LEVEL_HARD = "boss_frame_level_hard";
    public static final String BOSS_FRAME_LEVEL_NORMAL = "boss_frame_level_normal";
    /**
     * The BUTTON_TITLE_WORD_ series comes before BUT_LEVELDOWN because at the fourth character 'T'
     * (0x54) sorts before '_' (0x5F).
     */
    public static final String BUTTON_TITLE_WORD_BATTERY = "button_title_word_battery";
    public static final String BUTTON_TITLE_WORD_BULLET = "button_title_word_bullet";
    public static final String BUTTON_TITLE_WORD_CHARACTER = "button_title_word_character";
    public static final String BUTTON_TITLE_WORD_COIN = "button_title_word_coin";
    public static final String BUTTON_TITLE_WORD_DIAMOND = "button_title_word_diamond";
    public static final String BUTTON_TITLE_WORD_HEART = "button_title_word_heart";
    public static final String BUTTON_TITLE_WORD_SKILL = "button_title_word_skill";
    /**
     * "but_LevelDown" and LEVELDOWN's "LevelDown" further down are different strings under equals,
     * so neither can stand in for the other.
     */
    public static final String BUT_LEVELDOWN = "but_LevelDown";
    public static final String BUYVIP_BUTTON1 = "buyvip_button1";
    public static final String BUYVIP_BUTTON2 = "buyvip_button2";
    public static final String BUYVIP_INTRODUCE = "buyvip_introduce";
    public static final String BUYVIP_INTRODUCE2 = "buyvip_introduce2";
    public static final String BUYVIP_WORD = "buyvip_word";
    public static final String BY_TOP = "by_top";
    /**
     * CANNONDAMAGE holds "CannonDamage" with two capitals. An all-lowercase "cannondamage" would
     * not be equal to it.
     */
    public static final String CANNONDAMAGE = "CannonDamage";
    public static final String CAPACITY_UPGRADE = "capacity_upgrade";
    /**
     * CATUNIT holds "catUnit" in camel case. As with the battery series, the hump disappears in
     * the upper-case name.
     */
    public static final String CATUNIT = "catUnit";
    public static final String CHECKPOINT_BUTTON_START = "checkpoint_button_start";
    public static final String CHECKPOINT_HELL = "checkpoint_hell";
    public static final String CHECKPOINT_STAR = "checkpoint_star";
    public static final String CLOUD2 = "cloud2";
    public static final String CLOUD3 = "cloud3";
    public static final String CLOUD4 = "cloud4";
    public static final String CLOUD5 = "cloud5";
    public static final String COMM_BG1 = "comm_bg1";
    public static final String COMM_BG4 = "comm_bg4";
    public static final String COMM_BUTTON1 = "comm_button1";
    public static final String COMM_BUTTON2 = "comm_button2";
    public static final String COMM_BUTTON3 = "comm_button3";
    /**
     * The left, middle and right keys extend the "comm_button3" prefix, so the plain COMM_BUTTON3
     * value is a prefix of each of them. Any code that matches by prefix rather than equality
     * would catch all four.
     */
    public static final String COMM_BUTTON3_LEFT = "comm_button3_left";
    public static final String COMM_BUTTON3_MIDDLE = "comm_button3_middle";
    public static final String COMM_BUTTON3_RIGHT = "comm_button3_right";
    /**
     * The COMM_BUTTON3_WORD_ values must be kept letter for letter as shown, because any
     * comparison made with equals depends on the exact spelling.
     */
    public static final String COMM_BUTTON3_WORD_BOMB = "comm_button3_word_bomb";
    public static final String COMM_BUTTON3_WORD_BUTERRY = "comm_button3_word_buterry";
    public static final String COMM_BUTTON3_WORD_CHARACTER = "comm_button3_word_character";
    public static final String COMM_BUTTON3_WORD_NEXT = "comm_button3_word_next";
    public static final String COMM_BUTTON3_WORD_REPLAY = "comm_button3_word_replay";
    public static final String COMM_BUTTON3_WORD_SKILL = "comm_button3_word_skill";
    public static final String COMM_BUTTON3_WORD_STRENGHEN = "comm_button3_word_strenghen";
    public static final String COMM_BUTTON3_WORD_TREASURE = "comm_button3_word_treasure";
    /**
     * The COMM_BUTTON_ names sort before COMM_BUTTON1 to COMM_BUTTON3 would if compared at the
     * seventh character… in fact here the digits 0x31 to 0x33 come first and '_' (0x5F) comes
     * after them. This is why the underscore forms appear after the numbered ones.
     */
    public static final String COMM_BUTTON_BACK = "comm_button_back";
    public static final String COMM_BUTTON_BUY = "comm_button_buy";
    public static final String COMM_BUTTON_CLOSE = "comm_button_close";
    public static final String COMM_BUTTON_SETTING = "comm_button_setting";
    public static final String COMM_BUTTON_SHOP = "comm_button_shop";
    public static final String COMM_BUTTON_TITLE = "comm_button_title";
    public static final String COMM_BUTTON_WORD_AUTO = "comm_button_word_auto";
    public static final String COMM_BUTTON_WORD_BACK = "comm_button_word_back";
    public static final String COMM_BUTTON_WORD_BUY = "comm_button_word_buy";
    public static final String COMM_BUTTON_WORD_CANGET = "comm_button_word_canget";
    public static final String COMM_BUTTON_WORD_COMFIRM = "comm_button_word_comfirm";
    public static final String COMM_BUTTON_WORD_CONTINUE = "comm_button_word_continue";
    public static final String COMM_BUTTON_WORD_EXIT = "comm_button_word_exit";
    public static final String COMM_BUTTON_WORD_FEEDBACK = "comm_button_word_feedback";
    public static final String COMM_BUTTON_WORD_FINDTREASURE = "comm_button_word_findtreasure";
    public static final String COMM_BUTTON_WORD_GET = "comm_button_word_get";
    public static final String COMM_BUTTON_WORD_GIFT = "comm_button_word_gift";
    public static final String COMM_BUTTON_WORD_START = "comm_button_word_start";
    public static final String COMM_BUTTON_WORD_STARTMERCHANT = "comm_button_word_startmerchant";
    public static final String COMM_BUTTON_WORD_SURVIVE = "comm_button_word_survive";
    public static final String COMM_BUTTON_WORD_TREASURE = "comm_button_word_treasure";
    public static final String COMM_BUTTON_WORD_VIP = "comm_button_word_vip";
    /**
     * Each coin and diamond icon comes as a plain key and a "_little" key. The two spellings are
     * independent constants, not size variants derived from one name.
     */
    public static final String COMM_ICO_COIN = "comm_ico_coin";
    public static final String COMM_ICO_COIN_LITTLE = "comm_ico_coin_little";
    public static final String COMM_ICO_DIAMOND = "comm_ico_diamond";
    public static final String COMM_ICO_DIAMOND_LITTLE = "comm_ico_diamond_little";
    public static final String COMM_ICO_ENERGY = "comm_ico_energy";
    public static final String COMM_SIGNAL = "comm_signal";
    public static final String COMM_TITLE_FLAG = "comm_title_flag";
    public static final String CRACKER1 = "cracker1";
    /**
     * "Current_Point" starts with a capital, unlike most keys here. Upper-casing it gives
     * CURRENT_POINT, which hides that difference.
     */
    public static final String CURRENT_POINT = "Current_Point";
    /**
     * The DAILY_ group mixes a "daily_frame" key with "daily_frame1_cover" and "daily_frame2".
     * There is no "daily_frame1" key among these constants.
     */
    public static final String DAILY_BUTTON = "daily_button";
    public static final String DAILY_FRAME = "daily_frame";
    public static final String DAILY_FRAME1_COVER = "daily_frame1_cover";
    public static final String DAILY_FRAME2 = "daily_frame2";
    public static final String DAILY_ICO = "daily_ico";
    public static final String DAILY_ICO_COIN = "daily_ico_coin";
    public static final String DAILY_ICO_DIAMOND = "daily_ico_diamond";
    public static final String DAILY_ICO_HEART = "daily_ico_heart";
    public static final String DAILY_WORD = "daily_word";
    /**
     * Most EFFECT_ values are written in capitalized words, but EFFECT_UPGRADE holds all-lowercase
     * "effect_upgrade". Case must be read from each value, not from the shared prefix.
     */
    public static final String EFFECT_BULLET_DISAPPEAR = "Effect_Bullet_Disappear";
    public static final String EFFECT_CANNON_DUST = "Effect_Cannon_Dust";
    public static final String EFFECT_CANNON_FREEZE = "Effect_Cannon_Freeze";
    public static final String EFFECT_CANNON_NORMAL = "Effect_Cannon_Normal";
    /**
     * The two live-bomb effects end in 0 and 1. A key built as "Effect_Live_Bomb" + n for n = 1
     * equals EFFECT_LIVE_BOMB1.
     */
    public static final String EFFECT_LIVE_BOMB0 = "Effect_Live_Bomb0";
    public static final String EFFECT_LIVE_BOMB1 = "Effect_Live_Bomb1";
    public static final String EFFECT_LIVE_DISAPPEAR = "Effect_Live_Disappear";
    public static final String EFFECT_MINE = "Effect_Mine";
    public static final String EFFECT_MUSHROOM = "Effect_Mushroom";
    public static final String EFFECT_SCATTER_SHOT = "Effect_Scatter_Shot";
    public static final String EFFECT_UPGRADE = "effect_upgrade";
    public static final String END_BG = "end_bg";
    public static final String END_FRAME1 = "end_frame1";
    public static final String END_FRAME2 = "end_frame2";
    public static final String END_ICO_BEST = "end_ico_best";
    /**
     * The five END_WORD_ values share the prefix "end_word_". The challenge pair adds "challenge_"
     * before success or fail.
     */
    public static final String END_WORD_CHALLENGE_FAIL = "end_word_challenge_fail";
    public static final String END_WORD_CHALLENGE_SUCCESS = "end_word_challenge_success";
    public static final String END_WORD_ENDLESS = "end_word_endless";
    public static final String END_WORD_FAIL = "end_word_fail";
    public static final String END_WORD_SUCCESS = "end_word_success";
    public static final String EXIT_WORD = "exit_word";
    public static final String FLAG = "flag";
    public static final String FRAM2 = "fram2";
    public static final String FRESH_FINGER = "fresh_finger";
    public static final String GAME_ANI_ANGERY = "game_ani_angery";
    public static final String GAME_ANI_DIE = "game_ani_die";
    public static final String GAME_ANI_FIRECRACKER1 = "game_ani_firecracker1";
    public static final String GAME_ANI_FIRECRACKER2 = "game_ani_firecracker2";
    public static final String GAME_ANI_SURVIVE = "game_ani_survive";
    public static final String GAME_BUTTON_PAUSE = "game_button_pause";
    /**
     * For each n from 1 to 4, the values follow one pattern: "game_character" + n, plus "_arm",
     * "_leg1" and "_leg2". For example, n = 2 with "_arm" gives "game_character2_arm", which
     * equals GAME_CHARACTER2_ARM.
     */
    public static final String GAME_CHARACTER1 = "game_character1";
    public static final String GAME_CHARACTER1_ARM = "game_character1_arm";
    public static final String GAME_CHARACTER1_LEG1 = "game_character1_leg1";
    public static final String GAME_CHARACTER1_LEG2 = "game_character1_leg2";
    public static final String GAME_CHARACTER2 = "game_character2";
    public static final String GAME_CHARACTER2_ARM = "game_character2_arm";
    public static final String GAME_CHARACTER2_LEG1 = "game_character2_leg1";
    public static final String GAME_CHARACTER2_LEG2 = "game_character2_leg2";
    public static final String GAME_CHARACTER3 = "game_character3";
    public static final String GAME_CHARACTER3_ARM = "game_character3_arm";
    public static final String GAME_CHARACTER3_LEG1 = "game_character3_leg1";
    public static final String GAME_CHARACTER3_LEG2 = "game_character3_leg2";
    public static final String GAME_CHARACTER4 = "game_character4";
    public static final String GAME_CHARACTER4_ARM = "game_character4_arm";
    public static final String GAME_CHARACTER4_LEG1 = "game_character4_leg1";
    public static final String GAME_CHARACTER4_LEG2 = "game_character4_leg2";
    /**
     * GAME_CHARACTER_FACE sorts after the numbered series because '_' (0x5F) follows every digit.
     */
    public static final String GAME_CHARACTER_FACE = "game_character_face";
    public static final String GAME_ICO_DEADLINE = "game_ico_deadline";
    public static final String GAME_ICO_MINE = "game_ico_mine";
    public static final String GAME_ITEM_PRAYER = "game_item_prayer";
    public static final String GAME_PROGRESS_BG = "game_progress_bg";
    public static final String GAME_PROGRESS_ICO = "game_progress_ico";
    public static final String GAME_PROGRESS_INNER = "game_progress_inner";
    public static final String GAME_SKILL_BG = "game_skill_bg";
    public static final String GAME_SKILL_TIMING = "game_skill_timing";
    public static final String GIFT_WORD = "gift_word";
    public static final String GIFT_WORD_FIRST = "gift_word_first";
    public static final String GIFT_WORD_FRESH = "gift_word_fresh";
    public static final String GIRL = "girl";
    public static final String GRADE_REG = "grade_reg";
    public static final String GRADE_SETTING = "grade_setting";
    /**
     * Text ordering puts these in the sequence 1, 10, 11, 2, 4, 6, 9. The numbers 3, 5, 7 and 8
     * have no groundDown key here.
     */
    public static final String GROUNDDOWN1 = "groundDown1";
    public static final String GROUNDDOWN10 = "groundDown10";
    public static final String GROUNDDOWN11 = "groundDown11";
    public static final String GROUNDDOWN2 = "groundDown2";
    public static final String GROUNDDOWN4 = "groundDown4";
    public static final String GROUNDDOWN6 = "groundDown6";
    public static final String GROUNDDOWN9 = "groundDown9";
    /**
     * GROUNDUP10, 101 and 102 come before GROUNDUP11 because "10" is a prefix of "101" and "102",
     * while '1' follows '0' at the second digit.
     */
    public static final String GROUNDUP10 = "groundUp10";
    public static final String GROUNDUP101 = "groundUp101";
    public static final String GROUNDUP102 = "groundUp102";
    public static final String GROUNDUP11 = "groundUp11";
    public static final String GROUNDUP12 = "groundUp12";
    public static final String GROUNDUP13 = "groundUp13";
    public static final String GROUNDUP14 = "groundUp14";
    public static final String GROUNDUP15 = "groundUp15";
    public static final String GROUNDUP16 = "groundUp16";
    public static final String GROUNDUP20 = "groundUp20";
    public static final String GROUNDUP21 = "groundUp21";
    public static final String GROUNDUP22 = "groundUp22";
    public static final String GROUNDUP23 = "groundUp23";
    public static final String GROUNDUP24 = "groundUp24";
    public static final String GROUNDUP25 = "groundUp25";
    public static final String GROUNDUP26 = "groundUp26";
    public static final String GROUNDUP41 = "groundUp41";
    public static final String GROUNDUP42 = "groundUp42";
    public static final String GROUNDUP43 = "groundUp43";
    public static final String GROUNDUP44 = "groundUp44";
    public static final String GROUNDUP61 = "groundUp61";
    public static final String GROUNDUP62 = "groundUp62";
    public static final String GROUNDUP63 = "groundUp63";
    public static final String GROUNDUP64 = "groundUp64";
    public static final String GROUNDUP91 = "groundUp91";
    public static final String GROUNDUP92 = "groundUp92";
    public static final String GROUNDUP93 = "groundUp93";
    /**
     * The GUIDE keys in camel case (guideBack and others) come before GUIDE_BG because each letter
     * after "GUIDE" sorts before '_'.
     */
    public static final String GUIDEBACK = "guideBack";
    public static final String GUIDECURRENT = "guideCurrent";
    public static final String GUIDEGOAL = "guideGoal";
    public static final String GUIDELEFT = "guideLeft";
    public static final String GUIDEPOINT = "guidePoint";
    public static final String GUIDEUP = "guideUp";
    public static final String GUIDE_BG = "guide_bg";
    public static final String HELP_WORD = "help_word";
    /**
     * ICONGIFT3 ("iconGift3") precedes the ICON_ series because 'G' (0x47) sorts before '_'
     * (0x5F).
     */
    public static final String ICONGIFT3 = "iconGift3";
    /**
     * The ICON_TECHNICAL values run 1 to 6 and then 8. A key built for n = 7 equals none of these
     * constants.
     */
    public static final String ICON_BOMB1 = "icon_bomb1";
    public static final String ICON_TECHNICAL1 = "icon_technical1";
    public static final String ICON_TECHNICAL2 = "icon_technical2";
    public static final String ICON_TECHNICAL3 = "icon_technical3";
    public static final String ICON_TECHNICAL4 = "icon_technical4";
    public static final String ICON_TECHNICAL5 = "icon_technical5";
    public static final String ICON_TECHNICAL6 = "icon_technical6";
    public static final String ICON_TECHNICAL8 = "icon_technical8";
    public static final String INSTALL_ICON = "install_icon";
    /**
     * Three spellings appear here: "LargeWheel", "LargeWheel2" and "Large_IronWheel". Only the
     * last has an underscore, yet all three upper-case into names that begin LARGE.
     */
    public static final String LARGEWHEEL = "LargeWheel";
    public static final String LARGEWHEEL2 = "LargeWheel2";
    public static final String LARGE_IRONWHEEL = "Large_IronWheel";
    /**
     * "LevelDown" sorts ahead of LEVELUP_WORD and LEVEL_UNLOCK because 'D' sorts before 'U', which
     * in turn sorts before '_'.
     */
    public static final String LEVELDOWN = "LevelDown";
    public static final String LEVELUP_WORD = "levelup_word";
    public static final String LEVEL_UNLOCK = "level_unlock";
    /**
     * The three wheel keys and the cover key share the prefix "Live_Boss_Nian_Wheel". The cover
     * key ends in "_Cover" instead of a digit.
     */
    public static final String LIVE_BOSS_NIAN_WHEEL1 = "Live_Boss_Nian_Wheel1";
    public static final String LIVE_BOSS_NIAN_WHEEL2 = "Live_Boss_Nian_Wheel2";
    public static final String LIVE_BOSS_NIAN_WHEEL3 = "Live_Boss_Nian_Wheel3";
    public static final String LIVE_BOSS_NIAN_WHEEL_COVER = "Live_Boss_Nian_Wheel_Cover";
    public static final String LOADING_ANI = "loading_ani";
    public static final String LOADING_BG = "loading_bg";
    public static final String LOADING_LIGHT_PIECE = "loading_light_piece";
    public static final String LOGO = "logo";
    public static final String MAIN_BG = "main_bg";
    public static final String MAIN_BUTTON_HELP = "main_button_help";
    public static final String MAIN_BUTTON_MISSION = "main_button_mission";
    public static final String MAIN_BUTTON_RANKING = "main_button_ranking";
    public static final String MAIN_BUTTON_SHOP = "main_button_shop";
    public static final String MAIN_BUTTON_TIPS = "main_button_tips";
    public static final String MAIN_BUTTON_TREASURE = "main_button_treasure";
    public static final String MAIN_BUTTON_VIP = "main_button_vip";
    public static final String MAIN_ENTRANCE_BOSS = "main_entrance_boss";
    public static final String MAIN_ENTRANCE_ENDLESS = "main_entrance_endless";
    public static final String MAIN_ENTRANCE_STORY = "main_entrance_story";
    public static final String MAIN_FRAME = "main_frame";
    public static final String MAIN_INFORMATION_BG = "main_information_bg";
    public static final String MERCHANT_WORD = "merchant_word";
    public static final String MISSION_BUTTON_GET = "mission_button_get";
    public static final String MISSION_BUTTON_GO = "mission_button_go";
    public static final String MISSION_FRAME = "mission_frame";
    public static final String MISSION_WORD_ACTIVITY = "mission_word_activity";
    public static final String MISSION_WORD_DAILY = "mission_word_daily";
    public static final String MISSION_WORD_GROW = "mission_word_grow";
    /**
     * MOSTER is a bare key with no digit, and it is also the prefix of every numbered value below.
     * A lookup by equality separates them, but one by prefix would not.
     */
    public static final String MOSTER = "moster";
    public static final String MOSTER1 = "moster1";
    public static final String MOSTER10 = "moster10";
    /**
     * MOSTER1000 to MOSTER1006 sort after MOSTER10 and before MOSTER11, because "10" is their
     * common prefix and the next character '0' sorts before '1'.
     */
    public static final String MOSTER1000 = "moster1000";
    public static final String MOSTER1001 = "moster1001";
    public static final String MOSTER1002 = "moster1002";
    public static final String MOSTER1003 = "moster1003";
    public static final String MOSTER1004 = "moster1004";
    public static final String MOSTER1005 = "moster1005";
    public static final String MOSTER1006 = "moster1006";
    public static final String MOSTER11 = "moster11";
    public static final String MOSTER12 = "moster12";
    public static final String MOSTER13 = "moster13";
    public static final String MOSTER2 = "moster2";
    public static final String MOSTER20 = "moster20";
    public static final String MOSTER21 = "moster21";
    public static final String MOSTER22 = "moster22";
    public static final String MOSTER23 = "moster23";
    public static final String MOSTER3 = "moster3";
    public static final String MOSTER30 = "moster30";
    public static final String MOSTER31 = "moster31";
    public static final String MOSTER32 = "moster32";
    public static final String MOSTER33 = "moster33";
    public static final String MOSTER34 = "moster34";
    public static final String MOSTER35 = "moster35";
    public static final String MOSTER36 = "moster36";
    public static final String MOSTER37 = "moster37";
    public static final String MOSTER38 = "moster38";
    public static final String MOSTER4 = "moster4";
    public static final String MOSTER41 = "moster41";
    public static final String MOSTER43 = "moster43";
    public static final String MOSTER45 = "moster45";
    public static final String MOSTER46 = "moster46";
    public static final String MOSTER47 = "moster47";
    public static final String MOSTER48 = "moster48";
    public static final String MOSTER5 = "moster5";
    public static final String MOSTER50 = "moster50";
    public static final String MOSTER51 = "moster51";
    public static final String MOSTER52 = "moster52";
    public static final String MOSTER53 = "moster53";
    public static final String MOSTER6 = "moster6";
    public static final String MOSTER7 = "moster7";
    public static final String MOSTER71 = "moster71";
    public static final String MOSTER72 = "moster72";
    /**
     * The door, line and wheel values reuse numbers that also appear in the plain series: 51 to
     * 53, 30 and 36, and 1003 and 1004. Each is still a separate key with its own prefix.
     */
    public static final String MOSTERDOOR51 = "mosterDoor51";
    public static final String MOSTERDOOR52 = "mosterDoor52";
    public static final String MOSTERDOOR53 = "mosterDoor53";
    public static final String MOSTERLINE30 = "mosterLine30";
    public static final String MOSTERLINE36 = "mosterLine36";
    public static final String MOSTERWHEEL1003 = "mosterWheel1003";
    public static final String MOSTERWHEEL1004 = "mosterWheel1004";
    /**
     * "moster_Balloon" has a capital after its underscore. MOSTER_BALLOON sorts after MOSTERWHEEL
     * because '_' (0x5F) follows 'W' (0x57).
     */
    public static final String MOSTER_BALLOON = "moster_Balloon";
    /**
     * Several numbers have extra forms with "_plus", "_word", "_word2" and so on. For example,
     * "number3_word3" is its own key and is not derived from NUMBER3.
     */
    public static final String NUMBER1 = "number1";
    public static final String NUMBER1_PLUS = "number1_plus";
    public static final String NUMBER2 = "number2";
    public static final String NUMBER2_WORD = "number2_word";
    public static final String NUMBER3 = "number3";
    public static final String NUMBER3_WORD = "number3_word";
    public static final String NUMBER3_WORD2 = "number3_word2";
    public static final String NUMBER3_WORD3 = "number3_word3";
    public static final String NUMBER3_WORD4 = "number3_word4";
    public static final String NUMBER4 = "number4";
    public static final String NUMBER4_WORD = "number4_word";
    public static final String NUMBER5 = "number5";
    public static final String NUMBER6 = "number6";
    public static final String NUMBER6_ARROW = "number6_arrow";
    public static final String NUMBER7 = "number7";
    /**
     * NUMBERMAIN1 holds "Numbermain1" with only its first letter capitalized. It sorts after
     * NUMBER7 because 'M' follows the digits.
     */
    public static final String NUMBERMAIN1 = "Numbermain1";
    public static final String NUMBER_X = "number_x";
    /**
     * N_EFFECT0 ("N_effect0") comes after every NUMBER name because 'U' (0x55) sorts before '_'
     * (0x5F) at the second character.
     */
    public static final String N_EFFECT0 = "N_effect0";
    public static final String PARTICLE_CIRCLE_POINT = "Particle_Circle_Point";
    public static final String PARTICLE_SINGLE_BLACK_CLOUD_BIG = "Particle_Single_Black_Cloud_Big";
    public static final String PARTICLE_XMAS = "Particle_Xmas";
    public static final String PATHPOINT = "PathPoint";
    public static final String PAUSE_WORD = "pause_word";
    public static final String PAYMENT_BG = "payment_bg";
    public static final String PAYMENT_TITLE = "payment_title";
    public static final String PAYMENT_WWORD_DX = "payment_wword_dx";
    public static final String PAYMENT_WWORD_WX = "payment_wword_wx";
    public static final String PAYMENT_WWORD_ZFB = "payment_wword_zfb";
    /**
     * Every PIC_ value begins with "Pic_" and keeps capitalized parts such as "Lv1", "Arm_L" and
     * "Leg_R". An all-lowercase variant of one of these keys would not be equal to it.
     */
    public static final String PIC_EFFECT_UNLOCK = "Pic_Effect_Unlock";
    public static final String PIC_LIVE_BOSS_NIAN_BACKTEETH = "Pic_Live_Boss_Nian_BackTeeth";
    public static final String PIC_LIVE_BOSS_NIAN_CHIN = "Pic_Live_Boss_Nian_Chin";
    public static final String PIC_LIVE_BOSS_NIAN_HEAD = "Pic_Live_Boss_Nian_Head";
    public static final String PIC_LIVE_NIAN_WINGB = "Pic_Live_Nian_WingB";
    public static final String PIC_LIVE_NIAN_WINGO = "Pic_Live_Nian_WingO";
    public static final String PIC_LIVE_OGRE_HAMMER = "Pic_Live_Ogre_Hammer";
    /**
     * The left and right limbs use "_L" and "_R" suffixes. A key built as "Pic_Live_Ogre_Lv1_Arm_"
     * + side for side "L" equals PIC_LIVE_OGRE_LV1_ARM_L.
     */
    public static final String PIC_LIVE_OGRE_LV1_ARM_L = "Pic_Live_Ogre_Lv1_Arm_L";
    public static final String PIC_LIVE_OGRE_LV1_ARM_R = "Pic_Live_Ogre_Lv1_Arm_R";
    public static final String PIC_LIVE_OGRE_LV1_HEAD = "Pic_Live_Ogre_Lv1_Head";
    public static final String PIC_LIVE_OGRE_LV1_LEG_L = "Pic_Live_Ogre_Lv1_Leg_L";
    public static final String PIC_LIVE_OGRE_LV1_LEG_R = "Pic_Live_Ogre_Lv1_Leg_R";
    public static final String PIC_LIVE_PUMPKINFLY_LV1_WING = "Pic_Live_PumpkinFly_Lv1_Wing";
    public static final String PIC_LIVE_PUMPKIN_LV1_LEG = "Pic_Live_Pumpkin_Lv1_Leg";
    public static final String PIC_LIVE_RUNNER_HAMMER = "Pic_Live_Runner_Hammer";
    public static final String PIC_LIVE_RUNNER_LV1_ARM_L = "Pic_Live_Runner_Lv1_Arm_L";
    public static final String PIC_LIVE_RUNNER_LV1_ARM_R = "Pic_Live_Runner_Lv1_Arm_R";
    public static final String PIC_LIVE_RUNNER_LV1_LEG_L = "Pic_Live_Runner_Lv1_Leg_L";
    public static final String PIC_LIVE_RUNNER_LV1_LEG_R = "Pic_Live_Runner_Lv1_Leg_R";
    public static final String PIC_LIVE_STINGYJACK_LEG_L = "Pic_Live_StingyJack_Leg_L";
    public static final String PIC_LIVE_STINGYJACK_LEG_R = "Pic_Live_StingyJack_Leg_R";
    public static final String PIC_LIVE_STINGYJACK_PUMKIN = "Pic_Live_StingyJack_Pumkin";
    public static final String PIC_LIVE_STINGYJACK_SHOE = "Pic_Live_StingyJack_Shoe";
    public static final String PIC_LIVE_STINGYJACK_TAIL = "Pic_Live_StingyJack_Tail";
    public static final String PIC_LIVE_STINGYJACK_WING_L = "Pic_Live_StingyJack_Wing_L";
    public static final String PIC_LIVE_STINGYJACK_WING_R = "Pic_Live_StingyJack_Wing_R";
    public static final String PIC_LIVE_TUTORIALBOSS_LV1_WHEEL = "Pic_Live_TutorialBoss_Lv1_Wheel";
    public static final String PIC_LIVE_ZOGRE_LV1_LEG = "Pic_Live_ZOgre_Lv1_Leg";
    /**
     * The four PIC_PIECE_EFFECT_ values share the prefix "Pic_Piece_Effect_", which differs from
     * the lowercase "piece_effect_" prefix of PIECE_EFFECT_GETCIONS below.
     */
    public static final String PIC_PIECE_EFFECT_CIRCULAR_SMOKE = "Pic_Piece_Effect_Circular_Smoke";
    public static final String PIC_PIECE_EFFECT_FREEZE_BOMB = "Pic_Piece_Effect_Freeze_Bomb";
    public static final String PIC_PIECE_EFFECT_IRONBALL_IMPACT = "Pic_Piece_Effect_IronBall_Impact";
    public static final String PIC_PIECE_EFFECT_MINE_CIRCLE_EXPLODE = "Pic_Piece_Effect_Mine_Circle_Explode";
    public static final String PIC_RUSHLIVEANGRYDIALOG = "Pic_RushLiveAngryDialog";
    public static final String PIC_SMOKE = "Pic_Smoke";
    public static final String PIC_UI_COMING_PUMKIN = "Pic_UI_Coming_Pumkin";
    public static final String PIECE_EFFECT_GETCIONS = "piece_effect_getcions";
    /**
     * PROGRESS_POINT holds "progress_Point", whose capital P is lost in the upper-case name.
     */
    public static final String PROGRESS_POINT = "progress_Point";
    public static final String PUT_LONG = "put_long";
    public static final String PUT_MOSTER = "put_moster";
    public static final String PUT_NAN = "put_nan";
    public static final String PUT_SHANG = "put_shang";
    public static final String RANKING_FRAME = "ranking_frame";
    /**
     * The three ranking icons run 1 to 3. A key built for n = 4 equals none of them.
     */
    public static final String RANKING_ICO1 = "ranking_ico1";
    public static final String RANKING_ICO2 = "ranking_ico2";
    public static final String RANKING_ICO3 = "ranking_ico3";
    public static final String RANKING_WORD_ENDLESS = "ranking_word_endless";
    public static final String RANKING_WORD_FIGHT = "ranking_word_fight";
    public static final String REVIVE = "revive";
    public static final String REWARDSCOIN = "rewardsCoin";
    /**
     * Each number 1 to 11 has both a key here ("scenebg5") and a path ("gfx/scenebg5.xml") among
     * the XML constants. The two strings are never equal, so one cannot be passed where the other
     * is expected.
     */
    public static final String SCENEBG1 = "scenebg1";
    public static final String SCENEBG10 = "scenebg10";
    public static final String SCENEBG11 = "scenebg11";
    public static final String SCENEBG2 = "scenebg2";
    public static final String SCENEBG3 = "scenebg3";
    public static final String SCENEBG4 = "scenebg4";
    public static final String SCENEBG5 = "scenebg5";
    public static final String SCENEBG6 = "scenebg6";
    public static final String SCENEBG7 = "scenebg7";
    public static final String SCENEBG8 = "scenebg8";
    public static final String SCENEBG9 = "scenebg9";
    /**
     * The scene cloud keys end in two-digit numbers (20 to 22, 30 to 31, 40 to 41) and use a
     * capital C. The CLOUD2 to CLOUD5 keys above are entirely separate strings.
     */
    public static final String SCENE_CLOUD20 = "scene_Cloud20";
    public static final String SCENE_CLOUD21 = "scene_Cloud21";
    public static final String SCENE_CLOUD22 = "scene_Cloud22";
    public static final String SCENE_CLOUD30 = "scene_Cloud30";
    public static final String SCENE_CLOUD31 = "scene_Cloud31";
    public static final String SCENE_CLOUD40 = "scene_Cloud40";
    public static final String SCENE_CLOUD41 = "scene_Cloud41";
    public static final String SETTING_CLICK = "setting_click";
    /**
     * The setting icons come in pairs ending in 1 and 2. For example, "setting_ico_bgm" + n for n
     * = 2 equals SETTING_ICO_BGM2.
     */
    public static final String SETTING_ICO_BGM1 = "setting_ico_bgm1";
    public static final String SETTING_ICO_BGM2 = "setting_ico_bgm2";
    public static final String SETTING_ICO_SOUND1 = "setting_ico_sound1";
    public static final String SETTING_ICO_SOUND2 = "setting_ico_sound2";
    public static final String SETTING_LONG1 = "setting_long1";
    public static final String SETTING_LONG2 = "setting_long2";
    public static final String SETTING_SLIP = "setting_slip";
    public static final String SETTING_WORD = "setting_word";
    public static final String SETTING_WORD1 = "setting_word1";
    public static final String SETTING_WORD2 = "setting_word2";
    public static final String SETTING_WORD3 = "setting_word3";
    public static final String SHOP_ITEM_BG1 = "shop_item_bg1";
    public static final String SHOP_ITEM_BG2 = "shop_item_bg2";
    public static final String SHOP_ITEM_OVERFLOW = "shop_item_overflow";
    /**
     * STAR_RAY sorts after START_WORD because at the fifth character '_' (0x5F) follows 'T'
     * (0x54).
     */
    public static final String STAR = "star";
    public static final String START_PLUS_BG = "start_plus_bg";
    public static final String START_PLUS_ICO = "start_plus_ico";
    public static final String START_WORD = "start_word";
    public static final String STAR_RAY = "star_ray";
    public static final String TECHNICAL_BG = "technical_bg";
    public static final String TECHNICAL_PROMPT = "technical_prompt";
    public static final String TIPS_WORD = "tips_word";
    /**
     * TREASURE_ANIMATE is a prefix of TREASURE_ANIMATE_BG's value, so only equality, not a prefix
     * test, tells them apart.
     */
    public static final String TREASURE_ANIMATE = "treasure_animate";
    public static final String TREASURE_ANIMATE_BG = "treasure_animate_bg";
    public static final String TREASURE_BUTTON = "treasure_button";
    public static final String TREASURE_FRAME = "treasure_frame";
    public static final String TREASURE_ICO1 = "treasure_ico1";
    public static final String TREASURE_ICO2 = "treasure_ico2";
    public static final String TREASURE_WORD = "treasure_word";
    /**
     * "Unabled_Point" is capitalized like "Current_Point". The upper-case names make the two look
     * more alike than their values are.
     */
    public static final String UNABLED_POINT = "Unabled_Point";
    public static final String UPGRADE_ICON = "upgrade_icon";
    public static final String UPGRADE_UP = "upgrade_up";
    public static final String VIP_UNLOCK = "vip_unlock";
    /**
     * WAVE_FONT is the last key. All XML_ path constants follow it because 'X' sorts after 'W'.
     */
    public static final String WAVE_FONT = "Wave_Font";
    /**
     * Path names follow a rule: start with XML_, turn the slash into an underscore, drop ".xml"
     * and upper-case the rest. So "gfx/bg.xml" becomes XML_GFX_BG. Every path is relative, uses a
     * forward slash and has no leading slash.
     */
    public static final String XML_GFX_BG = "gfx/bg.xml";
    public static final String XML_GFX_BOSSLEVEL = "gfx/bossLevel.xml";
    public static final String XML_GFX_BOSS_BG = "gfx/boss_bg.xml";
    public static final String XML_GFX_COMMON = "gfx/common.xml";
    public static final String XML_GFX_COMMON2 = "gfx/common2.xml";
    public static final String XML_GFX_COMMON3 = "gfx/common3.xml";
    public static final String XML_GFX_ENEMY = "gfx/enemy.xml";
    public static final String XML_GFX_ENEMY2 = "gfx/enemy2.xml";
    public static final String XML_GFX_ENEMY3 = "gfx/enemy3.xml";
    public static final String XML_GFX_ENEMY4 = "gfx/enemy4.xml";
    public static final String XML_GFX_ENEMY5 = "gfx/enemy5.xml";
    public static final String XML_GFX_EXPLODE = "gfx/explode.xml";
    public static final String XML_GFX_EXPLOSION2 = "gfx/explosion2.xml";
    public static final String XML_GFX_EXPLOSION4 = "gfx/explosion4.xml";
    /**
     * XML_GFX_EXPLOSIONCOM is declared between EXPLOSION4 and EXPLOSIONROLE, but ALL_XML places it
     * last. Declaration order here does not decide array order.
     */
    public static final String XML_GFX_EXPLOSIONCOM = "gfx/explosionCom.xml";
    public static final String XML_GFX_EXPLOSIONROLE = "gfx/explosionRole.xml";
    public static final String XML_GFX_FIREWORKS = "gfx/fireworks.xml";
    public static final String XML_GFX_GAME = "gfx/game.xml";
    public static final String XML_GFX_GAMEEND = "gfx/gameEnd.xml";
    public static final String XML_GFX_GROUND1 = "gfx/ground1.xml";
    public static final String XML_GFX_GROUND2 = "gfx/ground2.xml";
    public static final String XML_GFX_GROUND3 = "gfx/ground3.xml";
    public static final String XML_GFX_GUIDE = "gfx/guide.xml";
    public static final String XML_GFX_LEVEL = "gfx/level.xml";
    public static final String XML_GFX_LOADBG = "gfx/loadbg.xml";
    public static final String XML_GFX_LOADING = "gfx/loading.xml";
    public static final String XML_GFX_MENU = "gfx/menu.xml";
    public static final String XML_GFX_MENUCOM = "gfx/menuCom.xml";
    public static final String XML_GFX_MENUCOM2 = "gfx/menuCom2.xml";
    public static final String XML_GFX_ROLE = "gfx/role.xml";
    public static final String XML_GFX_ROLESPRITE = "gfx/roleSprite.xml";
    /**
     * As with the keys, text ordering places SCENEBG10 and SCENEBG11 straight after SCENEBG1, both
     * here and inside ALL_XML.
     */
    public static final String XML_GFX_SCENEBG1 = "gfx/scenebg1.xml";
    public static final String XML_GFX_SCENEBG10 = "gfx/scenebg10.xml";
    public static final String XML_GFX_SCENEBG11 = "gfx/scenebg11.xml";
    public static final String XML_GFX_SCENEBG2 = "gfx/scenebg2.xml";
    public static final String XML_GFX_SCENEBG3 = "gfx/scenebg3.xml";
    public static final String XML_GFX_SCENEBG4 = "gfx/scenebg4.xml";
    public static final String XML_GFX_SCENEBG5 = "gfx/scenebg5.xml";
    public static final String XML_GFX_SCENEBG6 = "gfx/scenebg6.xml";
    public static final String XML_GFX_SCENEBG7 = "gfx/scenebg7.xml";
    public static final String XML_GFX_SCENEBG8 = "gfx/scenebg8.xml";
    public static final String XML_GFX_SCENEBG9 = "gfx/scenebg9.xml";
    /**
     * A new path constant does not join ALL_XML on its own. It has to be written into the array
     * initializer below as well.
     */
    public static final String XML_GFX_TECHNICAL = "gfx/technical.xml";
    /**
     * The array holds 43 entries, each of the 43 XML_GFX_ constants exactly once. Index 0 is
     * "gfx/bg.xml", index 41 is "gfx/technical.xml" and index 42 is "gfx/explosionCom.xml". It is
     * built when Res is first initialized, so touching ALL_XML triggers that initialization. The
     * final modifier fixes only the array reference, so any code that writes an element changes
     * what every other reader sees.
     */
    public static final String[] ALL_XML = new String[]{XML_GFX_BG, XML_GFX_BOSSLEVEL, XML_GFX_BOSS_BG, XML_GFX_COMMON, XML_GFX_COMMON2, XML_GFX_COMMON3, XML_GFX_ENEMY, XML_GFX_ENEMY2, XML_GFX_ENEMY3, XML_GFX_ENEMY4, XML_GFX_ENEMY5, XML_GFX_EXPLODE, XML_GFX_EXPLOSION2, XML_GFX_EXPLOSION4, XML_GFX_EXPLOSIONROLE, XML_GFX_FIREWORKS, XML_GFX_GAME, XML_GFX_GAMEEND, XML_GFX_GROUND1, XML_GFX_GROUND2, XML_GFX_GROUND3, XML_GFX_GUIDE, XML_GFX_LEVEL, XML_GFX_LOADBG, XML_GFX_LOADING, XML_GFX_MENU, XML_GFX_MENUCOM, XML_GFX_MENUCOM2, XML_GFX_ROLE, XML_GFX_ROLESPRITE, XML_GFX_SCENEBG1, XML_GFX_SCENEBG10, XML_GFX_SCENEBG11, XML_GFX_SCENEBG2, XML_GFX_SCENEBG3, XML_GFX_SCENEBG4, XML_GFX_SCENEBG5, XML_GFX_SCENEBG6, XML_GFX_SCENEBG7, XML_GFX_SCENEBG8, XML_GFX_SCENEBG9, XML_GFX_TECHNICAL, XML_GFX_EXPLOSIONCOM};
}
