/*
 * Lists the gem set families, each with a name and ascending piece-count thresholds that getLevel
 * turns into a set level.
 */
package org.lr.ji_yue.inlay.gem;

public enum GemSet {
    JIN("jin",new int[]{2,3}),
    MU("mu",new int[]{2,3}),
    SHUI("shui",new int[]{2,3}),
    HUO("huo",new int[]{2,3}),
    TU("tu",new int[]{2,3}),
    GOD("god",new int[]{2}),
    NULL("null", new int[]{});
    private final String name;
    private final int[] set;



    GemSet(String name,int[] set) {
        this.name = name;
        this.set = set;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns how many thresholds num reaches. For JIN {2,3}, 1 gives 0, 2 gives 1 and 3 or more
     * gives 2. NULL always gives 0.
     */
    public int getLevel(int num) {
        for(int i = 0; i<set.length; i++){
            if(num< set[i]){
                return i;
            }
        }
        return set.length;
    }
}
