/*
 * Holds one dua's text, set and read through a getter and setter.
 */
package com.taldavia.duaandazkar;

public class DuaClass {

    String dua;

    public String getDua() {
        return dua;
    }

    public void setDua(String aya) {
        this.dua = aya;
    }
}
