/*
 * Holds one shared instance, created lazily by getInstance, that carries flags and goal counters
 * between screens. It also has helpers that scale sizes laid out for a 720x1280 design to the
 * stored Width and Height.
 */
package com.ixterix.drink_water;

public class MyData {
    public static MyData instance;
    public static final int remindersetting=12345;
    public static final int updateData=12345678;
    public int Height=1280;
    public int Width=720;
    public boolean ischeack=false,is31day=false,isupdate=false,iscomplete=false;
    public int intervaltime=0;
    public boolean isopen=false,isunitchange=false,appisopen=false;
    boolean sameday=true;
    int completetarget=0,uncompletetarget=0,numberofday=0;
    boolean complete30day=false;
    public static boolean unitchange=false;


    public static MyData getInstance() {
        if (instance == null) {
            instance = new MyData();
        }
        return instance;
    }
    public int getWidth(int want){

        // Integer math truncates: with Width 1080, getWidth(110) is 1080*110/720 = 165.
        return (Width*want)/720;
    }
    public int getHeight(int want){
        return (Height*want)/1280;
    }
}
