/*
 * Keeps the app's settings and daily counters in one private SharedPreferences store, exposed as
 * static get/set pairs so any class can use them without a Context. onCreate opens the store and
 * one shared editor, and every static method uses those fields, so a call made before onCreate has
 * assigned them throws NullPointerException. Each setter writes one key and commits it on the
 * calling thread. Each getter returns a fixed default when its key was never written. The key
 * text, not the method name, decides which entry is touched.
 */
package com.ixterix.drink_water;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * As an Application subclass, its onCreate is the point where the static fields get filled; the
 * framework calls it at process start when the app declares this class as its application.
 */
public class PreferenceManager extends Application {
    /**
     * Static so the accessors reach the store without an instance; it stays null until onCreate
     * runs.
     */
    static SharedPreferences preferences;
    /**
     * One editor is reused by every setter; each put is committed at once, so edits do not build
     * up between calls.
     */
    static SharedPreferences.Editor prefEditor;
    static MyData myData;
    Context context;
    @Override
    public void onCreate() {
        super.onCreate();

        // The file name and MODE_PRIVATE decide where the data lives; if this name changes, values
        // saved earlier are no longer found and every getter falls back to its default.
        preferences = getSharedPreferences("SpeedCardPreference", Application.MODE_PRIVATE);

        // Created once here and kept for the life of the process, instead of a new editor for each
        // write.
        prefEditor = preferences.edit();
    }
    public static void SetGenderId(int id) {
        // commit() writes synchronously and returns a success flag, which every setter here
        // ignores.
        prefEditor.putInt("gender", id).commit();
    }
    public static int GetGenderId() {
        // 0 is returned both when nothing was stored and when 0 was stored, so a caller cannot
        // tell the two apart.
        return preferences.getInt("gender", 0);
    }
    public static void Setwaterunit(int id) {
        prefEditor.putInt("waterunit", id).commit();
    }
    public static int Getwaterunit() {
        return preferences.getInt("waterunit", 0);
    }
    public static void SetWeight(String id) {
        // Weight is kept as text, so getWeight yields "60" when unset and any parsing into a
        // number is left to the caller.
        prefEditor.putString("Weight", id).commit();
    }
    public static String getWeight() {
        return preferences.getString("Weight", "60");
    }
    public static void SetWeightunit(String id) {
        prefEditor.putString("Weightunit", id).commit();
    }
    public static String GetWeightunit() {
        return preferences.getString("Weightunit", "kg");
    }
    public static void SetTargetwater(String id) {
        prefEditor.putString("Targetwater", id).commit();
    }
    public static String GetTargetwater() {
        // The default target "2400" differs from the "2000" default of Getlastsettarget, so the
        // two keys are independent and can disagree.
        return preferences.getString("Targetwater", "2400");
    }
    public static void SetAdjustwater(String id) {
        prefEditor.putString("Adjustwater", id).commit();
    }
    public static String GetAdjustwater() {
        // An empty string comes back when nothing was stored, so a caller that parses this as a
        // number must handle "".
        return preferences.getString("Adjustwater", "");
    }
    // WATER VALUE
    public static void setWatervalue(String id) {
        // The key "WaterValue" holds a String, while Setwatervalue1 writes an int under
        // "watervalue"; the keys differ only in case, so they are separate entries.
        prefEditor.putString("WaterValue", id).commit();
    }
    public static String getWatervalue() {
        return preferences.getString("WaterValue", "0");
    }
    public static void Settogglebt(boolean id) {
        prefEditor.putBoolean("IS Checked", id).commit();
    }
    public static boolean gettogglebt() {
        return preferences.getBoolean("IS Checked", false);
    }
    public static void Setwavelevel(int id) {
        prefEditor.putInt("WAVE LEVEL", id).commit();
    }
    public static int Getwavelevel() {
        // Defaults to 1000, while the related level step and extend wave values default to 0.
        return preferences.getInt("WAVE LEVEL", 1000);
    }
    public static void Setlevelstep(int id) {
        prefEditor.putInt("LEVEL STEP", id).commit();
    }
    public static int Getlevelstep() {
        return preferences.getInt("LEVEL STEP", 0);
    }
    public static void Setextendwave(int id) {
        prefEditor.putInt("EXTEND WAVE", id).commit();
    }
    public static int Getextendwave() {
        return preferences.getInt("EXTEND WAVE", 0);
    }
    public static void Setcustomeglass(int id) {
        prefEditor.putInt("custome glass", id).commit();
    }
    public static int Getcustomeglass() {
        return preferences.getInt("custome glass", 0);
    }
    public static void Seteditwater(String id) {
        prefEditor.putString("Edit water", id).commit();
    }
    public static String Geteditwater() {
        return preferences.getString("Edit water", "");
    }
    public static void Setsign(String id) {
        prefEditor.putString("Sign", id).commit();
    }
    public static String Getsign() {
        return preferences.getString("Sign", "");
    }
    public static void Setpopuptext(String id) {
        prefEditor.putString("popup text", id).commit();
    }
    public static String Getpopuptext() {
        return preferences.getString("popup text", "");
    }
    public static void SetArray(String id) {
        prefEditor.putString("ARRAY", id).commit();
    }
    public static String GetArray() {
        // When nothing was stored this returns the literal text "{}"; the value is a plain string,
        // and reading its contents is up to the caller.
        return preferences.getString("ARRAY", "{}");
    }
    public static void SetglassArray(String id) {
        prefEditor.putString("glassARRAY", id).commit();
    }
    public static String GetglassArray() {
        return preferences.getString("glassARRAY", "{}");
    }
    public static void Setselectedimage(int id) {
        prefEditor.putInt("selectedimage", id).commit();
    }
    public static int Getselectedimage() {
        return preferences.getInt("selectedimage", 0);
    }
    public static void SetWakeuphour(int id) {
        // The hour uses "WAKE UP" and the minute uses "WAKE_UP"; the keys differ only by a space
        // versus an underscore, so swapping them would mix hour and minute.
        prefEditor.putInt("WAKE UP", id).commit();
    }
    public static int GetWakeuphour() {
        // With this default and that of GetWakeupmint, an unset wake time reads as 9:00, and the
        // sleep getters below give 21:00.
        return preferences.getInt("WAKE UP", 9);
    }
    public static void SetWakeupmint(int id) {
        prefEditor.putInt("WAKE_UP", id).commit();
    }
    public static int GetWakeupmint() {
        return preferences.getInt("WAKE_UP", 0);
    }
    public static void Setsleephour(int id) {
        prefEditor.putInt("SLEEP_hour", id).commit();
    }
    public static int Getsleephour() {
        return preferences.getInt("SLEEP_hour", 21);
    }
    public static void Setsleepmint(int id) {
        prefEditor.putInt("SLEEP_minit", id).commit();
    }
    public static int Getsleepmint() {
        return preferences.getInt("SLEEP_minit", 0);
    }
    public static void SetintervalTime(int id) {
        prefEditor.putInt("INTERVAL", id).commit();
    }
    public static int Getintervaltime() {
        // Returns 60 when unset; this class does not fix the unit.
        return preferences.getInt("INTERVAL", 60);
    }
    public static void Settextviewmargine(int id) {
        prefEditor.putInt("Margine", id).commit();
    }
    public static int Gettextviewmargine() {
        return preferences.getInt("Margine", 270);
    }
    public static void SetSchedualtime(long id) {
        // Stored with putLong, so values beyond int range are kept; reading this key with getInt
        // would throw ClassCastException.
        prefEditor.putLong("SCHEDUALTIME", id).commit();
    }
    public static long GetSchedualtime() {
        return preferences.getLong("SCHEDUALTIME", 0);
    }
    public static void Setwaterglasstext(int id) {
        prefEditor.putInt("waterglasstext", id).commit();
    }
    public static int Getwaterglasstext() {
        return preferences.getInt("waterglasstext", 200);
    }
    public static void Setwatervalue1(int id) {
        prefEditor.putInt("watervalue", id).commit();
    }
    public static int Getwatervalue1() {
        return preferences.getInt("watervalue", 0);
    }
    public static void SetDate(String id) {
        prefEditor.putString("Date", id).commit();
    }
    public static String GetDate() {
        // Until a date is stored the result is "00/00/0000", not empty, unlike Getlastdate and
        // Gettodaydate, which default to "".
        return preferences.getString("Date", "00/00/0000");
    }
    public static void Setglassimage(int id)
    {
        prefEditor.putInt("GLASS",id).commit();
    }
    public static int Getglassimage(){
        // The default is a drawable resource ID; such IDs are generated at build time, so a stored
        // value may refer to another image after the resources change.
        return preferences.getInt("GLASS",R.drawable.ml250);
    }
    public static void Setscreen(boolean id)
    {
        // Setscreen and setscreen differ only in the case of the first letter and write different
        // keys: "IS FIRSTTIME" here, defaulting to true, and "Is open", defaulting to false.
        prefEditor.putBoolean("IS FIRSTTIME",id).commit();
    }
    public static boolean Getscreen()
    {
        return preferences.getBoolean("IS FIRSTTIME",true);
    }
    public static void Setchecked(boolean id)
    {
        prefEditor.putBoolean("ISTRUE",id).commit();
    }
    public static boolean Getchecked()
    {
        // Defaults to true, as Getscreen does, while most boolean getters here default to false.
        return preferences.getBoolean("ISTRUE",true);
    }
    public static void Setchangeintervaltime(int id)
    {
        prefEditor.putInt("CHANGE INTERVAL",id).commit();
    }
    public static int Getchangeintervaltime()
    {
        return preferences.getInt("CHANGE INTERVAL",0);
    }
    public static void Setextendheight(int id)
    {
        prefEditor.putInt("HEIGHT",id).commit();
    }
    public static int Getextendheight()
    {
        return preferences.getInt("HEIGHT",0);
    }
    public static void Setglasstext(String id)
    {
        prefEditor.putString("TEXT",id).commit();
    }
    public static String Getglasstext()
    {
        return preferences.getString("TEXT","200");
    }
    public static void Setlastsettarget(String id)
    {
        prefEditor.putString("LASTSETTARGET",id).commit();
    }
    public static String Getlastsettarget()
    {
        return preferences.getString("LASTSETTARGET","2000");
    }
    public static void setscreen(boolean id)
    {
        prefEditor.putBoolean("Is open",id).commit();
    }
    public static boolean getscreen()
    {
        return preferences.getBoolean("Is open",false);
    }
    public static void setunitchange(boolean id)
    {
        prefEditor.putBoolean("update unit",id).commit();
    }
    public static boolean getunitchange()
    {
        return preferences.getBoolean("update unit",false);
    }
    public static void Setnotificationhour(int id)
    {
        prefEditor.putInt("NOTIFICATION HOUR",id).commit();
    }
    public static int Getnotificationhour()
    {
        // An unset notification time reads as 10:00; the pair ending in 1 further down uses its
        // own keys with the same defaults.
        return preferences.getInt("NOTIFICATION HOUR",10);
    }
    public static void Setnotificationminit(int id)
    {
        prefEditor.putInt("NOTIFICATION MINUTE",id).commit();
    }
    public static int Getnotificationminit()
    {
        return preferences.getInt("NOTIFICATION MINUTE",0);
    }
    public static void SetCurruntdate(String id) {
        prefEditor.putString("Curruntdate", id).commit();
    }
    public static String GetCurruntdate() {
        return preferences.getString("Curruntdate", "00/00/0000");
    }
    public static void Setisopen(boolean id)
    {
        prefEditor.putBoolean("isopen",id).commit();
    }
    public static boolean Getisopen()
    {
        return preferences.getBoolean("isopen",false);
    }
    public static void setlastdayofyear(int id)
    {
        prefEditor.putInt("lastdayofyear",id).commit();
    }
    public static int getlastdayofyear()
    {
        // Both day counters default to 1, not 0, when unset.
        return preferences.getInt("lastdayofyear",1);
    }

    public static void setlastday(int id)
    {
        prefEditor.putInt("lastday",id).commit();
    }
    public static int getlastday()
    {
        return preferences.getInt("lastday",1);
    }
    public static void Setopenfirstscreen(boolean id)
    {
        prefEditor.putBoolean("FIRSTSCREEN",id).commit();
    }
    public static boolean Getopenfirstscreen()
    {
        return preferences.getBoolean("FIRSTSCREEN",false);
    }
    public static void SetonceDialogueOpen(boolean id)
    {
        prefEditor.putBoolean("FIRSTTIMEDIALOGUE",id).commit();
    }
    public static boolean GetonceDialogueOpen()
    {
        return preferences.getBoolean("FIRSTTIMEDIALOGUE",false);
    }
    public static void Setnotificationhour1(int id)
    {
        prefEditor.putInt("NOTIFICATION HOUR1",id).commit();
    }
    public static int Getnotificationhour1()
    {
        return preferences.getInt("NOTIFICATION HOUR1",10);
    }
    public static void Setnotificationminit1(int id)
    {
        prefEditor.putInt("NOTIFICATION MINUTE1",id).commit();
    }
    public static int Getnotificationminit1()
    {
        return preferences.getInt("NOTIFICATION MINUTE1",0);
    }
    public static void Setlastdate(String id) {
        // Both LASTDATE and "today date" default to an empty string, so an unset value never
        // equals a stored date string.
        prefEditor.putString("LASTDATE", id).commit();
    }
    public static String Getlastdate() {
        return preferences.getString("LASTDATE", "");
    }
    public static void Settodaydate(String id) {
        prefEditor.putString("today date", id).commit();
    }
    public static String Gettodaydate() {
        return preferences.getString("today date", "");
    }
}
